package com.raltaren.core.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.raltaren.core.R;

public class AcLandingPageURLInfo extends AppActivity implements View.OnClickListener {

	public static final String PAGE_URL = "pageURL";
	private String mpageLink;
	private Button mBtnBack;
	private WebView mWebViewInfo;
	ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_landingpageurlinfo);
		Bundle bundle = getIntent().getExtras();
		mpageLink = bundle.getString(PAGE_URL);
		findViews();
		loadDataView();
	}
	
	private void findViews(){
		mBtnBack = (Button) findViewById(R.id.btn_back_landingpageinfo);
		mBtnBack.setOnClickListener(this);
		mWebViewInfo = (WebView) findViewById(R.id.webview_pandingpageurlinfo);		
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void loadDataView() {
		mProgressDialog = ProgressDialog.show(this, null,
				getString(R.string.msgPleaseWait));
		StringBuilder urlWebView = new StringBuilder();
		// Only the prefix append depends on this check; the append of the link itself runs for
		// every link.
		if (!(mpageLink.startsWith("http://") || mpageLink
				.startsWith("https://")))
			urlWebView.append("http://");
			urlWebView.append(mpageLink);
		mWebViewInfo.loadUrl(urlWebView.toString());
		mWebViewInfo.setWebViewClient(new InfoWebViewClient());
		mWebViewInfo.setVisibility(View.VISIBLE);
		mWebViewInfo.setInitialScale(1);
		mWebViewInfo.getSettings().setJavaScriptEnabled(true);
		mWebViewInfo.getSettings().setLoadWithOverviewMode(true);
		mWebViewInfo.getSettings().setUseWideViewPort(true);
		mWebViewInfo.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebViewInfo.setScrollbarFadingEnabled(false);
	}

	class InfoWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			return false;
		}

		public void onPageFinished(WebView view, String url) {
			// The dialog always exists by now, because loadDataView creates it before starting the
			// load.
			if (mProgressDialog.isShowing()) {
	    		mProgressDialog.dismiss();
	    	} 
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_back_landingpageinfo){
		}
		// finish() runs for every click handled here, whatever the view id.
		finish();
	}
}
