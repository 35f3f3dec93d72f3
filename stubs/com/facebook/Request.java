/*
 * Stand-in for Facebook's Android SDK, written for this project: it reaches no Facebook service
 * and signs nobody in.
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
