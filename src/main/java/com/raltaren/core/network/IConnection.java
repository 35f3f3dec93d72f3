/*
 * Contract for sending an HTTP-style request and getting back either the response body as text or
 * only its status code.
 */
package com.raltaren.core.network;

import vn.obnonex.android.core.exceptions.NetworkException;
import vn.obnonex.android.core.network.NetParameter;

public interface IConnection {
    String requestData(String url, String method, String param, NetParameter[] headers) throws NetworkException;

    int requestStatusCode(String url, String method, String param, NetParameter[] headers) throws NetworkException;
}
