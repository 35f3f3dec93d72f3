/*
 * Sends PUT requests to urlString, with the command adding headers, then put data, then a body, in
 * that order in both hooks. doRequest downloads the response via getData, and
 * doRequestGetHttpResponse keeps the unread HttpResponse via getHttpResponseOject. A null command
 * still sends a PUT carrying nothing from the command.
 */
package vn.obnonex.android.core.network;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPut;

import vn.obnonex.android.core.exceptions.ApplicationException;

public class HttpPutBodyMethod extends HttpConnection {

    public HttpPutBodyMethod(String url) {
        super(url);
    }

    @Override
    protected void doRequest() throws ApplicationException {

        String temp = urlString;
        HttpPut httpRequest = new HttpPut(temp);
        if (command != null) {
            try {
                // The cast requires buildHeader to return an HttpPut; another request type raises
                // ClassCastException.
                httpRequest = (HttpPut) command.buildHeader(httpRequest);
                httpRequest = command.buildPutCommand(httpRequest);
                httpRequest = command.buildPutBody(httpRequest);
            } catch (UnsupportedEncodingException ex) {
                // An encoding failure in any builder step stops the request before sending, and
                // the error is rethrown as ApplicationException.
                Log.e("vn.obnonex.android.coreHttpPutBodyMethod", ex.toString());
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
        HttpPut httpRequest = new HttpPut(temp);
        if (command != null) {
            try {
                // Same three builder steps as doRequest, so both hooks send identical requests and
                // differ only in how the response is kept.
                httpRequest = (HttpPut) command.buildHeader(httpRequest);
                httpRequest = command.buildPutCommand(httpRequest);
                httpRequest = command.buildPutBody(httpRequest);
            } catch (UnsupportedEncodingException ex) {
                Log.e("vn.obnonex.android.coreHttpPutBodyMethod", ex.toString());
                throw new ApplicationException(ex);
            }
        }

        if (httpRequest != null) {
            getHttpResponseOject(httpRequest);
        }
    }


}
