package com.raltaren.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.raltaren.core.R;
import com.raltaren.core.twitter.TwitterApp;

import vn.obnonex.android.core.util.PreferenceManager;

/**
 * Shows Twitter's authorization page in a WebView. When the page sends the browser on to the
 * callback URL, that URL (it carries the oauth_verifier) goes to the listener's onComplete and the
 * dialog closes; an authorization page that fails to load goes to onError. Closing the dialog with
 * the back key tells the listener nothing.
 */
public class TwitterDialog extends Dialog {

    private final String mUrl;
    private final String mCallbackUrl;
    private final TwitterApp.TwDialogListener mListener;
    private ProgressBar mSpinner;

    /**
     * Set once the listener has been told, so it hears one outcome only.
     */
    private boolean mDone;

    public TwitterDialog(Context context, String url, TwitterApp.TwDialogListener listener) {
        super(context);
        mUrl = url;
        mListener = listener;
        // The callback URL the request token was asked for with, or the app's own one when none
        // is configured.
        String callbackUrl = new PreferenceManager(context).getString("TWITTER_CALLBACK_URL", "");
        mCallbackUrl = callbackUrl.length() > 0 ? callbackUrl : TwitterApp.TWITTER_CALLBACK_URL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_twitter_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mSpinner = (ProgressBar) findViewById(R.id.progress_twitter);
        WebView webView = (WebView) findViewById(R.id.webview_twitter);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new TwitterWebViewClient());
        webView.loadUrl(mUrl);
    }

    /**
     * Returns true when the URL is the callback; the first one is handed to the listener.
     */
    private boolean handleCallback(String url) {
        if (!url.startsWith(mCallbackUrl)) {
            return false;
        }
        if (!mDone) {
            mDone = true;
            mListener.onComplete(url);
            dismiss();
        }
        return true;
    }

    private class TwitterWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleCallback(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A form post that ends on the callback is seen here only. The callback is no page
            // to load.
            if (handleCallback(url)) {
                view.stopLoading();
            } else {
                mSpinner.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mSpinner.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // An error after the callback was caught belongs to the callback URL, not the page.
            if (!mDone) {
                mDone = true;
                mListener.onError(description);
                dismiss();
            }
        }
    }
}
