/*
 * Shows a login lock screen over a background image sized to the display, checks the entered
 * subscription code or login and password against a server, then opens a landing page or the title
 * covers screen, or shows an error. loginHandler, given to the login dialog, receives the account
 * and password, shows a progress dialog and starts TouchLoginAsyncTask. Its doInBackground calls
 * doSubscriberLoginForLogin, which calls getServerInfoForSubscriptionLogin. These two fill the
 * shared fields message, landingPageURL and urlOpen, which onPostExecute reads together with the
 * three flags on the UI thread.
 */
package com.raltaren.core.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.raltaren.core.R;
import com.raltaren.core.business.BuGlobals;
import com.raltaren.core.business.BuManagement;
import com.raltaren.core.dialog.LockScreenLoginDialog;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.LayoutUtils;
import com.raltaren.core.util.NetworkUtils;
import com.raltaren.core.util.Utils;

import vn.obnonex.android.core.intents.IntentManager;
import vn.obnonex.android.core.util.StringUtils;

@SuppressLint("NewApi")
public class AcLockScreen extends AppActivity {
	private RelativeLayout layoutLockScreen;

	/**
	 * Written on the background thread and read in onPostExecute; holds either the server's second
	 * response line or a local error text.
	 */
	private String message = null;
	private boolean flagMessage;
	private String landingPageURL;
	private boolean flagGotoURLPage;
	private boolean loggedIn;

	LockScreenLoginDialog loginDialog;
	ProgressDialog mProgressDialog;

	/**
	 * Dismisses any open progress dialog before showing a new one, so repeated submissions leave
	 * only one on screen.
	 */
	Handler loginHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Close current popup
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}

			// Do login
			String account = msg.getData().getString("account");
			String password = msg.getData().getString("password");

			mProgressDialog = ProgressDialog.show(AcLockScreen.this, null,
					getString(R.string.msgPleaseWait));
			// From API 11 onwards the task runs on the thread pool executor instead of the default
			// serial one.
			if (Build.VERSION.SDK_INT >= 11) {
				new TouchLoginAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { account,
						password });
			}else{
				new TouchLoginAsyncTask().execute(new String[] { account,
						password });
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_lockscreen_login_code);

		layoutLockScreen = (RelativeLayout) findViewById(R.id.linearlayout_lockscreen);
		// Must run after layoutLockScreen is found, since it sets that view's background.
		refreshInterfaceForOrientation();
		loginDialog = new LockScreenLoginDialog(AcLockScreen.this,
				loginHandler, this);
		// Not cancelable, so the dialog cannot be dismissed without going through the login flow.
		loginDialog.setCancelable(false);
		loginDialog.show();
	}

	protected void onResume() {
		super.onResume();
		// Clears a progress dialog left open, for example when returning here from a screen
		// started after login.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Width and height swap on rotation, so the background is looked up again for the new
		// size.
		refreshInterfaceForOrientation();
	}

	private void refreshInterfaceForOrientation() {
		int mWidthD, mHeightD;

		DisplayMetrics metrics = Utils.getDisplayMetrics(this);
		mWidthD = metrics.widthPixels;
		mHeightD = metrics.heightPixels;

		StringBuilder strBackground = new StringBuilder(
				"android_assets/images/title_background_");
		// A 1080x1920 display gives the asset path
		// android_assets/images/title_background_1080x1920. If setting that image fails,
		// LayoutUtils picks one by screen resolution and tablet flag instead.
		strBackground.append(mWidthD).append("x").append(mHeightD);
		Drawable d = Utils.getDrawableFromAsset(this, strBackground.toString());

		if (!Utils.setBackgroundDrawable(layoutLockScreen, d)) {
			d = LayoutUtils.getDrawableFromAssetForScreenRes(this, mWidthD,
					mHeightD, isTablet(), "title_background_", ".png");
			Utils.setBackgroundDrawable(layoutLockScreen, d);
		}
	}

	private void showMessage(String mess) {
		new AlertDialog.Builder(this).setTitle("").setMessage(mess)
				.setNeutralButton(R.string.buttonOK, null).show();
	}

	private class TouchLoginAsyncTask extends AsyncTask<String, Integer, Integer> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Integer doInBackground(String... params) {
			String login;
			String password = params[1];

			// Reset on each attempt so a previous attempt's outcome does not steer onPostExecute.
			flagMessage = false;
			flagGotoURLPage = false;
			loggedIn = false;

			if (getPreferenceManager().getBoolean(
					"SUBSCRIBER_REGISTRATION_CODE", false)) { // Logins with
																// codes
				if (StringUtils.isBlank(params[0])) { // At least one field
														// empty
					return R.string.subscriptionCodeEmptyFieldsError;
				} else {
					// A code must be 11 characters with a dash at index 5. For example,
					// ABCDE-FGHIJ splits into login ABCDE and password FGHIJ, replacing params[1].
					if ((params[0].length() != 11)
							|| (params[0].substring(5, 6).equals("-") != true)) {
						return R.string.subscriptionCodeFormatError;
					} else {
						login = params[0].substring(0, 5);
						password = params[0].substring(6);
					}
				}
			} else { // Logins with user/password
				login = params[0];
				if (StringUtils.isBlank(login)
						|| StringUtils.isBlank(password)) { // At least one
															// field empty
					return R.string.subscriptionLoginEmptyFieldsError;
				}
			}

			if (!NetworkUtils.hasInternetConnection(AcLockScreen.this)) {
				return R.string.subscriptionLoginNoInternet;
			}

			String publicationID = getPreferenceManager().getString(
					"KEY_PUBLICATION_ID", "");
			loggedIn = doSubscriberLoginForLogin(login, password, publicationID);

			String infoTxt = message;
			if (!StringUtils.isBlank(infoTxt)) {
				flagMessage = true;
			}

			String urlTopOpen = urlOpen;
			if (!StringUtils.isBlank(urlTopOpen)) {
				flagGotoURLPage = true;
			}
			// -1 means the input passed the local checks. The outcome is then carried by loggedIn
			// and the two flags.
			return -1; // No error code
		}

		@Override
		protected void onPostExecute(Integer result) {
			// An info message takes priority and is shown first. Pressing OK then opens the
			// landing page if one was built, or else the title covers after a successful login.
			// Error texts are shown only when neither applies.
			if (flagMessage) {// has info message
				new AlertDialog.Builder(AcLockScreen.this).setTitle("")
						.setMessage(message)
						.setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// goto landing page url
										if (flagGotoURLPage) {
											gotoAcLandingPageURL(urlOpen);
										} else if (loggedIn) {
											gotoAcTitleCoversView();
										}
									}
								}).show();
			} else { // has not info message
				if (flagGotoURLPage) {// show landing page url
					gotoAcLandingPageURL(urlOpen);
				} else if (loggedIn) {
					gotoAcTitleCoversView();
				} else { // show error from login
					if (result != -1) { // an error code was returned
						showMessage(getString(result));
					}
				}
			}

			// Close current popup
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
		}
	}

	String urlOpen = null;

	/**
	 * Clears the stored credentials first, so they are saved again only after the server accepts
	 * them. The landing page URL is built whenever the server sent one, even when login did not
	 * succeed.
	 */
	private boolean doSubscriberLoginForLogin(String login, String password, String publicationID) {
		APGLog.d("doSubscriberLoginForLogin");
		getPreferenceManager()
				.saveString("appState_subscriptionLogin", "");
		getPreferenceManager().saveString(
				"appState_subscriptionPassword", "");
		boolean result = false;

		if (StringUtils.isNotBlank(login) && StringUtils.isNotBlank(password)) {
			if (Utils.checkSubscriptionLoginPassword(login)
					&& Utils.checkSubscriptionLoginPassword(password)) {
				if (getServerInfoForSubscriptionLogin(login, password, publicationID)) {
					getPreferenceManager().saveString(
							"appState_subscriptionLogin", login);
					getPreferenceManager().saveString(
							"appState_subscriptionPassword", password);
					result = true;
				}

				if (StringUtils.isNotBlank(landingPageURL)) {
					// get debug mode
					boolean isDebugMode = false;
					// Bit value 2 is ApplicationInfo.FLAG_DEBUGGABLE.
					int isDebug = (getBaseContext().getApplicationInfo().flags & 2);
					if (isDebug != 0) {
						isDebugMode = true;
					}

					// In a debuggable build with LOCAL_TEST set, everything before
					// /padcloud/landingpage is dropped and replaced by serverAPI(). A URL ending
					// in /padcloud/landingpage?id=3 keeps only that path and query.
					if (getPreferenceManager().getBoolean("LOCAL_TEST", false) && isDebugMode) {
						if (landingPageURL.contains("/padcloud/landingpage")) {
							int IndexOfUrllinkPad = landingPageURL.indexOf("/padcloud/landingpage");
							landingPageURL = landingPageURL.substring(IndexOfUrllinkPad);
							landingPageURL = BuGlobals.getInstance(AcLockScreen.this).serverAPI() + landingPageURL;
						}
					}

					String temp = "";
					// Chooses the joiner for the extra parameters. A page without a query gets
					// ?lang=…, while one ending in ?id=3 gets &lang=….
					if (landingPageURL.contains("?")) {
						temp = "&";
					} else {
						temp = "?";
					}
					String param = "lang=" + getString(R.string.languageID) + "&pdid="
							+ getPreferenceManager().getString("udid", "") + "&publication="
							+ publicationID + "&platform=" + Utils.getHardwarePlatform() + "&cv="
							+ Utils.getClientVersion(AcLockScreen.this);

					urlOpen = landingPageURL + temp + param;
				}
			} else {
				APGLog.d("str_subscriptionInputFormatError");
				message = getString(R.string.subscriptionInputFormatError);
			}
		}
		return result;
	}

	/**
	 * Builds the check request from the client parameters plus the URL-encoded login and password,
	 * then parses the reply. The first line is yes on success, or url: followed by a landing page
	 * address. An optional second line is the message to show.
	 */
	private boolean getServerInfoForSubscriptionLogin(String login, String password, String publicationID) {
		StringBuilder temp = new StringBuilder();
		temp.append(BuGlobals.getInstance(AcLockScreen.this).subcriptionLoginCheckURL());
		temp.append("?lang=").append(getString(R.string.languageID));
		temp.append("&pdid=").append(getPreferenceManager().getString("udid", ""));
		temp.append("&publication=").append(publicationID);
		temp.append("&platform=").append(Utils.getHardwarePlatform());
		temp.append("&cv=").append(Utils.getClientVersion(AcLockScreen.this));

		temp.append("&subscrlogin=").append(Uri.encode(login));
		temp.append("&subscrpassword=").append(Uri.encode(password));
		// The password is left out of the logged request
		APGLog.d(getClass(), "getServerInfoForSubscriptionLogin request: "
				+ temp.substring(0, temp.lastIndexOf("&subscrpassword=")));

		String response = null;
		try {
			// Any exception is swallowed here, leaving response null, which is treated as no
			// answer.
			response = BuManagement.Instance.getNetService().getSubscriberStatus(temp.toString());
		} catch (Exception e) {

		}
		APGLog.d(getClass(), "getServerInfoForSubscriptionLogin response: "
				+ response);

		// Preset to the no-answer text and cleared only once a response arrives.
		message = getString(R.string.subscriptionCheckNoAnswer);
		if (response == null) {
			return false;
		} else {
			// Find and init message
			message = null;
			landingPageURL = null;
			String[] separated = response.split("\n");

			if (separated.length > 1) {
				if (separated[1].length() > 0) {
					message = separated[1];
				}
			}

			// Only a first line longer than four characters is checked for the url: prefix. A
			// reply of url:X then Welcome sets landingPageURL to X and message to Welcome, and
			// returns false.
			if (separated[0].length() > 4) {
				if ("url:".equals(separated[0].substring(0, 4))) {
					landingPageURL = separated[0].substring(4).toString().trim();
				}
			}

			// Trimmed before comparing, so a first line of yes with trailing spaces or a carriage
			// return still counts as success.
			if ("yes".equals(separated[0].toString().trim())) {
				return true;
			} else {
				return false;
			}
		}
	}

	public void gotoAcLandingPageURL(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("pageURL", url);
		// Tells the landing page activity that it was opened from the lock screen.
		bundle.putBoolean("KEY_FROM_LOCK_SCREEN", true);
		IntentManager.startActivity(AcLockScreen.this,
				AcLandingPageURL.class, bundle, null);
	}

	private void gotoAcTitleCoversView() {
		// Saves that registration finished, then starts the title covers with clear task and new
		// task flags, so the lock screen is not kept on the back stack.
		getPreferenceManager().saveBoolean("appState_lockScreenRegistrationFinished", true);
		finish();
		IntentManager.startActivity(this, AcTitleCoversView.class, null,
				Intent.FLAG_ACTIVITY_CLEAR_TASK, Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the whole application rather than just leaving this screen.
			closeApplication();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
