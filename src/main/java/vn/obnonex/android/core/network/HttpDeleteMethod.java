/*
 * Sends HTTP DELETE requests. Both hooks build the target URL from urlString through the command,
 * wrap it in HttpDelete, and let the command add headers. doRequest then downloads the body
 * through getData. doRequestGetHttpResponse stops at getHttpResponseOject and leaves the entity
 * unread.
 */
package vn.obnonex.android.core.network;

import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpRequestBase;

import vn.obnonex.android.core.exceptions.ApplicationException;

public class HttpDeleteMethod extends HttpConnection {

    public HttpDeleteMethod(String url) {
        super(url);
    }

    @Override
    protected void doRequest() throws ApplicationException {
        HttpRequestBase httpRequest = null;
        String temp = urlString;
        // With a null command no request is built or sent, so the caller sees whatever response or
        // status the previous call left.
        if ( command != null ) {
            temp = command.buildGetCommandUrl(urlString);
            try {
                URI uir = new URI(temp);
                httpRequest = new HttpDelete(uir);
                // The value buildHeader returns replaces the request, so that object is what gets
                // sent.
                httpRequest = command.buildHeader(httpRequest);
            } catch (URISyntaxException ex) {
            	Log.e("vn.obnonex.android.coreHttpDeleteMethod", ex.toString());
                throw new ApplicationException(ex);
            }
        }
        if ( httpRequest != null ) {
                getData(httpRequest);
        }        

    }
    
    @Override
    protected void doRequestGetHttpResponse() throws ApplicationException {
        HttpRequestBase httpRequest = null;
        String temp = urlString;
        if ( command != null ) {
            temp = command.buildGetCommandUrl(urlString);
            try {
                URI uir = new URI(temp);
                httpRequest = new HttpDelete(uir);
                httpRequest = command.buildHeader(httpRequest);
            } catch (URISyntaxException ex) {
            	Log.e("vn.obnonex.android.coreHttpDeleteMethod", ex.toString());
                throw new ApplicationException(ex);
            }
        }
        if ( httpRequest != null ) {
            	getHttpResponseOject(httpRequest);
        } 
    }

}
