/*
 * Stand-in for Facebook's Android SDK, written for this project: a session signs a stand-in user
 * in with a token that the Graph stand-in (FeedServices) knows, and the feed dialog posts there;
 * nothing else reaches a Facebook service.
 */
package com.facebook.android;

import android.os.Bundle;

import java.io.IOException;

/**
 * Holds a session's access token and expiry time. No session is ever valid, and every Graph
 * request fails with a FacebookError.
 */
public class Facebook {

    private String accessToken;
    private long accessExpires;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    /**
     * Milliseconds since the epoch; 0 means the token does not expire.
     */
    public long getAccessExpires() {
        return accessExpires;
    }

    public void setAccessExpires(long time) {
        accessExpires = time;
    }

    /**
     * Always false: nobody is signed in, whatever token is held.
     */
    public boolean isSessionValid() {
        return false;
    }

    public String request(String graphPath) throws IOException {
        return request(graphPath, new Bundle(), "GET");
    }

    public String request(String graphPath, Bundle parameters, String httpMethod) throws IOException {
        throw new FacebookError("No Facebook session: " + httpMethod + " " + graphPath + " was not sent");
    }

    public interface DialogListener {

        public void onComplete(Bundle values);

        public void onFacebookError(FacebookError e);

        public void onError(DialogError e);

        public void onCancel();
    }
}
