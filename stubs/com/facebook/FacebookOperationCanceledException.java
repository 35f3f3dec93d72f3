/*
 * Stand-in for Facebook's Android SDK, written for this project: it reaches no Facebook service
 * and signs nobody in.
 */
package com.facebook;

/**
 * An operation the user cancelled.
 */
public class FacebookOperationCanceledException extends FacebookException {

    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}
