/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): the token of the last login
 * carries the signed-in profile as JSON.
 */
package com.facebook;

public class AccessToken {

    private static AccessToken current;
    final String profile;

    /**
     * Takes only the profile JSON, unlike the SDK's AccessToken, which is built from a token
     * string, app id and user id and carries no profile.
     */
    public AccessToken(String profile) {
        this.profile = profile;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }
}
