/*
 * Shows the page at the TargetURL extra in a WebView with JavaScript and plugins enabled. A back
 * button is labelled with the caller's current page and page count, and a share button hands the
 * URL to another app. Like the video screen, it holds a full wake lock between onStart and onStop.
 * It closes with result code 41 when a broadcast reports that the open issue was deleted, changed
 * or expired. Both receivers are registered in onCreate and unregistered in onDestroy.
 */
package com.raltaren.core.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;

import com.raltaren.core.R;
import com.raltaren.core.util.APGLog;

import java.util.List;

import vn.obnonex.android.core.util.StringUtils;

/**
 * Shows a web page in a WebView
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class AcWebViewScreen extends AppActivity implements View.OnClickListener{

	private WebView mWebView;
	private Button mButtonBack;
	private ImageButton mButtonShare;
	/**
	 * Loaded once in onCreate and reused by the share button.
	 */
	private String mUrl;
	
	/** receiver to listen operations on issue*/
	private IssuesReceiver issuesReceiver;
	private IntentFilter issuesFilter;
	/**
	 * Compared with broadcast lists and uniqueID; when blank, the issues receiver never reacts.
	 */
	private String issueName;
	
	protected PowerManager.WakeLock mWakeLock;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.ac_web_view);

		// Prepare issues receiver
		issuesReceiver = new IssuesReceiver();
		issuesFilter = new IntentFilter();
		issuesFilter.addAction("com.raltaren.core.DELETE_ISSUES");
		issuesFilter.addAction("com.raltaren.core.UPDATE_ISSUES");
		issuesFilter.addAction("com.raltaren.core.EXPIRATION_ISSUES");
		// Intents that name categories match only if each of them is this package name.
		issuesFilter.addCategory(getPackageName());
		
		// Link issues receiver, once for the screen's life: onDestroy unregisters it
		super.registerReceiver(issuesReceiver, issuesFilter);
		
		registerReceiver(documentExpirationReceiver, new IntentFilter("com.raltaren.core.DOCUMENT_EXPIRATION_RECEIVER"));
		
		// The launching intent must carry extras, since a null Bundle throws here; missing page
		// extras read as 0.
		Bundle extras = getIntent().getExtras();
		this.mUrl = extras.getString("TargetURL");
		int currentPage = extras.getInt("page_current");
		int pageCount = extras.getInt("page_total");
		this.issueName = extras.getString("issueName");
		
		this.mWebView = (WebView) findViewById(R.id.web_view);
		
		this.mButtonBack = (Button) findViewById(R.id.btn_back);
		this.mButtonShare = (ImageButton) findViewById(R.id.btn_share);
		
		this.mWebView.getSettings().setJavaScriptEnabled(true);

		this.mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		this.mWebView.setWebViewClient(new APGWebViewClient());
		this.mWebView.loadUrl(mUrl);
		
		// Builds the backToPage text, the current page, the of text and the total, joined by
		// single spaces; for page 3 of 12 that is the backToPage text, then " 3 ", the of text,
		// then " 12".
		StringBuilder strButtonBack = new StringBuilder(getResources().getString(R.string.backToPage));
		strButtonBack.append(" ");
		strButtonBack.append(currentPage).append(" ");
		strButtonBack.append(getString(R.string.of)).append(" ");
		strButtonBack.append(pageCount);
		
		this.mButtonBack.setText(strButtonBack.toString());
		
		this.mButtonBack.setOnClickListener(this);
		this.mButtonShare.setOnClickListener(this);
	}
	
	

	@Override
	protected void onStart() {
		
		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A new lock is taken on each start and released in onStop, so start/stop pairs never
		// stack locks.
		mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,"APG");
		mWakeLock.acquire();
		
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		mWakeLock.release();
		super.onStop();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(issuesReceiver);
		unregisterReceiver(documentExpirationReceiver);
	}

	
	/**
	 * Button OnClick implement
	 */
	public void onClick(View v) {
		
		// Back finishes without calling setResult, so the caller gets the default canceled result
		// rather than 41.
		if(v.getId() == R.id.btn_back){
			finish();
		}
		
		// Open the page in an external viewer
		else if(v.getId() == R.id.btn_share){
			// Needs an installed app that handles ACTION_VIEW for this URL; otherwise
			// startActivity throws ActivityNotFoundException.
			Intent sharingIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(this.mUrl));
			startActivity(sharingIntent);
		}
	}
	
	/**
	 * Web View client that keeps links inside the WebView
	 *
	 */
	private class APGWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load every navigated URL itself, whatever its
			// scheme.
			return false;
		}
	}
	
	
	/**
	 * Receiver to listen issues deletion, update and expiration
	 *
	 */
	private class IssuesReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			
			APGLog.e("JDOE", "AcWebViewScreen IssuesReceiver onReceive");
			
			// A broadcast without extras is ignored, and each branch also needs its list to
			// contain issueName.
			Bundle data = intent.getExtras();
			
			if(data != null){
				
				if("com.raltaren.core.DELETE_ISSUES".equalsIgnoreCase(intent.getAction())){
					
					// Deletion and expiration both read DELETED_ISSUE_LIST, while updates read
					// UPDATED_ISSUE_LIST.
					List<String> lstDeletedIssueIds = (List<String>)data.get("DELETED_ISSUE_LIST");
					
					if(lstDeletedIssueIds != null){
						if(StringUtils.isNotBlank(AcWebViewScreen.this.issueName) && lstDeletedIssueIds.contains(AcWebViewScreen.this.issueName)){
							
							Dialog localDialog = new AlertDialog.Builder(AcWebViewScreen.this)
						    .setMessage(R.string.msgCurrentOpenIssueWasRemoved)
						    .setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener()
						    {
						        public void onClick(DialogInterface dialog, int whichButton)
						        {
						        	dialog.dismiss();
						        	AcWebViewScreen.this.setResult(41);
									finish();
						        }
						    })
						    .create();
							// Not cancelable, so only OK closes it, which sets result 41 and
							// finishes.
							localDialog.setCancelable(false);
							localDialog.show();
						}
					}
				}else if("com.raltaren.core.UPDATE_ISSUES".equalsIgnoreCase(intent.getAction())){
					
					List<String> lstUpdatedIssueIds = (List<String>)data.get("UPDATED_ISSUE_LIST");
					
					if(lstUpdatedIssueIds != null){
						if(StringUtils.isNotBlank(AcWebViewScreen.this.issueName) && lstUpdatedIssueIds.contains(AcWebViewScreen.this.issueName)){
							Dialog localDialog = new AlertDialog.Builder(AcWebViewScreen.this)
						    .setMessage(R.string.msgCurrentOpenIssueWasChanged)
						    .setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener()
						    {
						        public void onClick(DialogInterface dialog, int whichButton)
						        {
						        	dialog.dismiss();
						        	AcWebViewScreen.this.setResult(41);
									finish();
						        }
						    })
						    .create();
							localDialog.setCancelable(false);
							localDialog.show();
						}
					}
				}else if("com.raltaren.core.EXPIRATION_ISSUES".equalsIgnoreCase(intent.getAction())){
					
					List<String> lstUpdatedIssueIds = (List<String>)data.get("DELETED_ISSUE_LIST");
					
					if(lstUpdatedIssueIds != null){
						if(StringUtils.isNotBlank(AcWebViewScreen.this.issueName) && lstUpdatedIssueIds.contains(AcWebViewScreen.this.issueName)){
							
							// Reset before the alert shows, so the flag is cleared even if OK is
							// never tapped.
							getPreferenceManager().saveBoolean("isSomeDocumentsExpired", false);
							
							Dialog localDialog = new AlertDialog.Builder(AcWebViewScreen.this)
						    .setMessage(R.string.alertRemovedExpiredIssueMsg)
						    .setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener()
						    {
						        public void onClick(DialogInterface dialog, int whichButton)
						        {
						        	dialog.dismiss();
						        	AcWebViewScreen.this.setResult(41);
									finish();
						        }
						    })
						    .create();
							localDialog.setCancelable(false);
							localDialog.show();
						}
					}
				}
			}
		}
	}

	/**
	 * Matches uniqueID against issueName exactly, with case mattering, unlike the case-insensitive
	 * action checks above.
	 */
	BroadcastReceiver documentExpirationReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// Null extras or a null issueName throw here and are only printed, so the screen stays
			// open.
			try{
				Bundle extraDatas = intent.getExtras();
				String uniqueID = extraDatas.getString("uniqueID");
				if(issueName.equals(uniqueID)){
					showAlert(issueName, "Document "+issueName+" is expiration.", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							AcWebViewScreen.this.setResult(41);
							finish();
						}
					});
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};	


}
