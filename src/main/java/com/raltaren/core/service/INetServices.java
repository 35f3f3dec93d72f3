/*
 * Declares the calls the app makes to its server: logging errors and events, fetching headline,
 * file, issue and feed lists, managing push registration and subscriber state, and reporting
 * downloads. Every method may throw NetworkException.
 */
package com.raltaren.core.service;

import android.content.Context;

import vn.obnonex.android.core.exceptions.NetworkException;
import vn.obnonex.android.core.network.NetParameter;

public interface INetServices {
	String serverPUTLogErrorURL(Context context, String message) throws NetworkException;

	String serverPUTLogEventURL(Context context, String message) throws NetworkException;

	/**
	 * This and the next two fetch methods also declare Throwable, so callers must catch or declare
	 * it.
	 */
	String getHeadlineList(NetParameter[] headers, Context context) throws NetworkException, Throwable;

	String getFileItemList(String auid, NetParameter[] headers, Context context) throws NetworkException, Throwable;

	String getIssueList(NetParameter[] headerList, boolean turnonoffAuId, Context context) throws NetworkException, Throwable;

	void unRegisterPushNotification(String token, Context context) throws NetworkException;

	boolean registerPushNotification(String token, Context context) throws NetworkException;

	String deregistrateSubcriber(Context context) throws NetworkException;

	String serverPUTIssueDownloaded(Context context, String device_token) throws NetworkException;

	/**
	 * Unlike the other methods, this takes a host string rather than a Context.
	 */
	String getSubscriberStatus(String host) throws NetworkException;

	String checkSubcriberDeregistrationAllowed(Context context) throws NetworkException;

	String getSubcriberConfigAPI(Context context) throws NetworkException;

	String getFeedsList(Context context) throws NetworkException;
}
