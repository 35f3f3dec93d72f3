package com.raltaren.core.feeds.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.raltaren.core.R;

/**
 * Shows the page of a website feed source in a WebView. Having a WebViewClient, the view opens the
 * links followed on the page itself; a progress bar shows while a page loads.
 */
public class FeedWebsiteFragment extends Fragment {

    private static final String KEY_URL = "url";

    /**
     * Sets the address to show. Call it before the fragment is added; the address is kept in the
     * arguments so that a recreated fragment shows it again.
     */
    public void init(String url) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString(KEY_URL, url);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.feeds_website_fragment, container, false);
        final ProgressBar progress = (ProgressBar) v.findViewById(R.id.feeds_website_progress);
        final WebView webView = (WebView) v.findViewById(R.id.feeds_website_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
            }
        });

        if (getArguments() != null && getArguments().getString(KEY_URL) != null) {
            webView.loadUrl(getArguments().getString(KEY_URL));
        }
        return v;
    }
}
