/*
 * Sends HTTP GET requests. The target URL is built from urlString by command.buildGetCommandUrl,
 * logged, parsed as a URI, and given headers by the command. doRequest reads the body via getData.
 * doRequestGetHttpResponse keeps the unread HttpResponse via getHttpResponseOject.
 */
package vn.obnonex.android.core.network;

import android.util.Log;

import com.raltaren.core.util.APGLog;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

import vn.obnonex.android.core.exceptions.ApplicationException;

/**
 * 
 * @see Connection
 */
public class HttpGetMethod extends HttpConnection {
    public HttpGetMethod(String url) {
        super(url);
    }

        @Override
    	protected void doRequest() throws ApplicationException {
        HttpRequestBase httpRequest = null;
        String temp = urlString;
        // A null command skips building entirely, so nothing is sent and the earlier results are
        // left in place.
        if ( command != null ) {
            temp = command.buildGetCommandUrl(urlString);
            // Passes the full built URL, including anything buildGetCommandUrl appended, to
            // APGLog.d before it is parsed.
            APGLog.d("HTTP", temp);
            try {
            	// A URL the URI parser rejects, such as one with an unencoded space, is logged and
            	// rethrown as ApplicationException.
            	URI uir = new URI(temp);
                httpRequest = new HttpGet( uir);
                httpRequest = command.buildHeader(httpRequest);
            } catch (URISyntaxException ex) {
            	Log.e("vn.obnonex.android.coreHttpGetMethod", ex.toString());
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
    	if(command!=null){
    		temp = command.buildGetCommandUrl(urlString);
    		APGLog.d("HTTP", temp);
    		try {
    			URI uir = new URI(temp);
    			httpRequest = new HttpGet( uir);
    			httpRequest = command.buildHeader(httpRequest);
			} catch (URISyntaxException e) {
				Log.e("vn.obnonex.android.coreHttpGetMethod", e.toString());
                throw new ApplicationException(e);
			}
    	}
    	
    	if(httpRequest!=null){
			getHttpResponseOject(httpRequest);
			}
	}
 
}
