package com.fendedex.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.widget.LikeView;

import java.util.List;

/**
 * The SDK's calls into Facebook: login, the user's profile and friends, and liking a page.
 */
public class FacebookCalls {
    private final CallbackManager callbackManager = new CallbackManager();

    public FacebookCalls(Context context) {
        AppUtils.log.debug("facebook calls for {}", context.getPackageName());
    }

    /** Hears how a login ended. */
    public interface LoginCallback extends FacebookCallback<LoginResult> {
    }

    /** Hears whether the page could be liked. */
    public interface LikeCallback {
        void status(boolean liked);
    }

    public void logOut() {
        LoginManager.getInstance().logOut();
    }

    public void login(Activity activity, List<String> permissions, LoginCallback callback) {
        LoginManager.getInstance().registerCallback(callbackManager, callback);
        LoginManager.getInstance().logIn(activity, permissions);
    }

    /** Facebook's login answers through the activity's result. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /** The logged-in user's id and name. */
    public void loadMe(GraphRequest.GraphJSONObjectCallback callback) {
        GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), callback).executeAsync();
    }

    /** The logged-in user's friends who play too. */
    public void loadFriend(GraphRequest.GraphJSONArrayCallback callback) {
        GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), callback).executeAsync();
    }

    /** Opens the page, where the user likes it; the status tells whether it could be opened. */
    public void likePage(Activity activity, String pageId, LikeView.ObjectType type, LikeCallback callback) {
        AppUtils.log.info("likePage {} {}", type, pageId);
        callback.status(AppUtils.openUrl(activity, "https://www.facebook.com/" + pageId));
    }
}
