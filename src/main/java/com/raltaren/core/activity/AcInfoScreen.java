/*
 * Shows an about panel in a full-screen WebView, built from a bundled HTML asset with a version
 * footer added, plus buttons to close, contact or log in or out. The contact button builds a
 * contact URL off the UI thread and opens it in a landing-page activity. The subscriber button
 * either runs a login with a stored passcode or, when deregistration is allowed, confirms logout.
 * Logout deregisters on the server, resets preferences, deletes local issues and then routes to
 * another screen. The nested tasks and the activity share the fields message, urlOpen, infoTxt,
 * landingPageURL, the two flags and the one progress dialog.
 */
package com.raltaren.core.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.raltaren.core.R;
import com.raltaren.core.business.BuEncryption;
import com.raltaren.core.business.BuGlobals;
import com.raltaren.core.business.BuManagement;
import com.raltaren.core.business.BuPublicationIssue;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.service.NetServices;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.NetworkUtils;
import com.raltaren.core.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vn.obnonex.android.core.intents.IntentManager;
import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

/**
 * Activity that also acts as the click listener for its own three buttons; nested AsyncTasks read
 * and write its fields directly.
 */
@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class AcInfoScreen extends AppActivity implements View.OnClickListener{
	private Button mBtnClose;
	private Button mBtnSubscriber;
	private Button mBtnContact;

	// Text from the last login check: a server message, a no-answer text or a format error; null
	// when the server sent no second line.
	private String message = null;
	// Landing URL taken from a "url:" first line of the login response; reset to null on every
	// non-null response.
	private String landingPageURL;
	private WebView		mWebView;
	private ProgressDialog mProgressDialog;
	// Set in CheckPasscodeAsyncTask's background step and read in its onPostExecute, so they must
	// be reset at the start of each run.
	private boolean flagMessage;
	private boolean flagGotoURLPage;
	// Filled by checkDevEnabledForPublication with the trimmed server response;
	// TouchContactAsyncTask can show it.
	String infoTxt = null;
	// Written from background threads and read later on the UI thread to navigate; holds either
	// the contact URL or the login landing URL.
	String urlOpen = null;
	
	private DeregistrationAsyncTask mDeregistrationAsyncTask;
	private DeleteAllLocalIssuesAsyncTask deleteAllLocalIssuesAsyncTask;
	
	
	// Read once per loadDataView; it decides whether the subscriber button logs out or logs in.
	private boolean deregistrationAllowed;
	
	PreferenceManager preferenceManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, or Android throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		setContentView(R.layout.popup_p_info);
		// Kept as a separate method because onConfigurationChanged inflates the layout again and
		// must rebind every view.
		loadDataView();
	}
	
	// Binds views and listeners, sets button label and visibility from preferences, then loads
	// about.html with a version footer into the WebView.
	public void loadDataView(){
		preferenceManager = new PreferenceManager(this);
		mWebView = (WebView)findViewById(R.id.webview_info);
		mBtnClose = (Button)findViewById(R.id.btn_cancel_info);
		mBtnClose.setOnClickListener(this);
		mBtnSubscriber = (Button)findViewById(R.id.btn1);
		mBtnSubscriber.setOnClickListener(this);
		mBtnContact = (Button)findViewById(R.id.btn2);
		mBtnContact.setOnClickListener(this);
		mBtnClose.setEnabled(true);
		mBtnContact.setEnabled(true);
		mBtnSubscriber.setEnabled(true);
		// Also cleared to false after a successful deregistration, so the next load shows the
		// login label again.
		deregistrationAllowed = preferenceManager.getBoolean("UIF_SUBCRIBER_DEREGISTRATION_ALLOWED", false);
		
		Log.e("InfoScreen", "deregistrationAllowed is " + deregistrationAllowed);
		
		if(deregistrationAllowed) {
			mBtnSubscriber.setText(R.string.aboutPanelButtonLogout);
		}
		
		if(preferenceManager.getBoolean("HIDE_CONTACT_BUTTON", false)){
			mBtnContact.setVisibility(View.GONE);
		}

		getPreferenceManager().getString("DEFAULT_SUBSCRIBER_REGISTRATION_CODE_SERVER","");
		boolean SUBSCRIPTION_LOGIN_ENABLED = preferenceManager.getBoolean("SUBSCRIPTION_LOGIN_ENABLED",false);
		if (SUBSCRIPTION_LOGIN_ENABLED) {
			mBtnSubscriber.setVisibility(View.VISIBLE);
		} else {
			mBtnSubscriber.setVisibility(View.GONE);
		}
		String htmltext = null;
		// The footer version text is the client version, then "e" if document encryption is on,
		// "DEBUG " for debuggable builds, and the server API when SHOW_SERVER_URL is set.
		StringBuilder clientInfoStr = new StringBuilder(Utils.getClientVersion(this));

		if (getPreferenceManager().getBoolean("DOCUMENT_ENCRYPTION_CLIENT", false))
			clientInfoStr.append("e");
		
		boolean appIsDebuggable = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
		
		if (appIsDebuggable){
			clientInfoStr.append("DEBUG").append(" ");
		}
		
		if (preferenceManager.getBoolean("SHOW_SERVER_URL", false)){
			clientInfoStr.append(" ").append(BuGlobals.getInstance(this).serverAPI());
		}
		
		AssetManager assets = getAssets();
		String path = "android_assets/app_config/about/about.html";
		InputStream input;
		try {
			// available() is used as the whole asset size and read into one buffer; a failed open
			// leaves htmltext null, which is turned into "" below.
			input = assets.open(path);
			int size = input.available();
			byte[] buffer = new byte[size];
			input.read(buffer);
			input.close();
			htmltext = new String(buffer);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		
		// Guarantees a non-null string for the regex matchers and indexOf that follow.
		if (StringUtils.isBlank(htmltext))
			htmltext = "";
		
		Pattern p;
		Matcher m;
		
		int lastLI = -1;
		int lastPI = 0;
		int lastDi = 0;

		String mimeType = "text/html";
		String encoding = "utf-8";

		p = Pattern.compile("</p>");
		m = p.matcher(htmltext);

		// Only the end of the last match is kept, so lastPI ends up just past the final "</p>", or
		// 0 if there is none.
		while (m.find())
		{
			lastPI = m.end();
		}

		p = Pattern.compile("</div>");
		m = p.matcher(htmltext);

		while (m.find())
		{
			lastDi = m.end();
		}

		// replace everything after the last closing paragraph/div up to </body> with the version footer
		lastLI = lastDi > lastPI ? lastDi : lastPI;

		// Without "</body>", indexOf gives -1, which is below lastLI (at least 0), so the page is
		// left as is. For "<body><p>a</p>x</body>" the "x" between "</p>" and "</body>" is
		// replaced by the footer. With no "</p>" or "</div>", lastLI is 0 and everything before
		// "</body>" is dropped.
		int bodyEnd = htmltext.indexOf("</body>");
		if (bodyEnd >= lastLI)
			htmltext = htmltext.substring(0, lastLI) + "<div align=\"center\">powered by</div> <div align=\"center\"><b><i>PDFViewer</i></b></div> <br/><br/><center><small>(v. "
				+ clientInfoStr + ")</small></center><br/><br/>" + htmltext.substring(bodyEnd);
		
		mWebView.getSettings().setJavaScriptEnabled(true);
		// The asset-folder base URL lets relative links and images in about.html resolve against
		// the bundled about directory.
		mWebView.loadDataWithBaseURL("file:///android_asset/" + "android_assets/app_config/about/",htmltext, mimeType, encoding, null);
		
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn1) {
			// When deregistration is allowed, the subscriber button only asks for logout
			// confirmation and never starts a login.
			if (deregistrationAllowed) {
				showDialogLogout();
			}
			else {

				String DEFAULT_SUBSCRIBER_REGISTRATION_CODE_SERVER = preferenceManager.getString("DEFAULT_SUBSCRIBER_REGISTRATION_CODE_SERVER","");

				APGLog.d("defaultPasscode " + DEFAULT_SUBSCRIBER_REGISTRATION_CODE_SERVER);
				if(StringUtils.isNotBlank(DEFAULT_SUBSCRIBER_REGISTRATION_CODE_SERVER))
				{
					APGLog.d("defaultPasscode " + DEFAULT_SUBSCRIBER_REGISTRATION_CODE_SERVER);
					
					// Any earlier progress dialog is closed first, so only one is shown;
					// CheckPasscodeAsyncTask dismisses the new one when it ends.
					if(mProgressDialog != null)
					{
						mProgressDialog.dismiss();
					}
					
					mProgressDialog= ProgressDialog.show(this, null, getString(R.string.msgPleaseWait));
					
					
					// THREAD_POOL_EXECUTOR lets the check run in parallel instead of queuing
					// behind other AsyncTasks on the serial executor.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						new CheckPasscodeAsyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
					}
					else {
						new CheckPasscodeAsyncTask(this).execute(0);
					}
					
				} else {
					// With no stored passcode, the user is sent to the login popup and this screen
					// closes.
					showPopupLogin();
				}
			}
		}
		else if(v.getId() == R.id.btn2) {
			// All buttons stay disabled until TouchContactAsyncTask's onPostExecute enables them
			// again, which blocks double taps during the lookup.
			mBtnClose.setEnabled(false);
			mBtnContact.setEnabled(false);
			mBtnSubscriber.setEnabled(false);
			
			new TouchContactAsyncTask().execute(0);
		}
		else if(v.getId() == R.id.btn_cancel_info){
			finish();
		}
		
	}
		
	// Returns a code telling onPostExecute what to do: a string resource id for the no-internet
	// message, or one of the small fixed codes below; 0 means nothing is shown.
	private class TouchContactAsyncTask extends AsyncTask<Integer, Integer, Integer>
	{
		int CUSTOM_CONTACTBUTTON_URL_Result = 2;
		int infoTxt_Result = 3;
		int urlStr_Result = 4;
		
		
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Integer doInBackground(Integer... params) {
			
			Integer result = 0;
			
			// The network setting is checked first, so a custom contact URL is never used offline.
			if(!NetworkUtils.isNetworkSettingEnable(AcInfoScreen.this))
			{
				result = R.string.msgContactNoInternet;
			} 
			else if(StringUtils.isNotBlank(preferenceManager.getString("CUSTOM_CONTACTBUTTON_URL","")))
			{
				result = CUSTOM_CONTACTBUTTON_URL_Result;
			}
			else
			{
				String urlStr = "";
				
				// The double negation means a blank CUSTOM_DEV_ACTIVATION_URL picks the built-in
				// contact address; otherwise that URL gets the same query parameters.
				if(!StringUtils.isNotBlank(preferenceManager.getString("CUSTOM_DEV_ACTIVATION_URL", "")))
				{
					String lang = getString(R.string.languageID);
					String udid = getUDID();
					String pdid = getPreferenceManager().getString("udid", "");
					String publicationID = preferenceManager.getString("KEY_PUBLICATION_ID",""); 
					String hardwarePlatform = Utils.getHardwarePlatform();
					String clientVersion = Utils.getClientVersion(AcInfoScreen.this);
					
					urlStr = ("http://www.pcx.example/pcontact.php?lang=" + lang + "&udid=" + udid + "&pdid=" + pdid + "&publication=" + publicationID + "&platform=" + hardwarePlatform + "&cv=" + clientVersion).trim();
					
					boolean testDownloadURL = preferenceManager.getBoolean("LOCAL_TEST", false);
					
					if(testDownloadURL){
						// keep the query part after the fixed-length contact address
						String urlDebug = urlStr.substring(35);
						// The debug URL keeps the same query string but points it at the
						// configured server API's contact landing page.
						urlStr = BuGlobals.getInstance(AcInfoScreen.this).serverAPI() + "/padcloud/landingpage_apg_contact" + urlDebug;
					}
				}
				else
				{
					String activationURL = preferenceManager.getString("CUSTOM_DEV_ACTIVATION_URL", "");;
					String lang = getString(R.string.languageID);
					String udid = getUDID();
					String pdid = getPreferenceManager().getString("udid", "");
					String publicationID = preferenceManager.getString("KEY_PUBLICATION_ID",""); 
					String hardwarePlatform = Utils.getHardwarePlatform();
					String clientVersion = Utils.getClientVersion(AcInfoScreen.this);
					
					urlStr = activationURL + "?lang=" + lang + "&udid=" + udid + "&pdid=" + pdid + "&publication=" + publicationID + "&platform=" + hardwarePlatform + "&cv=" + clientVersion;
					
					urlStr = urlStr.trim();
				}
				
				
				// Stored in the field so onPostExecute on the UI thread can open it after the
				// background step returns.
				urlOpen = urlStr;
				
				
				if (StringUtils.isNotBlank(urlOpen)) {
					
					
					
					result = urlStr_Result;
				}
			}
			
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) 
		{
			APGLog.d("TouchContactAsyncTask result " + result);
			mBtnClose.setEnabled(true);
			mBtnContact.setEnabled(true);
			mBtnSubscriber.setEnabled(true);
			
			// Result 0 matches no branch, so the buttons are enabled again and nothing else
			// happens.
			if(result == R.string.msgContactNoInternet)
				showMessage(getString(result));
			else if (result == CUSTOM_CONTACTBUTTON_URL_Result)
				gotoAcLandingPageURLInfo(preferenceManager.getString("CUSTOM_CONTACTBUTTON_URL",""));
			else if (result == infoTxt_Result)
				showMessage(infoTxt);
			else if (result == urlStr_Result)
				gotoAcLandingPageURLInfo(urlOpen);			
		}		
	}
	// Reloads the layout for the new configuration, then rebinds views and reloads the about page,
	// since the old view references are gone.
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setContentView(R.layout.popup_p_info);
		loadDataView();
	}
	
	// Opens the login popup and closes this screen, so going back does not return here.
	public void showPopupLogin(){
		IntentManager.startActivity(this, AcPopupLogin.class, null,null);
		finish();
	}
	
	// Builds a dev-enable query from language, device ids, publication and client version, then
	// asks the server. Returns true for any non-null answer other than "no" (any case) and saves
	// the trimmed answer in infoTxt; a failed request counts as null and gives false.
	public boolean checkDevEnabledForPublication(String publicationID) {
		StringBuilder temp = new StringBuilder();
		temp.append(NetServices.serverDevEnableURL(this));
		temp.append("?lang=");
		temp.append(this.getString(R.string.languageID));
		temp.append("&udid=");
		temp.append(this.getUDID());
		temp.append("&pdid=");
		temp.append(this.getPreferenceManager().getString("udid", ""));
		temp.append("&publication=");
		temp.append(publicationID);
		temp.append("&cv=");
		temp.append(Utils.getClientVersion(this));
		String response;
		
		try {
			response = BuManagement.Instance.getNetService().getSubscriberStatus(temp.toString());
		} catch (Exception e) {
			response = null;
		}
		
		boolean allow = false;
		
		infoTxt = null;
		
		if ((response == null) || ("no".equalsIgnoreCase(response)))
		{
			allow = false;
		}
		else
		{
			infoTxt = response.toString().trim();
			allow = true;
		}
		
		return allow;
	}
	
	public String getUDID() {
		// The Android ID is read through the content resolver and may be null if the setting is
		// absent.
		String udid = Settings.System.getString(super.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		
		return udid;
	}
	
	// Opens AcLandingPageURLInfo, whereas gotoAcLandingPageURL opens AcLandingPageURL; both pass
	// the URL under "pageURL".
	private void gotoAcLandingPageURLInfo(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("pageURL", url);
		IntentManager.startActivity(AcInfoScreen.this, AcLandingPageURLInfo.class, bundle, null);
	}
	
	private void showMessage(String msg) {
		new AlertDialog.Builder(this)
		.setTitle("")
		.setMessage(msg)
		.setNeutralButton(R.string.buttonOK, null)
		.show();
	}
	
	// Builds the dialog on the given activity instead of this one, for use from a task holding its
	// own activity reference.
	private void showMessage(String msg, AppActivity appActivity) {
		new AlertDialog.Builder(appActivity)
		.setTitle("")
		.setMessage(msg)
		.setNeutralButton(R.string.buttonOK, null)
		.show();
	}
	
	// Saved credentials are cleared first, so a failed or malformed attempt leaves none stored.
	// Blank fields return false at once; both parts must pass the format check before the server
	// is asked. The landing URL is built whenever the server sent one, even if login fails, and is
	// stored in urlOpen.
	private boolean doSubscriberLoginForLogin(String loginField, String passwordField, String publicationID,AppActivity	currentActivity) {
		
		APGLog.d("doSubscriberLoginForLogin");
		currentActivity.getPreferenceManager().saveString("appState_subscriptionLogin", "");
		currentActivity.getPreferenceManager().saveString("appState_subscriptionPassword", "");
		
		if (StringUtils.isBlank(loginField) || StringUtils.isBlank(passwordField)){
			return false;
		}
		
		if (Utils.checkSubscriptionLoginPassword(loginField) && Utils.checkSubscriptionLoginPassword(passwordField) == true) {
			boolean result = false;
			if (getServerInfoForSubscriptionLogin(loginField, passwordField, publicationID,currentActivity) == true) {
				
				currentActivity.getPreferenceManager().saveString("appState_subscriptionLogin", loginField);
				currentActivity.getPreferenceManager().saveString("appState_subscriptionPassword", passwordField);
				result = true;
			}
				
			if (StringUtils.isNotBlank(landingPageURL)) {
				if ((true == currentActivity.getPreferenceManager().getBoolean("LOCAL_TEST", false))) {
					if (landingPageURL.contains("/padcloud/landingpage")) {
						// In local test mode, the path from "/padcloud/landingpage" on is kept and
						// put after the configured server API, so the page is served by the test
						// server.
						landingPageURL = landingPageURL.substring(landingPageURL.indexOf("/padcloud/landingpage"));
						landingPageURL = BuGlobals.getInstance(this).serverAPI() + landingPageURL;
					}
				}
				
				// A URL that already has "?" gets "&lang=…", any other gets "?lang=…", so the
				// query stays well formed.
				if (landingPageURL.contains("?")) {
					urlOpen = landingPageURL + "&";
				} else {
					urlOpen = landingPageURL + "?";
				}
				urlOpen += "lang=" + currentActivity.getString(R.string.languageID);
				urlOpen += "&pdid=" + currentActivity.getPreferenceManager().getString("udid", "");
				urlOpen += "&publication=" + publicationID;
				urlOpen += "&platform=" + Utils.getHardwarePlatform();
				urlOpen += "&cv=" + Utils.getClientVersion(currentActivity);
			}
			return result;
		} 
		else 
		{
			APGLog.d("str_subscriptionInputFormatError");
			// Setting message here makes CheckPasscodeAsyncTask show the format error as a dialog.
			message = currentActivity.getString(R.string.subscriptionInputFormatError);
		}
		return false;
	}
	
	// Sends login, password and client details to the login-check URL and parses the reply by
	// lines. The first line "yes" means success; a first line "url:X" sets landingPageURL to X
	// trimmed; a non-empty second line becomes message. For "url:X\nWelcome", landingPageURL is X,
	// message is "Welcome" and the result is false.
	private boolean getServerInfoForSubscriptionLogin(String loginField, String passwordField, String publicationID,AppActivity	currentActivity) {

		StringBuilder temp = new StringBuilder();
		temp.append(BuGlobals.getInstance(currentActivity).subcriptionLoginCheckURL());
		temp.append("?lang=");
		temp.append(currentActivity.getString(R.string.languageID));
		temp.append("&pdid=");
		temp.append(currentActivity.getPreferenceManager().getString("udid", ""));
		temp.append("&publication=");
		temp.append(publicationID);
		temp.append("&platform=");
		temp.append(Utils.getHardwarePlatform());
		temp.append("&cv=");
		temp.append(Utils.getClientVersion(currentActivity));
		temp.append("&subscrlogin=");
		temp.append(loginField);
		temp.append("&subscrpassword=");
		temp.append(passwordField);
		
		// the password is the last parameter; mask it in the log
		APGLog.d(this.getClass(), "getServerInfoForSubscriptionLogin request: " + temp.substring(0, temp.length() - passwordField.length()) + "***");

		String response;

		try 
		{
			response = BuManagement.Instance.getNetService().getSubscriberStatus(temp.toString());
		} catch (Exception e) {
			response = null;
		}

		APGLog.d(this.getClass(), "getServerInfoForSubscriptionLogin response: " + response);

		// Set before the null check so a failed request leaves the no-answer text for the caller
		// to show.
		message = currentActivity.getString(R.string.subscriptionCheckNoAnswer);
		
		if (response == null)
		{
			return false;
		}
		
		message = null;
		landingPageURL = null;

		String[] separated = response.split("\n");

		if (separated.length > 1)
		{
			if (separated[1].length() > 0)
			{
				message = separated[1];
			}
		}

		// Requiring more than 4 characters keeps substring(0, 4) in range and means a URL follows
		// the "url:" prefix.
		if (separated[0].length() > 4)
		{
			String urlString = separated[0].substring(0, 4);
			if ("url:".equals(urlString))
			{
				landingPageURL = separated[0].substring(4).toString().trim();
			}
		}

		return ("yes".equals(separated[0].toString().trim()));
	}
	
	public void gotoAcLandingPageURL(String url,AppActivity appActivity) {
		Bundle bundle = new Bundle();
		bundle.putString("pageURL", url);
		IntentManager.startActivity(appActivity, AcLandingPageURL.class, bundle, null);
	}
	
	// Asks for confirmation; on confirm with a network it shows a non-cancelable progress dialog
	// and starts DeregistrationAsyncTask.
	public void showDialogLogout() {
		new AlertDialog.Builder(this)
		.setMessage(R.string.msgConfirmLogout)
		.setNegativeButton(R.string.buttonCancelLogout, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.setPositiveButton(R.string.buttonConfirmLogout, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Deregister the subscriber
				if (!NetworkUtils.isNetworkSettingEnable(AcInfoScreen.this)) {
					showAlert(R.string.subscriptionLoginNoInternet);
				} else {

					if(mProgressDialog!=null){
						mProgressDialog.dismiss();
					}
					
					mProgressDialog = new ProgressDialog(AcInfoScreen.this);
					mProgressDialog.setMessage(getString(R.string.msgPleaseWait));
					// Non-cancelable so the user cannot leave during deregistration; the tasks
					// that follow dismiss it.
					mProgressDialog.setCancelable(false);
					mProgressDialog.show();
					
					mDeregistrationAsyncTask = new DeregistrationAsyncTask();

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						// Runs on the serial executor, queued behind any other serial AsyncTasks.
						mDeregistrationAsyncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, 0);
					}
					else {
						mDeregistrationAsyncTask.execute();
					}
					
					dialog.dismiss();
				}
			}
		})
		.create()
		.show();
	}
	
	// Logs in with the stored default passcode, split into login and password, then shows the
	// server message and/or opens the landing page.
	private class CheckPasscodeAsyncTask extends AsyncTask<Integer, Integer, Integer>
	{
		private AppActivity titleCoverActivity;
		
		public CheckPasscodeAsyncTask(AppActivity titleCoverActivity)
		{
			this.titleCoverActivity = titleCoverActivity;
		}
		
		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			int returnMessage = -1;
			
			// Reset on each run so a previous run's result cannot trigger a dialog or navigation.
			AcInfoScreen.this.flagMessage = false;
			AcInfoScreen.this.flagGotoURLPage = false;
			
			String DEFAULT_SUBSCRIBER_REGISTRATION_CODE_SERVER = titleCoverActivity.getPreferenceManager().getString("DEFAULT_SUBSCRIBER_REGISTRATION_CODE_SERVER","");

			APGLog.d("defaultPasscode " + DEFAULT_SUBSCRIBER_REGISTRATION_CODE_SERVER);
			if(StringUtils.isBlank(DEFAULT_SUBSCRIBER_REGISTRATION_CODE_SERVER))
			{
				returnMessage = R.string.subscriptionCodeEmptyFieldsError;
			} else if(DEFAULT_SUBSCRIBER_REGISTRATION_CODE_SERVER.length() != 11 ||!DEFAULT_SUBSCRIBER_REGISTRATION_CODE_SERVER.substring(5, 6).equals("-")){
				returnMessage = R.string.subscriptionCodeFormatError;
			} else {
				String firstText;
				String lastText;
				try {
					firstText = DEFAULT_SUBSCRIBER_REGISTRATION_CODE_SERVER.substring(0, 5);
					lastText = DEFAULT_SUBSCRIBER_REGISTRATION_CODE_SERVER.substring(6);
				} catch (Exception e) {
					e.printStackTrace();
					return R.string.subscriptionCodeFormatError;
				}
				// check connect internet 
				if(!NetworkUtils.hasInternetConnection(titleCoverActivity))
				{
					returnMessage = R.string.subscriptionLoginNoInternet;
				}
				else
				{
					String publicationID = titleCoverActivity.getPreferenceManager().getString("KEY_PUBLICATION_ID", "");
					// Cleared so only a landing URL from this login attempt can trigger
					// navigation.
					urlOpen = null;
					doSubscriberLoginForLogin(firstText, lastText, publicationID,titleCoverActivity);
					// This local shadows the infoTxt field; it holds the message set by
					// doSubscriberLoginForLogin.
					String infoTxt = message;
					if(StringUtils.isNotBlank(infoTxt))
					{
						flagMessage = true;
					}
					
					String urlTopOpen = urlOpen;
					if(StringUtils.isNotBlank(urlTopOpen))
					{
						flagGotoURLPage = true;
					}
				}
			}
			
			return returnMessage;
		}

		
		@Override
		protected void onPostExecute(Integer result) 
		{
			// A server message is shown first, and navigation waits for its OK button; with no
			// message the landing page opens at once; otherwise the result code is shown, unless
			// it is -1, as on a passcode-path run that produced no message or URL.
			if(flagMessage)
			{
				
				new AlertDialog.Builder(titleCoverActivity)
				.setTitle("")
				.setMessage(message)
				.setPositiveButton(R.string.buttonOK, new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(flagGotoURLPage)
						{
							gotoAcLandingPageURL(urlOpen, titleCoverActivity);
						}
					}
				})
				.show();
			}
			else
			{
				if(flagGotoURLPage)
				{
					gotoAcLandingPageURL(urlOpen, titleCoverActivity);
				}
				else
				{
					// show alert
					if(result != -1)
						showMessage(titleCoverActivity.getString(result),titleCoverActivity);	
				}
			}
			// Dismissed after the dialog or navigation is started, closing the dialog opened in
			// onClick.
			if(mProgressDialog != null)
			{
				mProgressDialog.dismiss();
			}
		}
		
	}
	
	// Calls the server deregistration in the background; on success it resets login state and
	// starts deleting local issues, and on failure it shows an error dialog.
	private class DeregistrationAsyncTask extends AsyncTask<Integer, Void, Boolean> {

		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
		
		@Override
		protected Boolean doInBackground(Integer... params)
		{
			boolean result = Utils.deregistrateSubcriber(AcInfoScreen.this);
			
			return result;
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			
			if (result == true)
			{
				// These preferences mark the device as logged out, so the lock screen and the
				// logout label are not used again until a new registration.
				getPreferenceManager().saveString("headline_flow", "");
				
				getPreferenceManager().saveBoolean("appState_lockScreenRegistrationFinished", false);
				
				getPreferenceManager().saveBoolean("UIF_SUBCRIBER_DEREGISTRATION_ALLOWED", false);
				
				// Static flag on the covers screen, set here so its downloads stop before issues
				// are deleted.
				AcTitleCoversView.isCancelDownload = true;
				deleteAllLocalIssuesAsyncTask = new DeleteAllLocalIssuesAsyncTask();
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					deleteAllLocalIssuesAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else {
					deleteAllLocalIssuesAsyncTask.execute();
				}
			
			} else {
				new AlertDialog.Builder(AcInfoScreen.this)
				.setMessage(R.string.msgLogoutNotSuccessful)
				.setCancelable(false)
				.setPositiveButton(R.string.buttonOK, new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create()
				.show();
			}
			
			if(mProgressDialog != null)
			{
				mProgressDialog.dismiss();
			}
		}
	}
	
	// Deletes every local issue not marked as protected, then routes to automatic login, the lock
	// screen or the title covers.
	private class DeleteAllLocalIssuesAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params)
		{
			// delete all downloaded issues that may be deleted
			try
			{
				String KEY_PUBLICATION_FOLDER = getPreferenceManager().getString("KEY_PUBLICATION_FOLDER", "");
				
				ArrayList<EnPublicationIssue> allLocalIssues = null;
				allLocalIssues = BuPublicationIssue.getPublicationIssuesListFromDatabase(
						AcInfoScreen.this,
						isTablet(),
						getTargetPublication(),
						KEY_PUBLICATION_FOLDER,
						BuEncryption.getAppKey(AcInfoScreen.this, preferenceManager, "0000"), "0000",
						"0000", null);
				
				for (EnPublicationIssue iss : allLocalIssues)
				{
					// Issues flagged as not deletable are kept; all others are removed with their
					// files.
					if(!iss.isCanNotBeDeleted())
					{
						BuPublicationIssue.deletePublicationIssueByID(AcInfoScreen.this, getTargetPublication(), KEY_PUBLICATION_FOLDER, iss.getUniqueID(), true);
						Log.e("InfoScreen", "delete issue " + iss.getUniqueID());
					}
				}
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
			
			return null;
		}
		
		@Override 
		protected void onPostExecute(Void result) 
	    {
			super.onPostExecute(result);
			
			if(mProgressDialog != null)
			{
				mProgressDialog.dismiss();
			}
			
			// A stored default passcode starts automatic login again; otherwise the lock screen
			// opens if enabled, else the title covers, and this screen closes.
			String defaultPasscode = getPreferenceManager().getString("DEFAULT_SUBSCRIBER_REGISTRATION_CODE_SERVER","");
			
			if(StringUtils.isNotBlank(defaultPasscode)) {
				BuGlobals.getInstance(AcInfoScreen.this).runAutomaticLogin(AcInfoScreen.this);
			} else {
				if (getPreferenceManager().getBoolean("LOCK_SCREEN_SERVER", false))
				{
					IntentManager.startActivity(AcInfoScreen.this, AcLockScreen.class, null, null);
					finish();
				} 
				else 
				{
					IntentManager.startActivity(AcInfoScreen.this, AcTitleCoversView.class, null, null);
					finish();
				}
			}
	    }
		
	}
	
}
