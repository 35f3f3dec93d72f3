/*
 * Stand-in for Facebook's Android SDK, written for this project: it reaches no Facebook service
 * and signs nobody in.
 */
package com.facebook;

/**
 * The HTTP method of a Graph request.
 */
public enum HttpMethod {
    POST
}
