/*
 * Stand-in for Facebook's Android SDK, written for this project: it reaches no Facebook service
 * and signs nobody in.
 */
package com.facebook;

/**
 * A sign-in that did not succeed.
 */
public class FacebookAuthorizationException extends FacebookException {

    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
