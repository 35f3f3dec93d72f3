/*
 * Static registries of sign-in and sign-out listeners, shared across the process: a caller reports
 * an outcome through onLoginSuccess, onLoginError or onLogoutBegin, and each of these walks a
 * snapshot of the matching list.
 */
package com.raltaren.core.facebook;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered listeners about Facebook sign-in results and the start of a sign-out.
 * Listeners are called on the thread that reports the event, in the order they were added.
 */
public class SessionEvents {

    /**
     * Both lists are static, so they outlive any screen; a listener stays registered until it is
     * removed.
     */
    private static final List<AuthListener> authListeners = new ArrayList<AuthListener>();
    private static final List<LogoutListener> logoutListeners = new ArrayList<LogoutListener>();

    public static void addAuthListener(AuthListener listener) {
        authListeners.add(listener);
    }

    public static void removeAuthListener(AuthListener listener) {
        // Removes only the first equal entry, so a listener added twice is still called once.
        authListeners.remove(listener);
    }

    public static void addLogoutListener(LogoutListener listener) {
        logoutListeners.add(listener);
    }

    public static void removeLogoutListener(LogoutListener listener) {
        logoutListeners.remove(listener);
    }

    public static void onLoginSuccess() {
        // Iterating over a copy lets a listener add or remove listeners inside its callback
        // without a ConcurrentModificationException.
        for (AuthListener listener : new ArrayList<AuthListener>(authListeners)) {
            listener.onAuthSucceed();
        }
    }

    public static void onLoginError(String error) {
        for (AuthListener listener : new ArrayList<AuthListener>(authListeners)) {
            listener.onAuthFail(error);
        }
    }

    public static void onLogoutBegin() {
        for (LogoutListener listener : new ArrayList<LogoutListener>(logoutListeners)) {
            listener.onLogoutBegin();
        }
    }

    public interface AuthListener {

        public void onAuthSucceed();

        public void onAuthFail(String error);
    }

    public interface LogoutListener {

        public void onLogoutBegin();
    }
}
