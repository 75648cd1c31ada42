package com.fendedex.model;

/** The social networks a game account can be connected to, by the code the server knows. */
enum SocialProvider {
    FACEBOOK("facebook");

    private final String code;

    SocialProvider(String code) {
        this.code = code;
    }

    String getCode() {
        return code;
    }
}
