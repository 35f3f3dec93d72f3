/*
 * Stand-in for Facebook's Android SDK, written for this project: a session signs a stand-in user
 * in with a token that the Graph stand-in (FeedServices) knows, and the feed dialog posts there;
 * nothing else reaches a Facebook service.
 */
package com.facebook;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A Facebook session. Opening one signs the stand-in user in at once: the session goes to OPENED
 * with the user's access token, which the Graph stand-in (FeedServices) knows from
 * stubs/data/feeds/apps.properties, and its callbacks hear OPENED, on the calling thread.
 */
public class Session {

    private static final String USER_TOKEN = "sample-facebook-user-token";

    private static Session activeSession;

    private SessionState state = SessionState.CREATED;
    private String accessToken;
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

    Session() {
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    static void setActiveSession(Session session) {
        activeSession = session;
    }

    /**
     * No token is ever cached, so a session is made active and opened only when the login UI is
     * allowed; else null is returned.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        if (!allowLoginUI) {
            return null;
        }
        Session session = new Session();
        setActiveSession(session);
        session.openForRead(new OpenRequest(activity).setCallback(callback));
        return session;
    }

    public void openForRead(OpenRequest openRequest) {
        if (openRequest != null && openRequest.callback != null) {
            addCallback(openRequest.callback);
        }
        accessToken = USER_TOKEN;
        state = SessionState.OPENED;
        for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
            callback.call(this, state, null);
        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isClosed() {
        return state.isClosed();
    }

    /**
     * Empty: the session is opened for reading, with no permission asked for.
     */
    public List<String> getPermissions() {
        return Collections.emptyList();
    }

    void addCallback(StatusCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    public interface StatusCallback {

        public void call(Session session, SessionState state, Exception exception);
    }

    public static class OpenRequest {

        private StatusCallback callback;

        public OpenRequest(Activity activity) {
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }
}
