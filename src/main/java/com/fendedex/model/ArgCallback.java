package com.fendedex.model;

/** Hands one result to the app. */
public interface ArgCallback<T> {
    void callback(T arg);
}
