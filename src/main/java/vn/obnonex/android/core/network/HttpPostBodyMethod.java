/*
 * Sends a POST to urlString and downloads the response through getData. The command first adds
 * headers, then post data, then a body.
 */
package vn.obnonex.android.core.network;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;

import vn.obnonex.android.core.exceptions.ApplicationException;

public class HttpPostBodyMethod extends HttpConnection {

    public HttpPostBodyMethod(String url) {
        super(url);
    }

    @Override
    protected void doRequest(){
        String temp = urlString;
        HttpPost httpRequest =  new HttpPost(temp);
        if ( command != null ) {
            try {
            	// The cast requires buildHeader to hand back an HttpPost; any other request type
            	// raises ClassCastException.
            	httpRequest = (HttpPost) command.buildHeader(httpRequest);
            	httpRequest = command.buildPostCommand(httpRequest);
                httpRequest = command.buildBody(httpRequest);
            } catch (UnsupportedEncodingException ex) {
            	// An encoding failure is only logged here, so the request is still sent with
            	// whatever steps completed before it.
            	Log.e("vn.obnonex.android.coreHttpPostBodyMethod", ex.toString());
            }
        }

        if ( httpRequest != null ) {
                getData(httpRequest);
        }        

    }

	@Override
	protected void doRequestGetHttpResponse() throws ApplicationException {
	}

}
