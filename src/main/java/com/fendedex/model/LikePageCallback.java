package com.fendedex.model;

/** Whether the Facebook page could be liked. */
public interface LikePageCallback {
    void callback(boolean success, String pageId);
}
