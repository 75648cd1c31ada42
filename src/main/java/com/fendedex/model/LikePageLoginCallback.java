package com.fendedex.model;

import android.app.Activity;

import com.facebook.share.widget.LikeView;

/**
 * Runs after a login attempt. On success it starts the like-page request, and on failure it
 * reports false to the app at once, when the app gave a callback.
 */
final class LikePageLoginCallback implements ArgCallback<Boolean> {
    final Activity activity;
    final String pageId;
    final LikePageCallback callback;

    LikePageLoginCallback (Activity activity, String pageId, LikePageCallback callback) {
        this.activity = activity;
        this.pageId = pageId;
        this.callback = callback;
    }

    @Override
    public void callback(Boolean loggedIn) {
        // loggedIn is unboxed here, so it must not be null.
        if (loggedIn) {
            AppUtils.facebookCalls.likePage(this.activity, this.pageId, LikeView.ObjectType.PAGE, new
                    LikePageStatusCallback(this));
        }
        else if (this.callback != null) {
            this.callback.callback(false, this.pageId);
        }
    }
}
