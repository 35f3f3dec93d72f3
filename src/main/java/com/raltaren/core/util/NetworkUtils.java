/*
 * Checks whether a Wi-Fi or mobile network is connected, and logs the user out of Facebook and
 * Twitter in one call. A lazily created shared instance holds the application context, but the
 * static checks take a context directly and do not use it.
 */
package com.raltaren.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raltaren.core.facebook.SessionEvents;
import com.raltaren.core.twitter.TwitterApp;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;

/**
 * Utility for handling network.
 * 
 * 
 */
public class NetworkUtils {

	private static NetworkUtils _instance;
	private Context _context;
	
	public NetworkUtils(Context context){
		// Keeping the application context instead of the passed one means the shared instance does
		// not hold on to an Activity.
		_context = context.getApplicationContext();
	}
	
	public static NetworkUtils getInstance(Context context){
		// Only the first call's context is used. Later contexts are ignored once the instance
		// exists.
		if(_instance == null){
			_instance = new NetworkUtils(context);
		}
		return _instance;
	}

	public static boolean isNetworkSettingEnable(Context context) {
		boolean result = false;
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();

		if (netInfo != null) {
			for (final NetworkInfo ni : netInfo) {
				// Only Wi-Fi and mobile networks are considered. A connected network of any other
				// type still yields false.
				if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
					if (ni.isConnected()) {
						haveConnectedWifi = true;
					}						
				}
				if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
					if (ni.isConnected()) {
						haveConnectedMobile = true;
					}
				}					
			}
		}

		if (haveConnectedWifi || haveConnectedMobile) {
			result = true;
		}
		return result;
	}
	
	public static boolean hasInternetConnection(Context context) {
	    return isNetworkSettingEnable(context);
	}
	
	public static void logoutSocialNetwork(Context _context, TwitterApp twitterApp, Facebook mFacebook,
			 AsyncFacebookRunner.RequestListener mLogoutListener){
		// Facebook logout runs asynchronously and reports to mLogoutListener later. The Twitter
		// logout after it runs immediately, before Facebook has finished.
		SessionEvents.onLogoutBegin();
        AsyncFacebookRunner asyncRunner = new AsyncFacebookRunner(mFacebook);
		asyncRunner.logout(_context, mLogoutListener);
		twitterApp.logoutTwitter();
    }
}
