/*
 * Stand-in for Facebook's Android SDK, written for this project: a session signs a stand-in user
 * in with a token that the Graph stand-in (FeedServices) knows, and the feed dialog posts there;
 * nothing else reaches a Facebook service.
 */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.Session;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook's feed dialog, a web page at Facebook; it needs an opened session, else the builder
 * fails when it is made. This plain stand-in shows the post of its parameters (name, description,
 * link) with a Share and a Cancel button. Share posts the parameters to the Graph stand-in's
 * me/feed with the session's token, off the UI thread, and hands the listener a Bundle with the
 * answered post_id, or a FacebookException when the post fails; Cancel hands it an empty Bundle.
 */
public class WebDialog extends Dialog {

    private WebDialog(Context context, Session session, Bundle parameters, OnCompleteListener listener) {
        super(context);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView post = new TextView(context);
        post.setText(parameters.getString("name", "") + "\n" + parameters.getString("description", "") + "\n"
                + parameters.getString("link", ""));
        page.addView(post);
        Button share = new Button(context);
        share.setText("Share");
        share.setOnClickListener(view -> {
            dismiss();
            new Thread(() -> {
                Bundle values = new Bundle();
                FacebookException error = null;
                try {
                    values.putString("post_id", post(session.getAccessToken(), parameters));
                } catch (IOException | JSONException e) {
                    error = new FacebookException("The post failed: " + e.getMessage());
                }
                FacebookException failure = error;
                new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(values, failure));
            }).start();
        });
        page.addView(share);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(view -> {
            dismiss();
            listener.onComplete(new Bundle(), null);
        });
        page.addView(cancel);
        setContentView(page);
    }

    /** Posts the parameters to the Graph's me/feed and returns the id it answers. */
    private static String post(String accessToken, Bundle parameters) throws IOException, JSONException {
        StringBuilder form = new StringBuilder("access_token=" + URLEncoder.encode(accessToken, "UTF-8"));
        for (String key : parameters.keySet()) {
            form.append('&').append(key).append('=')
                    .append(URLEncoder.encode(parameters.getString(key), "UTF-8"));
        }
        HttpURLConnection graph = (HttpURLConnection) new URL("https://graph.facebook.com/v2.0/me/feed").openConnection();
        graph.setDoOutput(true);
        graph.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        if (graph.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("Graph answered " + graph.getResponseCode());
        }
        String answer = new String(graph.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new JSONObject(answer).getString("id");
    }

    public interface OnCompleteListener {

        public void onComplete(Bundle values, FacebookException error);
    }

    public static class FeedDialogBuilder {

        private final Context context;
        private final Session session;
        private final Bundle parameters;
        private OnCompleteListener listener;

        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
            if (session == null || !session.isOpened()) {
                throw new FacebookException("Attempted to use a Session that was not open.");
            }
            this.context = context;
            this.session = session;
            this.parameters = parameters;
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(context, session, parameters, listener);
        }
    }
}
