/*
 * A dialog-style activity that logs a subscriber in, using either one subscription code or a
 * username and password, and then shows the server's message and/or opens a landing page. The OK
 * button disables both buttons and starts ActionLoginAsyncTask, whose doInBackground validates the
 * input and calls doSubscriberLoginForLogin, which in turn queries the server through
 * getServerInfoForSubscriptionLogin. Those helpers leave their results in the shared fields
 * message, urlOpen, landingPageURL and clientAccessToken, and onPostExecute reads them on the UI
 * thread to pick a dialog or page. actionLogin runs the same login steps synchronously and opens
 * the page with a VIEW intent instead.
 */
package com.raltaren.core.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.business.BuGlobals;
import com.raltaren.core.business.BuManagement;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.NetworkUtils;
import com.raltaren.core.util.Utils;

import vn.obnonex.android.core.intents.IntentManager;
import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

public class AcPopupLogin extends AppActivity implements
		View.OnClickListener {
	// Resource
	private String message = null;
	private EditText mEtUserName, mEtPassword;
	private TextView mTxTitleLogin;
	private Button mBtnOkLogin, mBtnCancelLogin;
    PreferenceManager preferenceManager;
    /**
     * Full landing page address with query parameters, built by doSubscriberLoginForLogin; null
     * when the server sent no url: line.
     */
    String urlOpen = null;
    private String landingPageURL;
    /**
     * Third response line; saved under the preference key cat when not blank.
     */
    String clientAccessToken = null;
    /**
     * Copied from message and urlOpen at the end of doInBackground, so onPostExecute can decide on
     * the UI thread which dialog or page to show.
     */
    private boolean flagMessage, flagGotoURLPage;
    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_login);	
		preferenceManager = new PreferenceManager(this);
        // Resource
        mTxTitleLogin = (TextView) findViewById(R.id.textview_title_subscriber);
        mEtUserName = (EditText) findViewById(R.id.edittext_username_subscriber);
        mEtPassword = (EditText) findViewById(R.id.edittext_password_subscriber);       
        mBtnCancelLogin = (Button) findViewById(R.id.btn_cancel_subscriber);
        mBtnCancelLogin.setOnClickListener(this);
        mBtnOkLogin = (Button) findViewById(R.id.btn_ok_subscriber);
        mBtnOkLogin.setOnClickListener(this);
       
        //check reg type
        if (preferenceManager.getBoolean("SUBSCRIBER_REGISTRATION_CODE", false)) {
            // In registration-code mode the username field takes the whole code, so the password
            // field is hidden and the hint cleared; the code is split into two parts later.
            mTxTitleLogin.setText(getString(R.string.subscriptionCodeLoginMessage));
            mEtPassword.setVisibility(View.GONE);
            mEtUserName.setHint("");
        } else {
            mTxTitleLogin.setText(getString(R.string.subscriptionLoginMessage));
            mEtPassword.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A login attempt leaves both buttons disabled when it opens the landing page, so
        // re-enabling them here lets the user retry on return.
        mBtnOkLogin.setEnabled(true);
        mBtnCancelLogin.setEnabled(true);
    }
    @Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_cancel_subscriber) {
			InputMethodManager inputManager = (InputMethodManager) 
					  getSystemService(Context.INPUT_METHOD_SERVICE); 
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
			     InputMethodManager.HIDE_NOT_ALWAYS); 
			finish();
		} else if (v.getId() == R.id.btn_ok_subscriber) {
			InputMethodManager inputManager = (InputMethodManager) 
					  getSystemService(Context.INPUT_METHOD_SERVICE); 
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
			     InputMethodManager.HIDE_NOT_ALWAYS); 	
			// Disabled buttons ignore taps, so a second login task cannot be started until
			// onPostExecute or onResume re-enables them.
			mBtnOkLogin.setEnabled(false);
			mBtnCancelLogin.setEnabled(false);
			new ActionLoginAsyncTask().execute(0);
		}
	}
	@Override
	public boolean onTouchEvent (MotionEvent event) {
		// Touches outside the window are reported as not handled without reaching the base class;
		// all other events get the default handling.
		if (MotionEvent.ACTION_OUTSIDE==event.getAction())
			return false;
 		else {
 			return super.onTouchEvent(event);
 		}
	}
	
	///Xu ly chay ngam nen post message
	private class ActionLoginAsyncTask extends AsyncTask<Integer, Integer, Integer> {
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected Integer doInBackground(Integer... params) {
			APGLog.d("Robin", "doInBackground ActionLoginAsyncTask");
			// Returns 0 when no input or network error occurred, otherwise the string resource id
			// of the error, which onPostExecute shows.
			int errorCode = 0;
			flagMessage = false;
			flagGotoURLPage = false;
			String username, password;
			if (preferenceManager.getBoolean("SUBSCRIBER_REGISTRATION_CODE", false)) {
				String code = mEtUserName.getText().toString().trim();
				
				if (StringUtils.isBlank(code)) {
					errorCode = R.string.subscriptionCodeEmptyFieldsError;
					return errorCode;
				}
				// A code must be exactly 11 characters with a hyphen at index 5, e.g. ABCDE-FGHIJ
				// becomes username ABCDE and password FGHIJ.
				if ((code.length() != 11) || (!code.substring(5, 6).equals("-"))) {
					errorCode = R.string.subscriptionCodeFormatError;
					return errorCode;
				}
				
				username = code.substring(0, 5);
				password = code.substring(6);
			} else {
				username = mEtUserName.getText().toString().trim();
				password = mEtPassword.getText().toString().trim();
				
				if (StringUtils.isBlank(username) || StringUtils.isBlank(password)) {
					errorCode = R.string.subscriptionLoginEmptyFieldsError;
					return errorCode;
				}
			}
			// With LOCK_SCREEN_SERVER on, the lock-screen registration is marked unfinished before
			// each attempt.
			if (preferenceManager.getBoolean("LOCK_SCREEN_SERVER", false)) {
				preferenceManager.saveBoolean("appState_lockScreenRegistrationFinished", false);
			}
			
			if (!NetworkUtils.hasInternetConnection(AcPopupLogin.this)) {
				errorCode = R.string.subscriptionLoginNoInternet;
			} else {
				String publicationID = preferenceManager.getString("KEY_PUBLICATION_ID", "");
				
				doSubscriberLoginForLogin(username, password, publicationID);
				
				// Without internet both flags stay false from the reset at the top of the method,
				// and only the error code is returned.
				flagMessage = false;
				if (message != null) {
					flagMessage = true;
				}
				
				flagGotoURLPage = false;
				if (urlOpen != null) {
					flagGotoURLPage = true;
				}
			}
			
			return errorCode;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			APGLog.d("Robin", "gotoAcLandingPageURLInfo(urlOpen) : "+urlOpen);
	       	APGLog.d("Robin", "onPostExecute ActionLoginAsyncTask");
	     
			// A server message takes precedence and the landing page opens only after OK; with no
			// message the page opens directly; otherwise any error resource is shown and the
			// buttons are re-enabled.
			if(flagMessage) {
				APGLog.d("Robin", "flagMessage onPostExecute ActionLoginAsyncTask");
	        	new AlertDialog.Builder(AcPopupLogin.this)
	            .setTitle("")
	            .setMessage(message)
	            .setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener(){
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                     
	                	if (flagGotoURLPage) {
	                		APGLog.d("Robin", "flagGotoURLPage:True onPostExecute ActionLoginAsyncTask");
	                		gotoAcLandingPageURLInfo(urlOpen);                		
	                	} else {
	                		APGLog.d("Robin", "flagGotoURLPage:False onPostExecute ActionLoginAsyncTask");
	                    	mBtnOkLogin.setEnabled(true);
	            			mBtnCancelLogin.setEnabled(true);
	                	}
	                	
		            }
		        }).show();
				
			} else {
								
				if(flagGotoURLPage) {
					APGLog.d("Robin", "flagGotoURLPage onPostExecute ActionLoginAsyncTask");
					gotoAcLandingPageURLInfo(urlOpen);
				} else {
						
					// A failed check with no server message and no URL returns 0, so no dialog
					// appears and only the buttons come back.
					if (result != 0) {
				       	APGLog.d("Robin", "else onPostExecute ActionLoginAsyncTask");
						showMessage(getString(result));
					}
					mBtnOkLogin.setEnabled(true);
					mBtnCancelLogin.setEnabled(true);
				}			   
			}			
		}
	}

    //display message
    private void showMessage(String mess) {
    	showMessage(mess, null);
    }
    private void showMessage(String mess, DialogInterface.OnClickListener onOk) {
    	// A null listener gives an OK button that just dismisses the dialog.
    	new AlertDialog.Builder(this)
        .setTitle("")
        .setMessage(mess)
        .setNeutralButton(R.string.buttonOK, onOk)
        .show();    	
    }
    //login on the calling thread, then show the server message and open the landing page
    public void actionLogin() {
    	// Unlike the async task, an empty or malformed code makes this return silently with no
    	// error message shown.
    	String username, password;
    	if (preferenceManager.getBoolean("SUBSCRIBER_REGISTRATION_CODE", false)) {
    		String code = mEtUserName.getText().toString().trim();
    		
			if (StringUtils.isBlank(code))
				return;

			if ((code.length() != 11) || (!code.substring(5, 6).equals("-")))
				return;
			
			username = code.substring(0, 5);
			password = code.substring(6);
    	} else {
    		username = mEtUserName.getText().toString().trim();
    		password = mEtPassword.getText().toString().trim();
    	}
    	if (preferenceManager.getBoolean("LOCK_SCREEN_SERVER", false)) {
			preferenceManager.saveBoolean("appState_lockScreenRegistrationFinished", false);
		}
		String publicationID = preferenceManager.getString("KEY_PUBLICATION_ID", "");
		doSubscriberLoginForLogin(username, password, publicationID);
		// With a message the activity finishes only once OK is tapped; without one it finishes
		// right after the optional browser launch.
		if (message != null) {
			showMessage(message, new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
		}
		
		if (urlOpen != null) {
	        // This path hands the URL to any app handling ACTION_VIEW, whereas the async path
	        // opens it in AcLandingPageURL.
	        Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(urlOpen));
	        startActivity(browserIntent);
		}
		if (message == null) {
			finish();
		}
    }    
    //check username and password
    private boolean doSubscriberLoginForLogin(String login, String password, String publicationID) {
    	// Preparing
		getPreferenceManager().saveString("appState_subscriptionLogin", "");
		// Stored credentials are cleared before every attempt, so they end up set only after the
		// server answers yes.
		getPreferenceManager().saveString("appState_subscriptionPassword", "");
		// Reset so that a previous attempt's page cannot be reopened by this one.
		urlOpen = null;
		landingPageURL = null;
		
		// Check login
		boolean result = false;
		// Blank input skips the server call and leaves message untouched; the method then returns
		// false with urlOpen null.
		if (!StringUtils.isBlank(login) && !StringUtils.isBlank(password)) {
			// Both parts must pass Utils.checkSubscriptionLoginPassword; otherwise the format
			// error becomes the message and no request is sent.
			if (Utils.checkSubscriptionLoginPassword(login) && Utils.checkSubscriptionLoginPassword(password)) {				
				// Check on server
				if (getServerInfoForSubscriptionLogin(login, password, publicationID)) {
					getPreferenceManager().saveString("appState_subscriptionLogin", login);
					getPreferenceManager().saveString("appState_subscriptionPassword", password);
					
					result = true;
				}
				
				// Client access token
				if (!StringUtils.isBlank(clientAccessToken)) {
					// The token is saved whenever the server sent one, even when the answer was
					// not yes.
					getPreferenceManager().saveString("cat", clientAccessToken);
				}
			} else {
				message = getString(R.string.subscriptionInputFormatError);
			}

	        // Landingpage URL
	        if (landingPageURL != null) {
	        	if ((getBaseContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
	        	}
	        	// Local testing
	        	if (preferenceManager.getBoolean("LOCAL_TEST", false)) {
					// With LOCAL_TEST on, everything before /padcloud/landingpage is dropped and
					// the serverAPI() base is prefixed, so a URL ending in
					// /padcloud/landingpage?a=1 keeps only that suffix.
					if (landingPageURL.contains("/padcloud/landingpage")) {
						landingPageURL = landingPageURL.substring(landingPageURL.indexOf("/padcloud/landingpage"));
			        	landingPageURL = BuGlobals.getInstance(AcPopupLogin.this).serverAPI() + landingPageURL;
					}
	        	}
	        	
	        	// Prepare URL
	        	String urlWithParams;
	        	// Picks the separator by whether a query already exists, e.g. page?x=1 continues
	        	// with &lang= while page starts with ?lang=.
	        	if (landingPageURL.contains("?")) {
	        		urlWithParams = landingPageURL + "&";
				} else {
					urlWithParams = landingPageURL + "?";
				}
	        	
	        	StringBuilder sbUrl = new StringBuilder();
	        	sbUrl.append(urlWithParams);
	        	sbUrl.append("lang=");
	        	sbUrl.append(getString(R.string.languageID));
	        	sbUrl.append("&pdid=");
	        	sbUrl.append(getPreferenceManager().getString("udid", ""));
	        	sbUrl.append("&pdid2=&publication=");
	        	sbUrl.append(publicationID);
	        	sbUrl.append("&platform=");
	        	sbUrl.append(Utils.getHardwarePlatform());
	        	sbUrl.append("&cv=");
	        	sbUrl.append(Utils.getClientVersion(AcPopupLogin.this));
	        	// urlOpen is set only here, so it stays null when the response had no url: line or
	        	// the input failed the checks.
	        	urlOpen = sbUrl.toString();
	        	APGLog.d("Robin", "urlOpen of loading page: "+urlOpen);
	        }
		}
		
		return result;
	}

	// Subscription login check on server
	private boolean getServerInfoForSubscriptionLogin(String login, String password, String publicationID) { 
		// Prepare data
		StringBuilder temp = new StringBuilder();
		// The query carries language, device id, publication, platform and client version,
		// followed by the login and password exactly as typed.
		temp.append(BuGlobals.getInstance(AcPopupLogin.this).subcriptionLoginCheckURL());
		temp.append("?lang=");
		temp.append(getString(R.string.languageID));
		temp.append("&pdid=");
		temp.append(getPreferenceManager().getString("udid", ""));
		temp.append("&pdid2=");
		temp.append("");
		temp.append("&publication=");
		temp.append(publicationID);
		temp.append("&platform=");
		temp.append(Utils.getHardwarePlatform());
		temp.append("&cv=");
		temp.append(Utils.getClientVersion(AcPopupLogin.this));
		temp.append("&subscrlogin=");
		temp.append(login);
		temp.append("&subscrpassword=");
		temp.append(password);

		// Request server (logged without the password)
		APGLog.d(getClass(), "getServerInfoForSubscriptionLogin request: " + temp.substring(0, temp.lastIndexOf("&subscrpassword=")));
		String response = null;
		try {
			// Any exception from the request leaves response null and is handled like no answer.
			response = BuManagement.Instance.getNetService().getSubscriberStatus(temp.toString());
		} catch (Exception e) {
		}
		// Only the status line is logged, the access token stays out of the log
		APGLog.d(getClass(), "getServerInfoForSubscriptionLogin response: " + (response == null ? null : response.split("\n")[0]));

		// Analyze response
		message = getString(R.string.subscriptionCheckNoAnswer);
		// message is preset to the no-answer text, so a null response leaves that text for the
		// caller to show.
		if (response == null)
			return false;

		// Response is line based: the first line is yes or url:<address>, the second an optional
		// message, the third an optional token; only a first line that equals yes after trimming
		// counts as success.
		message = null;
		landingPageURL = null;
		clientAccessToken = null;
		String[] separated;
		separated = response.split("\n");
		// Second line server message
		if (separated.length > 1) {
			if (separated[1].length() > 0) {
				message = separated[1];
			}
		}

		// First line: data or status
		if (separated[0].length() > 4) {
			// A first line longer than four characters starting with url: gives the landing URL,
			// e.g. url: /page yields /page after trimming; such a line is not yes, so the method
			// returns false.
			String temp1 = separated[0].substring(0, 4);
			if ("url:".equals(temp1)) {
				landingPageURL = separated[0].substring(4).toString().trim();
				APGLog.d("Robin", "landingPageURL: "+landingPageURL);
			}
		}

		// Third line client access token
		if (separated.length >= 3) {
			if (separated[2].length() > 0) {
				clientAccessToken = separated[2];
			}
		}
		
		// Return authentication result
		return "yes".equals(separated[0].toString().trim());
	}

	/**
	 * Opens AcLandingPageURL with the URL under the bundle key pageURL, without finishing this
	 * activity.
	 */
	private void gotoAcLandingPageURLInfo(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("pageURL", url);
		IntentManager.startActivity(this, AcLandingPageURL.class, bundle, null);
	}
}
