/*
 * Sends POST requests to the unchanged urlString. The command adds headers and then post data. The
 * result is either downloaded through getData or kept as a raw HttpResponse through
 * getHttpResponseOject. Unlike the GET and DELETE classes, a null command still sends a bare POST.
 */
package vn.obnonex.android.core.network;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

import vn.obnonex.android.core.exceptions.ApplicationException;

public class HttpPostMethod extends HttpConnection {

    public HttpPostMethod(String url) {
        super(url);
    }

    @Override
    protected void doRequest() throws ApplicationException {
        String temp = urlString;
        HttpRequestBase httpRequest = new HttpPost(temp);
        if (command != null) {
            try {
                httpRequest = command.buildHeader(httpRequest);
                // The cast needs buildHeader to return an HttpPost; post data is added only after
                // the headers are set.
                httpRequest = command.buildPostCommand((HttpPost) httpRequest);
            } catch (UnsupportedEncodingException ex) {
                // An encoding failure stops the request before anything is sent, and the error is
                // rethrown as ApplicationException.
                Log.e("vn.obnonex.android.coreHttpPostMethod", ex.toString());
                throw new ApplicationException(ex);
            }
        }

        if (httpRequest != null) {
            getData(httpRequest);
        }

    }

    @Override
    protected void doRequestGetHttpResponse() throws ApplicationException {
        String temp = urlString;
        HttpRequestBase httpRequest = new HttpPost(temp);
        if (command != null) {
            try {
                httpRequest = command.buildHeader(httpRequest);
                httpRequest = command.buildPostCommand((HttpPost) httpRequest);
            } catch (UnsupportedEncodingException ex) {
                Log.e("vn.obnonex.android.coreHttpPostMethod", ex.toString());
                throw new ApplicationException(ex);
            }
        }

        if (httpRequest != null) {
            getHttpResponseOject(httpRequest);
        }
    }


}
