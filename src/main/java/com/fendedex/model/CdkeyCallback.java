package com.fendedex.model;

/** The outcome of a redeem code, with the server's message. */
public interface CdkeyCallback {
    void cdkeyCallback(boolean isSuccess, String cdkey, String message);
}
