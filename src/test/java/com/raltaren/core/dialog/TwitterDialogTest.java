/*
 * Checks the sign-in dialog's WebViewClient without a network. The setup shows the dialog on the
 * authorization address and records each listener call in a list. Each test then calls the
 * client's callbacks directly and checks that list and whether the dialog still shows.
 */
package com.raltaren.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltaren.core.R;
import com.raltaren.core.twitter.TwitterApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Twitter sign-in dialog, which TwitterApp opens on the authorization page once Twitter has
 * handed out a request token.
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterDialogTest {

    /**
     * The dialog is built with this address, and the setup expects it back as the WebView's last
     * loaded URL.
     */
    private static final String AUTHORIZE = "https://api.twitter.com/oauth/authorize?oauth_token=request";
    /**
     * This address starts with the app's callback URL, so the client treats it as the end of
     * sign-in; onComplete is expected to get the whole URL, query included.
     */
    private static final String CALLBACK = TwitterApp.TWITTER_CALLBACK_URL + "?oauth_token=request&oauth_verifier=v1";

    /**
     * Holds each listener call in order, as "complete <value>" or "error <value>", so one list
     * comparison checks both which callback fired and how often.
     */
    private final List<String> heard = new ArrayList<>();
    private TwitterDialog dialog;
    private WebView page;
    private WebViewClient client;

    @Before
    public void openTheAuthorizationPage() {
        // Robolectric takes the activity through create, start and resume, so the dialog has a
        // live window owner to show on.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new TwitterDialog(activity, AUTHORIZE, new TwitterApp.TwDialogListener() {
            @Override
            public void onComplete(String value) {
                heard.add("complete " + value);
            }

            @Override
            public void onError(String value) {
                heard.add("error " + value);
            }
        });
        dialog.show();
        page = dialog.findViewById(R.id.webview_twitter);
        // The shadow hands back the client the dialog installed, so the tests can call its
        // callbacks as the WebView would.
        client = shadowOf(page).getWebViewClient();
        assertEquals(AUTHORIZE, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theCallbackWithItsVerifierIsHandedOnOnceAndClosesTheDialog() {
        assertFalse("Twitter's own pages load in the dialog", client.shouldOverrideUrlLoading(page, "https://api.twitter.com/login"));
        // True means the dialog consumes the callback itself instead of loading it as a page.
        assertTrue(client.shouldOverrideUrlLoading(page, CALLBACK));
        // The callback is no page: its load error, or a second redirect, tells nothing more.
        client.onReceivedError(page, WebViewClient.ERROR_UNSUPPORTED_SCHEME, "unknown scheme", CALLBACK);
        client.shouldOverrideUrlLoading(page, CALLBACK);

        // A single entry proves that the later error and the repeated redirect added nothing after
        // the first completion.
        assertEquals(List.of("complete " + CALLBACK), heard);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anAuthorizationPageThatFailsToLoadIsReportedAndClosesTheDialog() {
        // A failure on the authorization page itself is passed to onError as the error's
        // description, not its URL.
        client.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "host lookup failed", AUTHORIZE);

        assertEquals(List.of("error host lookup failed"), heard);
        assertFalse(dialog.isShowing());
    }
}
