/* Stand-in for Facebook's login result (com.facebook.login). */
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

public class LoginResult {
    private final AccessToken accessToken;
    /**
     * Only printed here; Facebook's class offers getRecentlyGrantedPermissions for them.
     */
    private final Set<String> grantedPermissions;

    LoginResult(AccessToken accessToken, Set<String> grantedPermissions) {
        this.accessToken = accessToken;
        this.grantedPermissions = grantedPermissions;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    @Override
    public String toString() {
        return "LoginResult{user=" + accessToken.getUserId() + ", permissions=" + grantedPermissions + "}";
    }
}
