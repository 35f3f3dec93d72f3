/*
 * Stand-in for Facebook's Android SDK, written for this project: it reaches no Facebook service
 * and signs nobody in.
 */
package com.facebook.android;

/**
 * A Facebook dialog that failed to load.
 */
public class DialogError extends Throwable {

    public DialogError(String message) {
        super(message);
    }
}
