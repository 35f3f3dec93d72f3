package com.raltaren.core.twitter;

import android.content.Context;
import android.content.SharedPreferences;

import twitter4j.auth.AccessToken;

/**
 * Keeps the signed-in user's Twitter access token and name in a preferences file of its own, so
 * the publisher's feed keys in the default preferences (TWITTER_ACCESS_TOKEN...) stay untouched.
 */
public class TwitterSession {

    private static final String PREFS_NAME = "twitter_session";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_TOKEN_SECRET = "access_token_secret";
    private static final String KEY_USER_NAME = "user_name";

    private final SharedPreferences mPreferences;

    public TwitterSession(Context context) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void storeAccessToken(AccessToken accessToken, String username) {
        mPreferences.edit()
                .putString(KEY_TOKEN, accessToken.getToken())
                .putString(KEY_TOKEN_SECRET, accessToken.getTokenSecret())
                .putString(KEY_USER_NAME, username)
                .apply();
    }

    public void resetAccessToken() {
        mPreferences.edit()
                .remove(KEY_TOKEN)
                .remove(KEY_TOKEN_SECRET)
                .remove(KEY_USER_NAME)
                .apply();
    }

    /**
     * Returns "" when no user is stored.
     */
    public String getUsername() {
        return mPreferences.getString(KEY_USER_NAME, "");
    }

    /**
     * Returns null unless both halves of the token are stored.
     */
    public AccessToken getAccessToken() {
        String token = mPreferences.getString(KEY_TOKEN, null);
        String tokenSecret = mPreferences.getString(KEY_TOKEN_SECRET, null);
        if (token == null || tokenSecret == null) {
            return null;
        }
        return new AccessToken(token, tokenSecret);
    }
}
