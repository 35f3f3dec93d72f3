/*
 * Stand-in for Facebook's Android SDK, written for this project: it reaches no Facebook service
 * and signs nobody in.
 */
package com.facebook;

/**
 * A failed Facebook operation.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
