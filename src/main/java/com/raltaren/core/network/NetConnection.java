/*
 * Sends HTTP requests over HttpURLConnection in two variants that share the same setup: one reads
 * the whole response body into a string, the other returns only the status code. Each call opens
 * its own connection, sets the method, headers and connect timeout, and writes a body for methods
 * other than GET and HEAD. It then closes its streams and disconnects in finally. Low-level I/O
 * failures are rethrown as NetworkException or ApplicationException.
 */
package com.raltaren.core.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;

import vn.obnonex.android.core.exceptions.ApplicationException;
import vn.obnonex.android.core.exceptions.NetworkException;
import vn.obnonex.android.core.network.NetParameter;
import vn.obnonex.android.core.util.StringUtils;

public class NetConnection implements IConnection {

	/**
	 * This is the connect timeout only, 20 * 1000 = 20000 ms; reading the response is not bounded
	 * by this value.
	 */
	private final static int OBNONEX_HTTP_CONNECTION_TIMEOUT = 20 * 1000; // In
																		// milliseconds

	@Override
	public String requestData(String apiURL, String requestMethod, String postBody, NetParameter[] headers)
			throws NetworkException {
		// A blank URL or method skips the network entirely and yields null rather than an empty
		// string.
		if (StringUtils.isBlank(apiURL) || StringUtils.isBlank(requestMethod)) {
			return null;
		}
		StringBuilder bufferData = new StringBuilder();
		InputStream input = null;
		DataOutputStream dos = null;
		ByteArrayOutputStream bos = null;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(apiURL);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);

			// The check ignores case, so "get" or "Head" send no body, while "POST", "put" or any
			// other method opens the output stream.
			boolean sendBody = !"GET".equalsIgnoreCase(requestMethod) && !"HEAD".equalsIgnoreCase(requestMethod);
			connection.setDoOutput(sendBody);
			connection.setUseCaches(false);
			connection.setRequestMethod(requestMethod);
			connection.setConnectTimeout(OBNONEX_HTTP_CONNECTION_TIMEOUT);

			// set request headers
			if (headers != null && headers.length > 0) {
				for (NetParameter item : headers) {
					connection.setRequestProperty(item.getName(), item.getValue());
				}
			}

			// send request information
			if (sendBody) {
				dos = new DataOutputStream(connection.getOutputStream());

				// For a body-sending method with a blank body, the stream is still opened and
				// flushed, so an empty body is sent.
				if (StringUtils.isNotBlank(postBody)) {
					// writeBytes sends each char as its low-order byte only.
					dos.writeBytes(postBody);
				}
				dos.flush();
			}

			// Getting the input stream performs the request; for error statuses HttpURLConnection
			// throws an IOException here, which ends up in the IOException branch below.
			input = connection.getInputStream();
			bos = new ByteArrayOutputStream();
			int length = 1024;
			byte[] buffer = new byte[length];
			int len = -1;
			while ((len = input.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			byte[] bf = bos.toByteArray();
			// Decodes with the platform default charset, since no charset is given.
			String s = new String(bf);
			bufferData.append(s);
		} catch (UnknownHostException ex) {
			throw new NetworkException(ex);
		} catch (ConnectException ex) {
			throw new NetworkException(ex);
		} catch (SocketTimeoutException ex) {
			// Timeout and SSL failures are reported without the original exception as the cause.
			throw new NetworkException();
		} catch (SocketException ex) {
			throw new ApplicationException(ex);
		} catch (ConnectTimeoutException ex) {
			throw new ApplicationException(ex);
		} catch (MalformedURLException ex) {
			throw new ApplicationException(ex);
		} catch (ProtocolException ex) {
			throw new ApplicationException(ex);
		} catch (SSLException ex) {
			throw new NetworkException();
		} catch (IOException ex) {
			// Catches the remaining I/O errors, including HTTP error responses; it must stay after
			// the more specific IOException subclasses or those catches would not compile.
			throw new ApplicationException(ex);
		} catch (OutOfMemoryError ex) {
			throw new ApplicationException(ex);
		} finally {

			// Close failures are swallowed, so disconnect still runs and the result or the
			// exception already thrown is not replaced.
			try {
				if (dos != null) {
					dos.close();
				}

				if (bos != null) {
					bos.close();
				}
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {

			}

			if (connection != null) {
				connection.disconnect();
			}

		}

		return bufferData.toString();
	}

	@Override
	public int requestStatusCode(String apiURL, String requestMethod, String postBody, NetParameter[] headers)
			throws NetworkException {
		// Stays 0 when the URL or method is blank, so callers see 0 instead of a real HTTP status.
		int statusCode = 0;

		if (StringUtils.isBlank(apiURL) || StringUtils.isBlank(requestMethod)) {
			return statusCode;
		}
		InputStream input = null;
		DataOutputStream dos = null;
		ByteArrayOutputStream bos = null;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(apiURL);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);

			boolean sendBody = !"GET".equalsIgnoreCase(requestMethod) && !"HEAD".equalsIgnoreCase(requestMethod);
			connection.setDoOutput(sendBody);
			connection.setUseCaches(false);
			connection.setRequestMethod(requestMethod);
			connection.setConnectTimeout(OBNONEX_HTTP_CONNECTION_TIMEOUT);

			// set request headers
			if (headers != null && headers.length > 0) {
				for (NetParameter item : headers) {
					connection.setRequestProperty(item.getName(), item.getValue());
				}
			}

			// send request information
			if (sendBody) {
				dos = new DataOutputStream(connection.getOutputStream());

				if (StringUtils.isNotBlank(postBody)) {
					dos.writeBytes(postBody);
				}
				dos.flush();
			}

			// Reading the status code performs the request; unlike getInputStream, it returns 4xx
			// and 5xx codes instead of throwing.
			statusCode = connection.getResponseCode();
		} catch (UnknownHostException ex) {
			throw new NetworkException(ex);
		} catch (ConnectException ex) {
			throw new NetworkException(ex);
		} catch (SocketTimeoutException ex) {
			throw new NetworkException();
		} catch (SocketException ex) {
			throw new ApplicationException(ex);
		} catch (ConnectTimeoutException ex) {
			throw new ApplicationException(ex);
		} catch (MalformedURLException ex) {
			throw new ApplicationException(ex);
		} catch (ProtocolException ex) {
			throw new ApplicationException(ex);
		} catch (SSLException ex) {
			throw new NetworkException();
		} catch (IOException ex) {
			throw new ApplicationException(ex);
		} catch (OutOfMemoryError ex) {
			throw new ApplicationException(ex);
		} finally {

			try {
				if (dos != null) {
					dos.close();
				}

				if (bos != null) {
					bos.close();
				}
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {

			}

			// Runs in finally, so the connection is disconnected whether the call returned or
			// threw.
			if (connection != null) {
				connection.disconnect();
			}

		}

		return statusCode;

	}

}
