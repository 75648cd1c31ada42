package com.fendedex.model;

/** The outcome of a login, with the account's data as JSON. */
public interface LoginJsonCallback {
    void callback(boolean success, String userData);
}
