package vn.obnonex.android.core.network;

/**
 * Describes one call: the function name, the method type id from HttpConnection, the URL, and the
 * parameters, headers and body the HttpCommand is built from.
 */
public class HttpFunctionInfo {
    private String functionName;
    private int methodType;
    private String url;
    private NetParameter[] params;
    private NetParameter[] header;
    private String body;

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public int getMethodType() {
        return methodType;
    }

    public void setMethodType(int methodType) {
        this.methodType = methodType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public NetParameter[] getParams() {
        return params;
    }

    public void setParams(NetParameter[] params) {
        this.params = params;
    }

    public NetParameter[] getHeader() {
        return header;
    }

    public void setHeader(NetParameter[] header) {
        this.header = header;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
