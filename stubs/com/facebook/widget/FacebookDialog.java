/*
 * Stand-in for Facebook's Android SDK, written for this project: a session signs a stand-in user
 * in with a token that the Graph stand-in (FeedServices) knows, and the feed dialog posts there;
 * nothing else reaches a Facebook service.
 */
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;

/**
 * The share dialog of the Facebook app. That app is never reached, so the dialog can't be
 * presented: canPresentShareDialog says so and building one fails.
 */
public class FacebookDialog {

    private static final String EXTRA_COMPLETION_GESTURE = "com.facebook.platform.extra.COMPLETION_GESTURE";

    public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
        return false;
    }

    /**
     * Returns the gesture ("post" or "cancel") a dialog's result reports, or null.
     */
    public static String getNativeDialogCompletionGesture(Bundle result) {
        return result.getString(EXTRA_COMPLETION_GESTURE);
    }

    public PendingCall present() {
        throw new FacebookException("The Facebook app is not available");
    }

    public enum ShareDialogFeature {
        SHARE_DIALOG
    }

    /**
     * A presented dialog whose result is awaited.
     */
    public static class PendingCall {
    }

    public interface Callback {

        public void onComplete(PendingCall pendingCall, Bundle data);

        public void onError(PendingCall pendingCall, Exception error, Bundle data);
    }

    public static class ShareDialogBuilder {

        public ShareDialogBuilder(Activity activity) {
        }

        public ShareDialogBuilder setName(String name) {
            return this;
        }

        public ShareDialogBuilder setLink(String link) {
            return this;
        }

        public ShareDialogBuilder setDescription(String description) {
            return this;
        }

        public FacebookDialog build() {
            throw new FacebookException("Unable to present the share dialog: the Facebook app is not available");
        }
    }
}
