/*
 * Abstract base for one HTTP request per call. A public make* method stores the command, then
 * calls a subclass hook. The hook builds a request from urlString and the command and passes it to
 * getData or getHttpResponseOject. getData reads the whole body into response and statusCode.
 * getHttpResponseOject keeps only the raw httpResponse. Each execution uses its own
 * DefaultHttpClient with fixed timeouts, and network failures are logged and rethrown as
 * NetworkException.
 */
package vn.obnonex.android.core.network;

import android.util.Log;

import org.apache.http.conn.ConnectTimeoutException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import vn.obnonex.android.core.exceptions.ApplicationException;
import vn.obnonex.android.core.exceptions.NetworkException;

abstract public class HttpConnection extends Connection{
    private static int HTTP_CONNECTION_TIME_OUT = 20000;
    
   //TimeOut connection
    private static final long CONN_MGR_TIMEOUT   = 10000L;
    private static final int CONN_TIMEOUT        = 50000;
    private static final int SO_TIMEOUT           = 50000;
    
	public static final int HTTP_OK = 0;
	public static final int HTTP_CANOT_CONNECTED = 1;
	public static final int HTTP_PAGE_NOTFOUND = 3;
	/**
	 * Used by HttpCreateMethods as a method type; its value 2 differs from every HTTP_METHOD_
	 * constant.
	 */
	public static final int HTTPS_METHOD = 2;

	public static final int HTTP_METHOD_GET = 0;
	public static final int HTTP_METHOD_POST = 1;
	public static final int HTTP_METHOD_POST_BODY = 5;
	public static final int HTTP_METHOD_PUT = 3;
	public static final int HTTP_METHOD_PUT_BODY = 6;
	public static final int HTTP_METHOD_DELETE = 4;

	protected int methodTypeID;
    protected boolean isAsyn;
    /**
     * statusCode and response are written only by getData, while httpResponse is written by both
     * executors. Every request overwrites them, so read the results before sending another request
     * on the same instance.
     */
    protected int statusCode;
    protected String response;
    /**
     * Set by each make* method and read by the subclass hooks; it stays in place after the call
     * returns.
     */
    protected HttpCommand command;
    protected HttpResponse httpResponse;

    abstract protected void doRequest() throws ApplicationException ;
    abstract protected void doRequestGetHttpResponse() throws ApplicationException ;

    public HttpConnection(String url) {
        super(url);
        isAsyn = false;
    }
    
    /**
     * Returns the text getData left in response. If the hook sends nothing, for example a GET with
     * a null command, this returns the previous call's value, or null on first use.
     */
    public String makeRequestGetStringResponse(HttpCommand command) {
    	this.command = command;
    	doRequest();
        return response;
    }

    /**
     * The returned response's entity has not been read here, so its content is left for the caller
     * to consume.
     */
    public HttpResponse makeRequestGetHttpResponse(HttpCommand command) {
        this.command = command;
        doRequestGetHttpResponse();
        return httpResponse;
    }

    /**
     * Takes the same path as makeRequestGetStringResponse, so the whole body is downloaded before
     * the status code is returned.
     */
    public int makeRequestGetStatusCode(HttpCommand command) {
        this.command = command;
        doRequest();
        return statusCode;
    }

    /**
     * Executes the request, buffers the whole entity in memory, and sets httpResponse, statusCode
     * and response. Every caught failure is logged and rethrown wrapped in NetworkException.
     */
    protected void getData(HttpRequestBase httpRequest) throws NetworkException {
        ByteArrayOutputStream bodyBytes = new ByteArrayOutputStream();
        // A fresh DefaultHttpClient per call means no connections or cookies carry over between
        // requests.
        HttpClient httpClient1 = new DefaultHttpClient();
        // Timeouts are in milliseconds. Obtaining a connection from the manager may take 10 s,
        // connecting may take 50 s, and the socket may wait 50 s for data while reading.
        ConnManagerParams.setTimeout(httpClient1.getParams(), CONN_MGR_TIMEOUT);
        HttpConnectionParams.setConnectionTimeout(httpClient1.getParams(), CONN_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpClient1.getParams(), SO_TIMEOUT);
        
        InputStream inputStream = null;
        try {
            httpResponse = httpClient1.execute(httpRequest);
            HttpEntity entity = httpResponse.getEntity();
            inputStream = entity.getContent();
            long length = entity.getContentLength();
            byte[] data = new byte[1024];
            int len;
            while (true) {
                // Reads in 1024-byte chunks until read returns -1. The bytes are decoded once at
                // the end with the entity charset, or the platform default if none is given.
                len = inputStream.read(data);
                if (-1 != len)
                    bodyBytes.write(data, 0, len);
                else
                    break;
            }
            // An error status is not an exception here: a 404 still fills response with its body
            // and sets statusCode to 404.
            statusCode = httpResponse.getStatusLine().getStatusCode();
            // For Content-Type text/html; charset=UTF-8 this yields UTF-8; without a charset
            // parameter it yields null.
            String charset = EntityUtils.getContentCharSet(entity);
            response = charset != null ? new String(bodyBytes.toByteArray(), charset)
                    : new String(bodyBytes.toByteArray());
        } catch (ConnectTimeoutException e1) {
        	// Each branch logs and wraps the cause the same way, with only the log tag differing.
        	// IOException must stay last because every earlier type is one of its subclasses.
        	Log.e("vn.obnonex.android.coreConnectTimeoutException", e1.toString());
            throw new NetworkException(e1);
        } catch (ClientProtocolException e1) {
            Log.e("vn.obnonex.android.coreHttpConnection", e1.toString());
            throw new NetworkException(e1);
        }
        catch (java.net.UnknownHostException e2){
        	Log.e("vn.obnonex.android.coreHttpConnection", e2.toString());
            throw new NetworkException(e2);
        }catch (java.net.SocketTimeoutException stoe){
        	Log.e("vn.obnonex.android.coreHttpConnection", stoe.toString());
        	throw new NetworkException(stoe);
        }catch (SocketException soe){
        	Log.e("vn.obnonex.android.coreHttpConnection", soe.toString());
        	throw new NetworkException(soe);
        }catch (IOException e3){
        	Log.e("vn.obnonex.android.coreHttpConnection", e3.toString());
            throw new NetworkException(e3);
        }
        finally {
            // Runs after success or failure; a close error is only logged, so it never replaces
            // the result or a NetworkException already thrown.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            catch (IOException e) {
                Log.w("vn.obnonex.android.coreHttpConnection", "Unable to close the input stream...");
                Log.w("vn.obnonex.android.coreHttpConnection", "HttpNetServices.getData():" + e);
            }
        }
    }

    /**
     * Executes the request with the same timeouts and stores only httpResponse. The entity is not
     * read or closed here, and statusCode and response keep their earlier values.
     */
    protected void getHttpResponseOject(HttpRequestBase httpRequest) throws NetworkException {
        
        HttpClient httpClient1 = new DefaultHttpClient();
        ConnManagerParams.setTimeout(httpClient1.getParams(), CONN_MGR_TIMEOUT);
        HttpConnectionParams.setConnectionTimeout(httpClient1.getParams(), CONN_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpClient1.getParams(), SO_TIMEOUT);
        
        try {
            httpResponse = httpClient1.execute(httpRequest);
        } catch (ClientProtocolException e1) {
            Log.e("vn.obnonex.android.coreHttpConnection", e1.toString());
            throw new NetworkException(e1);
        }
        catch (java.net.UnknownHostException e2){
        	Log.e("vn.obnonex.android.coreHttpConnection", e2.toString());
            throw new NetworkException(e2);
        }catch (java.net.SocketTimeoutException stoe){
        	Log.e("vn.obnonex.android.coreHttpConnection", stoe.toString());
        	throw new NetworkException(stoe);
        }catch (SocketException soe){
        	Log.e("vn.obnonex.android.coreHttpConnection", soe.toString());
        	throw new NetworkException(soe);
        }catch (IOException e3){
        	Log.e("vn.obnonex.android.coreHttpConnection", e3.toString());
            throw new NetworkException(e3);
        }
    }
}
