package com.raltaren.core.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.android.Facebook;

/**
 * Saves a Facebook session's access token and expiry time in a preferences file of its own and
 * restores them into a Facebook object.
 */
public class SessionStore {

    private static final String PREFS_NAME = "facebook_session";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_EXPIRES = "expires_in";

    public static boolean save(Facebook session, Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_TOKEN, session.getAccessToken())
                .putLong(KEY_EXPIRES, session.getAccessExpires())
                .commit();
    }

    /**
     * Returns whether the restored session is valid.
     */
    public static boolean restore(Facebook session, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        session.setAccessToken(preferences.getString(KEY_TOKEN, null));
        session.setAccessExpires(preferences.getLong(KEY_EXPIRES, 0));
        return session.isSessionValid();
    }
}
