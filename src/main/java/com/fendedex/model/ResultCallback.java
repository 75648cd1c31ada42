package com.fendedex.model;

/** Hands whether a request succeeded, with its result. */
public interface ResultCallback<T> {
    void callback(boolean isSuccess, T result);
}
