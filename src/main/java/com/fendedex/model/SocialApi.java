package com.fendedex.model;

import com.google.gson.JsonObject;

/** The game server's social calls. */
final class SocialApi {
    private SocialApi() {}

    /**
     * Binds the social account to the game account. Returns the server's answer, whose
     * data.status tells whether the account is bound here now, or null when the server can't be
     * reached.
     */
    static JsonObject connectSocial(String unid, String provider, String socialUserId, String name, boolean force) {
        JsonObject body = new JsonObject();
        body.addProperty("unid", unid);
        body.addProperty("provider", provider);
        body.addProperty("id", socialUserId);
        body.addProperty("name", name);
        body.addProperty("force", force);
        return AppUtils.request("social/connect", body);
    }
}
