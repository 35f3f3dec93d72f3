/*
 * Stand-in for Facebook's Android SDK, written for this project: a session signs a stand-in user
 * in with a token that the Graph stand-in (FeedServices) knows, and the feed dialog posts there;
 * nothing else reaches a Facebook service.
 */
package com.facebook;

import android.os.Bundle;

/**
 * A Graph request. No Graph service is reached, so every request completes with an error.
 */
public class Request {

    private Callback callback;

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod) {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    Callback getCallback() {
        return callback;
    }

    /**
     * Called on the UI thread when the request has completed.
     */
    public interface Callback {

        public void onCompleted(Response response);
    }
}
