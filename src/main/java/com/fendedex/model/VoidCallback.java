package com.fendedex.model;

/** Tells the app that something happened. */
public interface VoidCallback {
    void callback();
}
