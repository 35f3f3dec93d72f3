/*
 * Sends a PUT request to the URL given at construction, letting the attached command rewrite the
 * URL and add headers before the request goes to an inherited sender. The two overrides build the
 * request the same way and differ only in the sender: getData or getHttpResponseOject. A command
 * must be set before either is called, because without one no request is built and nothing is
 * sent.
 */
package vn.obnonex.android.core.network;

import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;

import vn.obnonex.android.core.exceptions.ApplicationException;

public class HttpPutMethod extends HttpConnection {

    public HttpPutMethod(String urlString) {
        super(urlString);
    }

    @Override
    protected void doRequest() throws ApplicationException {
        HttpRequestBase httpRequest = null;

        String url = this.urlString;
        // With no command, httpRequest stays null, so the guard at the end skips sending.
        if (this.command != null) {
            url = this.command.buildGetCommandUrl(url);
            try {
                URI uri = new URI(url);
                HttpRequestBase putRequest = new HttpPut(uri);
                httpRequest = command.buildHeader(putRequest);
            } catch (URISyntaxException e) {
                Log.e("vn.obnonex.android.coreHttpPutMethod", e.toString());
                // A URL that cannot be parsed into a URI is logged, then rethrown wrapped in
                // ApplicationException, so callers handle a single exception type.
                throw new ApplicationException(e);
            }
        }

        if (httpRequest != null) getData(httpRequest);
    }

    @Override
    protected void doRequestGetHttpResponse() throws ApplicationException {
        HttpRequestBase httpRequest = null;

        String url = this.urlString;
        if (this.command != null) {
            url = this.command.buildGetCommandUrl(url);
            try {
                URI uri = new URI(url);
                HttpRequestBase putRequest = new HttpPut(uri);
                httpRequest = command.buildHeader(putRequest);
            } catch (URISyntaxException e) {
                Log.e("vn.obnonex.android.coreHttpPutMethod", e.toString());
                throw new ApplicationException(e);
            }
        }

        if (httpRequest != null) getHttpResponseOject(httpRequest);
    }

}
