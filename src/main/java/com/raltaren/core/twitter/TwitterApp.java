/*
 * Runs the OAuth sign-in with Twitter and posts status updates once signed in. authorize fetches a
 * request token on a worker thread, and mHandler then opens a TwitterDialog on the authorization
 * URL. The dialog's completion passes the callback URL to processToken, which exchanges the
 * verifier for an access token on another worker thread, checks it with verifyCredentials and
 * saves it with the user name in TwitterSession. mHttpOauthConsumer carries the request token
 * between those two steps, and mHandler reports each outcome to mListener, so setListener must
 * come before authorize.
 */
package com.raltaren.core.twitter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.raltaren.core.R;
import com.raltaren.core.dialog.TwitterDialog;

import java.net.URLDecoder;

import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;

import vn.obnonex.android.core.util.PreferenceManager;

/**
 * This class provides a quick and easy way to quickstart a Twitter 
 * application. It handles all the OAuth goodness under the hood so
 * that the developer doesn't have to. 
 */
public class TwitterApp {
	
	private static final String TAG						= "TwitterApp";
	
	public static final String OAUTH_CALLBACK_SCHEME 	= "x-padcloud-twitter";
    public static final String OAUTH_CALLBACK_HOST 		= "callback";
    public static final String TWITTER_CALLBACK_URL 	= OAUTH_CALLBACK_SCHEME + "://" + OAUTH_CALLBACK_HOST;
	
	private Twitter mTwitter;
	private TwitterSession mSession;
	/**
	 * Null means not signed in; loaded from the session at construction, set by processToken,
	 * cleared by resetAccessToken.
	 */
	private AccessToken mAccessToken;
	/**
	 * The same consumer must serve both authorize and processToken, because retrieveAccessToken
	 * reads the request token stored in it.
	 */
	private CommonsHttpOAuthConsumer mHttpOauthConsumer;
	private OAuthProvider mHttpOauthprovider;
	private String mConsumerKey;
	private String mSecretKey;
	/**
	 * Shown before each worker thread starts and dismissed by mHandler on every result, success or
	 * error.
	 */
	private ProgressDialog mProgressDlg;
	private TwDialogListener mListener;
	private Context context;
	
	private static final String REQUEST_TOKEN_URL = "https://api.twitter.com/oauth/request_token";
	private static final String ACCESS_TOKEN_URL = "https://api.twitter.com/oauth/access_token";
	private static final String AUTHORIZE_URL = "https://api.twitter.com/oauth/authorize";
	
	
	/**
	 * onComplete receives an empty string after a successful sign-in; onError receives a fixed
	 * description of the failed step.
	 */
	public interface TwDialogListener {
		
		public void onComplete(String value);
		
		public void onError(String value);
    }

	public TwitterApp(Context context, String consumerKey, String secretKey) {
		this.context = context;
		mTwitter = new TwitterFactory().getInstance();
		mSession = new TwitterSession(context);
		mProgressDlg = new ProgressDialog(context);
		mProgressDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Log.e("TUNT", "consumerKey " + consumerKey);
		mConsumerKey = consumerKey;
		mSecretKey 	 = secretKey;
		
		mHttpOauthConsumer  = new CommonsHttpOAuthConsumer(mConsumerKey, mSecretKey);
		mHttpOauthprovider  = new DefaultOAuthProvider(REQUEST_TOKEN_URL, ACCESS_TOKEN_URL, AUTHORIZE_URL);
		
		// A previously saved token lets a returning user skip authorize.
		mAccessToken = mSession.getAccessToken();
	
		configureToken();
	}
	
	public void setListener(TwDialogListener listener) {
		mListener = listener;
	}

	@SuppressWarnings("deprecation")
	private void configureToken() {
		if (mAccessToken != null) {
			mTwitter.setOAuthConsumer(mConsumerKey, mSecretKey);
			mTwitter.setOAuthAccessToken(mAccessToken);
						
		}
	}
	
    
    public boolean hasAccessToken() {
    	return (mAccessToken == null) ? false : true;
    }
    
    public void resetAccessToken() {
    	// Clears the saved token and the in-memory one; mTwitter is not touched here.
    	if (mAccessToken != null) {
    		mSession.resetAccessToken();
    		
    		mAccessToken = null;
    	}
    }
    
    public String getUsername() {
    	return mSession.getUsername();
    }
	
    public void updateStatus(String status) throws Exception {
		try {			
			mTwitter.updateStatus(status);
			
		} catch (TwitterException e) {			
			throw e;
		}
	}

    public void authorize() {
		mProgressDlg.setMessage(context.getString(R.string.str_sharetwitter_initializing));
		mProgressDlg.show();
		final PreferenceManager preferenceManager = new PreferenceManager(context);
		new Thread() {
			@Override
			public void run() {
				String 	authUrl = "";
				// Starts as failure (1) and becomes 0 only after retrieveRequestToken returns.
				int 	what 	= 1;	
				
				try {
					authUrl = mHttpOauthprovider.retrieveRequestToken(mHttpOauthConsumer, preferenceManager.getString("TWITTER_CALLBACK_URL", ""));
					
					what = 0;					
					
					Log.d(TAG, "Request token url " + authUrl);
					
				} catch (Exception e) {
					Log.e("TUNT", "Failed to get request token" + "\n " + e.getMessage());
					Log.d(TAG, "Failed to get request token");
					
					e.printStackTrace();
				}
				
				// arg1 = 1 tells mHandler this was the request-token step; obj carries the
				// authorization URL, or an empty string on failure.
				mHandler.sendMessage(mHandler.obtainMessage(what, 1, 0, authUrl));
			}
		}.start();
	}
	
	public void processToken(final String callbackUrl) {
		
		mProgressDlg.setMessage(context.getString(R.string.str_sharetwitter_finalizing));
		mProgressDlg.show();

		Log.e("TUNT", "callbackUrl " + callbackUrl);
		
		// Read on the calling thread before the worker starts; an empty verifier is still sent to
		// retrieveAccessToken.
		final String verifier = getVerifier(callbackUrl);

		
		
		new Thread() {
			@Override
			public void run() {
				int what = 1;
				
				try {
					mHttpOauthprovider.retrieveAccessToken(mHttpOauthConsumer, verifier);
					
					// After retrieveAccessToken the consumer holds the access token and secret, so
					// they are copied from it.
					mAccessToken = new AccessToken(mHttpOauthConsumer.getToken(), mHttpOauthConsumer.getTokenSecret());
					
					configureToken();
					
					// Fetches the user so the name can be saved with the token; any exception
					// leaves what at 1.
					User user = mTwitter.verifyCredentials();
										
					mSession.storeAccessToken(mAccessToken, user.getName());
					
					what = 0;
					
				} catch (Exception e) {
					Log.d(TAG, "Error getting access token");
					
					e.printStackTrace();				
				}
				
				// arg1 = 2 marks the access-token step for mHandler.
				mHandler.sendMessage(mHandler.obtainMessage(what, 2, 0));
			}
		}.start();
	}	
	
	/**
	 * Example: for a callback URL ending in "?oauth_token=a&oauth_verifier=b", splitting on "&"
	 * yields "oauth_verifier=b", whose decoded key matches, so "b" is returned. A URL that does
	 * not contain the stored callback URL gives an empty string.
	 */
	private String getVerifier(String callbackUrl) {
		final PreferenceManager preferenceManager = new PreferenceManager(context);

		
		String verifier 	= "";		
		
		if (!callbackUrl.contains(preferenceManager.getString("TWITTER_CALLBACK_URL", ""))) {
			return verifier;
		}
		
		String [] urlParameters = callbackUrl.split("&");
		
		for (String parameter : urlParameters) {
			String [] keyValue = parameter.split("=");
			
			if (URLDecoder.decode(keyValue[0]).equals("oauth_verifier")) {
				verifier = URLDecoder.decode(keyValue[1]);
				break;
			}
		}
		
		return verifier;
	}
	
	private void showLoginDialog(String url) {
		final TwDialogListener listener = new TwDialogListener() {
			@Override
			public void onComplete(String value) {
				processToken(value);
			}
			
			@Override
			public void onError(String value) {
				// The dialog's own message is discarded in favour of a fixed one.
				mListener.onError("Failed opening authorization page");
			}
		};
		
		new TwitterDialog(context, url, listener).show();
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgressDlg.dismiss();
			
			// what 1 is failure, 0 success; arg1 1 is the request-token step, anything else the
			// access-token step.
			if (msg.what == 1) {
				if (msg.arg1 == 1)
					mListener.onError("Error getting request token");
				else
					mListener.onError("Error getting access token");
			} else {
				if (msg.arg1 == 1)
					showLoginDialog((String) msg.obj);
				else
					mListener.onComplete("");
			}
		}
	};
	

	/**
	 * Clears session cookies and mTwitter's token but leaves the token saved in TwitterSession.
	 */
	public void logoutTwitter(){
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();	
		mTwitter.setOAuthAccessToken(null);						
		mTwitter.shutdown();
	}

	
}
