package com.raltaren.core.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.raltaren.core.R;
import com.raltaren.core.util.Utils;

import vn.obnonex.android.core.intents.IntentManager;
import vn.obnonex.android.core.util.StringUtils;

public class AcLandingPageURL extends AppActivity implements View.OnClickListener {
	public static final String PAGE_URL = "pageURL";
	private String mpageLink;
	private Button mBtnBack;
	private WebView mWebViewInfo;
	private ProgressDialog mProgressDialog;
	/**
	 * Written on the worker thread in doInBackground and read on the UI thread in onPostExecute;
	 * the task passes its result through this field, not its Integer return value.
	 */
	private boolean isRegisted;
	/**
	 * From the "KEY_FROM_LOCK_SCREEN" extra; getBoolean yields false when absent.
	 */
	private boolean isFromLockScreen;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_landingpageurl);
		Bundle bundle = getIntent().getExtras();
		mpageLink = bundle.getString(PAGE_URL);
		mBtnBack = (Button) findViewById(R.id.btn_back_landingpage);
		mBtnBack.setOnClickListener(this);
		mWebViewInfo = (WebView) findViewById(R.id.webview_pandingpageurl);
		isFromLockScreen = bundle.getBoolean("KEY_FROM_LOCK_SCREEN");
		loadDataView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void loadDataView() {
		//stop dialog displaying
		if(mProgressDialog != null){
			mProgressDialog.dismiss();
		}		
		mProgressDialog = ProgressDialog.show(this, null,
				getString(R.string.msgPleaseWait));				
		StringBuilder urlWebView = new StringBuilder();
		if (!(mpageLink.startsWith("http://") || mpageLink.startsWith("https://")))
			urlWebView.append("http://");
		urlWebView.append(mpageLink);
		mWebViewInfo.loadUrl(urlWebView.toString());
		// The client is what dismisses the wait dialog in onPageFinished.
		mWebViewInfo.setWebViewClient(new InfoWebViewClient());
		mWebViewInfo.setVisibility(View.VISIBLE);
		mWebViewInfo.setInitialScale(1);
		mWebViewInfo.getSettings().setJavaScriptEnabled(true);
		mWebViewInfo.getSettings().setLoadWithOverviewMode(true);
		mWebViewInfo.getSettings().setUseWideViewPort(true);
		mWebViewInfo.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebViewInfo.setScrollbarFadingEnabled(false);
		
		String defaultPasscode = getPreferenceManager().getString(
				"DEFAULT_SUBSCRIBER_REGISTRATION_CODE_SERVER", "");
		// Without a stored default code, a notification dialog is shown over the page as it loads.
		if (StringUtils.isBlank(defaultPasscode)) {
			showMessage(getString(R.string.subscriberLockScreenOKNotification));
		}
	}

	class InfoWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			// Returning false keeps every followed link loading inside this WebView.
			return false;
		}

		public void onPageFinished(WebView view, String url) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_back_landingpage){
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = ProgressDialog.show(AcLandingPageURL.this, null,
				getString(R.string.msgPleaseWait));							
			executeBackPressAsyncTask();			
		}		
	}

	private void showMessage(String mess) {
		new AlertDialog.Builder(AcLandingPageURL.this).setTitle("")
				.setMessage(mess)
				.setNeutralButton(R.string.buttonOK, null).show();
	}

	
	
	private class BackPressedAsyncTask extends AsyncTask<Integer, Integer, Integer>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();			
		}
		
		@Override
		protected Integer doInBackground(Integer... params) {
			// Runs off the UI thread; the returned 0 is ignored by onPostExecute.
			isRegisted = Utils.checkRegistrationStatusAndForwardToTitle(AcLandingPageURL.this);
			return 0;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			if (isRegisted) {
				getPreferenceManager().saveBoolean(
						"appState_lockScreenRegistrationFinished",
						true);
				gotoAcTitleCoversView();
			} else {
				// check whether a default subscriber code is stored
				String defaultPasscode = getPreferenceManager().getString(
						"DEFAULT_SUBSCRIBER_REGISTRATION_CODE_SERVER", "");
				// With a default code stored, the user stays on this page and only the wait dialog
				// is closed.
				if (StringUtils.isNotBlank(defaultPasscode)) {
					// Nothing to do.
				} else {
					// need check user state is from lockscreen or not.
					if(isFromLockScreen){
						goToLockScreen();
					}else{
						finish();
					}	
					
				}
			}
			
			// This is the dialog shown by onClick or onBackPressed just before the task started.
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}		
		}
		
	}
	
	private void executeBackPressAsyncTask(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new BackPressedAsyncTask().execute(0);
        } else {
        	new BackPressedAsyncTask().execute(0);
        }
	}
	
	@Override
	public void onBackPressed() {
		
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = ProgressDialog.show(AcLandingPageURL.this, null,
			getString(R.string.msgPleaseWait));
		executeBackPressAsyncTask();
	}
			
	private void goToLockScreen(){
		IntentManager.startActivity(this, AcLockScreen.class, null, null);
		finish();
	}
	
	private void gotoAcTitleCoversView() {
		finish();
		// CLEAR_TASK with NEW_TASK starts the title covers screen as the root of a new task,
		// dropping the activities beneath it.
		IntentManager.startActivity(this,
				AcTitleCoversView.class, null, Intent.FLAG_ACTIVITY_CLEAR_TASK,
				Intent.FLAG_ACTIVITY_NEW_TASK);
	}
	
	
}
