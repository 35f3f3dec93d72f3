/*
 * Stand-in for Facebook's Android SDK, written for this project: a session signs a stand-in user
 * in with a token that the Graph stand-in (FeedServices) knows, and the feed dialog posts there;
 * nothing else reaches a Facebook service.
 */
package com.facebook;

/**
 * The outcome of a Graph request.
 */
public class Response {

    private final FacebookRequestError error;

    Response(FacebookRequestError error) {
        this.error = error;
    }

    /**
     * Returns null when the request succeeded.
     */
    public FacebookRequestError getError() {
        return error;
    }
}
