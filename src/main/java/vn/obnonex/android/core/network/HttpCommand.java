package vn.obnonex.android.core.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;

import vn.obnonex.android.core.exceptions.ApplicationException;

/**
 * Parameters, headers and body of one request, and the steps that put them on it. Parameters go
 * into the query string for GET, PUT and DELETE, and into a UTF-8 form body for POST and for
 * PUT with body. A null parameter value is sent as an empty value.
 */
public class HttpCommand extends Command {
    private static final String CHARSET = "UTF-8";

    private NetParameter[] param;
    private NetParameter[] header;
    private String body;

    public void setParam(NetParameter[] param) {
        this.param = param;
    }

    public void setHeader(NetParameter[] header) {
        this.header = header;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Appends the parameters to url as a query string, names and values URL-encoded as UTF-8.
     * They follow an existing query with "&", otherwise they open one with "?". Without
     * parameters url is returned as it is.
     */
    public String buildGetCommandUrl(String url) {
        if (param == null || param.length == 0) {
            return url;
        }
        StringBuilder result = new StringBuilder(url);
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        try {
            for (NetParameter item : param) {
                result.append(separator);
                result.append(URLEncoder.encode(item.getName(), CHARSET));
                result.append('=');
                result.append(URLEncoder.encode(valueOf(item), CHARSET));
                separator = '&';
            }
        } catch (UnsupportedEncodingException ex) {
            throw new ApplicationException(ex);
        }
        return result.toString();
    }

    /**
     * Sets each header on the request, replacing a header of the same name, and returns the same
     * request.
     */
    public HttpRequestBase buildHeader(HttpRequestBase request) {
        if (header != null) {
            for (NetParameter item : header) {
                request.setHeader(item.getName(), item.getValue());
            }
        }
        return request;
    }

    /**
     * Puts the parameters into the request as a UTF-8 form body. Without parameters the request
     * is left unchanged.
     */
    public HttpPost buildPostCommand(HttpPost request) throws UnsupportedEncodingException {
        if (param != null) {
            request.setEntity(new UrlEncodedFormEntity(toNameValuePairs(), CHARSET));
        }
        return request;
    }

    /**
     * Puts the body text into the request as UTF-8, replacing any form body. Without a body the
     * request is left unchanged. A Content-Type header set through buildHeader takes precedence
     * over the entity's text/plain type.
     */
    public HttpPost buildBody(HttpPost request) throws UnsupportedEncodingException {
        if (body != null) {
            request.setEntity(new StringEntity(body, CHARSET));
        }
        return request;
    }

    /**
     * PUT counterpart of buildPostCommand.
     */
    public HttpPut buildPutCommand(HttpPut request) throws UnsupportedEncodingException {
        if (param != null) {
            request.setEntity(new UrlEncodedFormEntity(toNameValuePairs(), CHARSET));
        }
        return request;
    }

    /**
     * PUT counterpart of buildBody.
     */
    public HttpPut buildPutBody(HttpPut request) throws UnsupportedEncodingException {
        if (body != null) {
            request.setEntity(new StringEntity(body, CHARSET));
        }
        return request;
    }

    private List<NameValuePair> toNameValuePairs() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (NetParameter item : param) {
            pairs.add(new BasicNameValuePair(item.getName(), valueOf(item)));
        }
        return pairs;
    }

    private static String valueOf(NetParameter item) {
        return item.getValue() == null ? "" : item.getValue();
    }
}
