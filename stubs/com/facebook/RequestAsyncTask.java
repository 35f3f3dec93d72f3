/*
 * Stand-in for Facebook's Android SDK, written for this project: a session signs a stand-in user
 * in with a token that the Graph stand-in (FeedServices) knows, and the feed dialog posts there;
 * nothing else reaches a Facebook service.
 */
package com.facebook;

import android.os.AsyncTask;

/**
 * Runs a request off the UI thread and hands its response to the request's callback on the UI
 * thread.
 */
public class RequestAsyncTask extends AsyncTask<Void, Void, Response> {

    private final Request request;

    public RequestAsyncTask(Request request) {
        this.request = request;
    }

    @Override
    protected Response doInBackground(Void... params) {
        return new Response(new FacebookRequestError());
    }

    @Override
    protected void onPostExecute(Response response) {
        if (request.getCallback() != null) {
            request.getCallback().onCompleted(response);
        }
    }
}
