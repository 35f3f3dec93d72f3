/*
 * Stand-in for Facebook's Android SDK, written for this project: a session signs a stand-in user
 * in with a token that the Graph stand-in (FeedServices) knows, and the feed dialog posts there;
 * nothing else reaches a Facebook service.
 */
package com.facebook;

/**
 * The error a failed Graph request completes with.
 */
public class FacebookRequestError {
}
