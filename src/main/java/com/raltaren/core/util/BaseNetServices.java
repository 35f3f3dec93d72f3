package com.raltaren.core.util;

import org.apache.http.HttpResponse;

import vn.obnonex.android.core.exceptions.NetworkException;
import vn.obnonex.android.core.network.HttpCommand;
import vn.obnonex.android.core.network.HttpConnection;
import vn.obnonex.android.core.network.HttpDeleteMethod;
import vn.obnonex.android.core.network.HttpFunctionInfo;
import vn.obnonex.android.core.network.HttpGetMethod;
import vn.obnonex.android.core.network.HttpPostBodyMethod;
import vn.obnonex.android.core.network.HttpPostMethod;
import vn.obnonex.android.core.network.HttpPutBodyMethod;
import vn.obnonex.android.core.network.HttpPutMethod;
import vn.obnonex.android.core.network.HttpsMethod;
import vn.obnonex.android.core.network.NetParameter;

/**
 * The Class BaseNetServices.
 * Method types: 0 GET, 1 POST, 2 HTTPS, 3 PUT, 4 DELETE, 5 POST body, 6 PUT body.
 */
public class BaseNetServices 
{
	/**
	 * Gets the http command.
	 * 
	 * @param func
	 *            the func
	 * @return the http command
	 */
	private HttpCommand getHttpCommand(final HttpFunctionInfo func)
	{
		// Only params, header and body are copied. The URL goes to the connection constructor
		// instead.
		final HttpCommand cmd = new HttpCommand();
		cmd.setParam(func.getParams());
		cmd.setHeader(func.getHeader());
		cmd.setBody(func.getBody());
		return cmd;
	}

	/**
	 * Executer.
	 * 
	 * @param functionInfo
	 *            the function info
	 * @return the string
	 * @throws NetworkException
	 *             the network exception
	 */
	protected String executer(final HttpFunctionInfo functionInfo) throws NetworkException
	{
		HttpConnection httpConnection = null;
		// Codes 0 to 6 follow the class comment. Any other value leaves httpConnection null. All
		// three execute methods share this switch, so keep them in step.
		switch (functionInfo.getMethodType())
		{
			case 0:
				httpConnection = new HttpGetMethod(functionInfo.getUrl());
				break;
			case 1:
				httpConnection = new HttpPostMethod(functionInfo.getUrl());
				break;
				
			case 2:
				httpConnection = new HttpsMethod(functionInfo.getUrl());
				break;
				
			case 3:
				httpConnection = new HttpPutMethod(functionInfo.getUrl());
				break;
			case 4:
				httpConnection = new HttpDeleteMethod(functionInfo.getUrl());
				break;
			case 5:
				httpConnection = new HttpPostBodyMethod(functionInfo.getUrl());
				break;
				
			case 6:
				httpConnection = new HttpPutBodyMethod(functionInfo.getUrl());
				break;
		}
		final HttpCommand cmd = getHttpCommand(functionInfo);
		// An unknown method type returns "" without sending any request.
		final String rsp = httpConnection == null ? "" : httpConnection.makeRequestGetStringResponse(cmd);
		return rsp;
	}
	
	
	
	/**
	 * Executes the HTTP function info.
	 * 
	 * @param httpFuntionInfo
	 *            the HTTP function info
	 * @return the response
	 * @throws NetworkException
	 *             the network exception
	 */
	protected HttpResponse executeRequest(final HttpFunctionInfo httpFuntionInfo) throws NetworkException
	{
		HttpConnection httpConnection = null;
		APGLog.d("funcInfo.getMethodType() " + httpFuntionInfo.getMethodType() + " HttpConnection.HTTPS_METHOD: 2");
		switch (httpFuntionInfo.getMethodType())
		{
			case 0:
				httpConnection = new HttpGetMethod(httpFuntionInfo.getUrl());
				break;
			case 1:
				httpConnection = new HttpPostMethod(httpFuntionInfo.getUrl());
				break;
				
			case 2:
				httpConnection = new HttpsMethod(httpFuntionInfo.getUrl());
				break;
				
			case 3:
				httpConnection = new HttpPutMethod(httpFuntionInfo.getUrl());
				break;
			case 4:
				httpConnection = new HttpDeleteMethod(httpFuntionInfo.getUrl());
				break;
			case 5:
				httpConnection = new HttpPostBodyMethod(httpFuntionInfo.getUrl());
				break;
				
			case 6:
				httpConnection = new HttpPutBodyMethod(httpFuntionInfo.getUrl());
				break;
		}
		
		final HttpCommand httpCommand = getHttpCommand(httpFuntionInfo);
		// Unlike executer and execute, an unknown method type here raises NetworkException instead
		// of returning a default.
		if (httpConnection == null)
		{
			throw new NetworkException();
		}
		else
		{
			return httpConnection.makeRequestGetHttpResponse(httpCommand);
		}
		
	}

	/**
	 * Executes the HTTP function info.
	 * 
	 * @param funcInfo
	 *            the HTTP function info
	 * @return the status code
	 * @throws NetworkException
	 *             the network exception
	 */
	protected int execute(final HttpFunctionInfo funcInfo) throws NetworkException
	{
		HttpConnection httpConnection = null;
		
		switch (funcInfo.getMethodType())
		{
			case 0:
				httpConnection = new HttpGetMethod(funcInfo.getUrl());
				break;
			case 1:
				httpConnection = new HttpPostMethod(funcInfo.getUrl());
				break;
				
			case 2:
				httpConnection = new HttpsMethod(funcInfo.getUrl());
				break;
				
			case 3:
				httpConnection = new HttpPutMethod(funcInfo.getUrl());
				break;
			case 4:
				httpConnection = new HttpDeleteMethod(funcInfo.getUrl());
				break;
			case 5:
				httpConnection = new HttpPostBodyMethod(funcInfo.getUrl());
				break;
				
			case 6:
				httpConnection = new HttpPutBodyMethod(funcInfo.getUrl());
				break;
		}
		
		final HttpCommand httpCommand = getHttpCommand(funcInfo);
		
		// -1 signals an unknown method type. It cannot collide with a real HTTP status code.
		return httpConnection == null ? -1 : httpConnection.makeRequestGetStatusCode(httpCommand);
	}
	
	/**
	 * Creates the https method.
	 * 
	 * @param functionName
	 *            the function name
	 * @return the http function info
	 */
	protected static HttpFunctionInfo createHttpsMethod(final String functionName)
	{
		final HttpFunctionInfo httpFunctionInfo = new HttpFunctionInfo();
		httpFunctionInfo.setFunctionName(functionName);
		// The factory methods set only name and method type. URL, params, header and body are left
		// for the caller.
		httpFunctionInfo.setMethodType(2);
		return httpFunctionInfo;
	}
	
	/**
	 * Creates the post method.
	 * 
	 * @param functionName
	 *            the function name
	 * @return the http function info
	 */
	protected static HttpFunctionInfo createPostMethod(final String functionName)
	{
		final HttpFunctionInfo httpFunctionInfo = new HttpFunctionInfo();
		httpFunctionInfo.setFunctionName(functionName);
		httpFunctionInfo.setMethodType(1);
		return httpFunctionInfo;
	}
	
	/**
	 * Creates the post body method.
	 * 
	 * @param functionName
	 *            the function name
	 * @return the http function info
	 */
	protected static HttpFunctionInfo createPostBodyMethod(final String functionName)
	{
		final HttpFunctionInfo httpFunctionInfo = new HttpFunctionInfo();
		
		httpFunctionInfo.setFunctionName(functionName);
		httpFunctionInfo.setMethodType(5);
		
		return httpFunctionInfo;
	}
	
	/**
	 * Creates the get method.
	 * 
	 * @param functionName
	 *            the function name
	 * @return the http function info
	 */
	protected static HttpFunctionInfo createGetMethod(final String functionName)
	{
		final HttpFunctionInfo httpFunctionInfo = new HttpFunctionInfo();
		httpFunctionInfo.setFunctionName(functionName);
		httpFunctionInfo.setMethodType(0);
		return httpFunctionInfo;
	}
	
	/**
	 * Creates the put method.
	 * 
	 * @param functionName
	 *            the function name
	 * @return the http function info
	 */
	protected static HttpFunctionInfo createPutMethod(final String functionName)
	{
		final HttpFunctionInfo httpFunctionInfo = new HttpFunctionInfo();
		httpFunctionInfo.setFunctionName(functionName);
		httpFunctionInfo.setMethodType(3);
		return httpFunctionInfo;
	}
	
	/**
	 * Creates the delete method.
	 * 
	 * @param functionName
	 *            the function name
	 * @return the http function info
	 */
	protected static HttpFunctionInfo createDeleteMethod(final String functionName)
	{
		final HttpFunctionInfo httpFunctionInfo = new HttpFunctionInfo();
		httpFunctionInfo.setFunctionName(functionName);
		httpFunctionInfo.setMethodType(4);
		return httpFunctionInfo;
	}
	
	/**
	 * Creates the put body method.
	 * 
	 * @param functionName
	 *            the function name
	 * @return the http function info
	 */
	protected static HttpFunctionInfo createPutBodyMethod(final String functionName)
	{
		final HttpFunctionInfo httpFunctionInfo = new HttpFunctionInfo();
		
		httpFunctionInfo.setFunctionName(functionName);
		httpFunctionInfo.setMethodType(6);
		
		return httpFunctionInfo;
	}
	/**
	 * Creates the http function info header.
	 * 
	 * @param httpFunctionInfo
	 *            the http function info
	 */
	protected void createHttpFunctionInfoHeader(final HttpFunctionInfo httpFunctionInfo)
	{
		// Marks the request as form-encoded and asks for a UTF-8 response. This replaces any
		// header already set.
		final NetParameter[] netParameter = new NetParameter[] { new NetParameter("Accept-Charset", "UTF-8"),
				new NetParameter("Content-Type", "application/x-www-form-urlencoded") };
		httpFunctionInfo.setHeader(netParameter);
	}
}
