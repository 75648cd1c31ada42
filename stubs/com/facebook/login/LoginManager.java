/*
 * Stand-in for Facebook's login (com.facebook.login): no sign-in service is here. A login answers
 * at once: with the stand-in user (whose id and name a run can set), or cancelled or failed when a
 * run asks for that.
 */
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.HashSet;

public class LoginManager {
    public enum Answer { SUCCESS, CANCEL, ERROR }

    public static Answer answer = Answer.SUCCESS;
    public static String userId = "100001";
    public static String userName = "Stand-in User";
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void logIn(Activity activity, Collection<String> permissions) {
        if (answer == Answer.CANCEL) {
            callback.onCancel();
        } else if (answer == Answer.ERROR) {
            callback.onError(new FacebookException("login failed"));
        } else {
            AccessToken token = new AccessToken(userId);
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token, new HashSet<>(permissions)));
        }
    }
}
