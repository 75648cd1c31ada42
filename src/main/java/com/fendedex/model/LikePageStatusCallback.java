/*
 * Receives the like-page result and passes it, with the page id, to the app callback held by the
 * owning LikePageLoginCallback; when that callback is null the result is only logged.
 */
package com.fendedex.model;

import android.util.Log;

class LikePageStatusCallback implements FacebookCalls.LikeCallback {
    final LikePageLoginCallback owner;

    LikePageStatusCallback (LikePageLoginCallback loginCallback) {
        this.owner = loginCallback;
    }

    @Override
    public void status (boolean liked) {
        AppUtils.log.info("likePage status callback");
        if (this.owner.callback != null) {
            AppUtils.log.info("likePage start to callback app");
            this.owner.callback
                    .callback(liked, this.owner.pageId);
            Log.w("ShareActivity", "likePage start to callback app");
        }
    }
}
