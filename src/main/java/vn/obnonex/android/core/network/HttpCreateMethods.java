/*
 * Static factories, each returning a new HttpFunctionInfo that holds the given API name and one
 * HttpConnection method constant. The seven methods differ only in the constant passed to
 * setMethodType, so the method type is what sets each result apart.
 */
package vn.obnonex.android.core.network;

public class HttpCreateMethods {


	/**
	 * Uses HTTPS_METHOD (2), which is declared among the status constants; no HTTP_METHOD_
	 * constant equals 2.
	 */
	public static HttpFunctionInfo createHttpsMethod(String apiName){
		HttpFunctionInfo result; 
        result = new HttpFunctionInfo();
        result.setFunctionName(apiName);
        result.setMethodType(HttpConnection.HTTPS_METHOD);
       return result;
	}
	public static HttpFunctionInfo createPostMethod(String apiName){
		HttpFunctionInfo result; 
        result = new HttpFunctionInfo();
        result.setFunctionName(apiName);
        result.setMethodType(HttpConnection.HTTP_METHOD_POST);
       return result;
	}
	/**
	 * POST_BODY and PUT_BODY are 5 and 6, distinct from plain POST (1) and PUT (3).
	 */
	public static HttpFunctionInfo createPostBodyMethod(String apiName){
		HttpFunctionInfo result; 
        result = new HttpFunctionInfo();
        result.setFunctionName(apiName);
        result.setMethodType(HttpConnection.HTTP_METHOD_POST_BODY);
       return result;
	}
	public static HttpFunctionInfo createGetMethod(String apiName){
		HttpFunctionInfo result; 
        result = new HttpFunctionInfo();
        result.setFunctionName(apiName);
        result.setMethodType(HttpConnection.HTTP_METHOD_GET);
       return result;
	}
	public static HttpFunctionInfo createPutMethod(String apiName){
		HttpFunctionInfo result; 
        result = new HttpFunctionInfo();
        result.setFunctionName(apiName);
        result.setMethodType(HttpConnection.HTTP_METHOD_PUT);
       return result;
	}
	public static HttpFunctionInfo createDeleteMethod(String apiName){
		HttpFunctionInfo result; 
        result = new HttpFunctionInfo();
        result.setFunctionName(apiName);
        result.setMethodType(HttpConnection.HTTP_METHOD_DELETE);
       return result;
	}
	public static HttpFunctionInfo createPutBodyMethod(String apiName){
		HttpFunctionInfo result; 
        result = new HttpFunctionInfo();
        result.setFunctionName(apiName);
        result.setMethodType(HttpConnection.HTTP_METHOD_PUT_BODY);
       return result;
	}
}
