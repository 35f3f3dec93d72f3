/*
 * Stand-in for Facebook's Android SDK, written for this project: it reaches no Facebook service
 * and signs nobody in.
 */
package com.facebook;

/**
 * The error a failed Graph request completes with.
 */
public class FacebookRequestError {
}
