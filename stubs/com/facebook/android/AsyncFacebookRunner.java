/*
 * Stand-in for Facebook's Android SDK, written for this project: a session signs a stand-in user
 * in with a token that the Graph stand-in (FeedServices) knows, and the feed dialog posts there;
 * nothing else reaches a Facebook service.
 */
package com.facebook.android;

import android.content.Context;

/**
 * Runs Facebook requests on a background thread and reports to a RequestListener there.
 */
public class AsyncFacebookRunner {

    private final Facebook facebook;

    public AsyncFacebookRunner(Facebook facebook) {
        this.facebook = facebook;
    }

    /**
     * Drops the session's token and expiry time. Ending the session at Facebook is a request
     * that fails, so the listener hears onFacebookError.
     */
    public void logout(Context context, final RequestListener listener) {
        new Thread() {
            @Override
            public void run() {
                facebook.setAccessToken(null);
                facebook.setAccessExpires(0);
                listener.onFacebookError(new FacebookError("No Facebook session to end"), null);
            }
        }.start();
    }

    public interface RequestListener {

        public void onFacebookError(FacebookError e, Object state);
    }
}
