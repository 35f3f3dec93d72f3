package vn.obnonex.android.core.network;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;

import vn.obnonex.android.core.exceptions.ApplicationException;

/**
 * POST over TLS (method type HTTPS_METHOD). Headers, the form parameters and the body are applied
 * in that order, as in HttpPostBodyMethod. The URL must use the https scheme, so the data is never
 * sent in clear text; the client checks the server certificate and host name.
 */
public class HttpsMethod extends HttpConnection {

    public HttpsMethod(String url) {
        super(url);
    }

    @Override
    protected void doRequest() throws ApplicationException {
        getData(buildRequest());
    }

    @Override
    protected void doRequestGetHttpResponse() throws ApplicationException {
        getHttpResponseOject(buildRequest());
    }

    private HttpPost buildRequest() throws ApplicationException {
        HttpPost httpRequest = new HttpPost(urlString);
        if (!"https".equalsIgnoreCase(httpRequest.getURI().getScheme())) {
            throw new ApplicationException("Not an https URL: " + urlString);
        }
        if (command != null) {
            try {
                httpRequest = (HttpPost) command.buildHeader(httpRequest);
                httpRequest = command.buildPostCommand(httpRequest);
                httpRequest = command.buildBody(httpRequest);
            } catch (UnsupportedEncodingException ex) {
                Log.e("vn.obnonex.android.coreHttpsMethod", ex.toString());
                throw new ApplicationException(ex);
            }
        }
        return httpRequest;
    }
}
