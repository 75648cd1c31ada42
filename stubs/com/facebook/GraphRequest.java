/*
 * Stand-in for Facebook's Graph API requests (com.facebook): the "me" request answers the
 * logged-in stand-in user's id and name, the friends request the list a run sets. Both answer on
 * the calling thread; without a token they answer null.
 */
package com.facebook;

import com.facebook.login.LoginManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    /** The stand-in user's friends. */
    public static JSONArray friends = new JSONArray();
    private final Runnable answer;

    private GraphRequest(Runnable answer) {
        this.answer = answer;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    public static GraphRequest newMeRequest(final AccessToken token, final GraphJSONObjectCallback callback) {
        return new GraphRequest(() -> {
            JSONObject me = null;
            if (token != null) {
                try {
                    me = new JSONObject().put("id", token.getUserId()).put("name", LoginManager.userName);
                } catch (JSONException e) {
                    throw new FacebookException(e.getMessage());
                }
            }
            callback.onCompleted(me, new GraphResponse(String.valueOf(me)));
        });
    }

    public static GraphRequest newMyFriendsRequest(final AccessToken token, final GraphJSONArrayCallback callback) {
        return new GraphRequest(() -> {
            JSONArray list = token == null ? null : friends;
            callback.onCompleted(list, new GraphResponse(String.valueOf(list)));
        });
    }

    public void executeAsync() {
        answer.run();
    }
}
