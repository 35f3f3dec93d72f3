/*
 * A dialog-style screen that shows a progress spinner and a fixed no-preview text, then waits
 * sleepTime milliseconds on a background task before dismissing the spinner. The close button
 * finishes the activity.
 */
package com.raltaren.core.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.Utils;

import vn.obnonex.android.core.util.PreferenceManager;

@SuppressLint("SetJavaScriptEnabled")
public class AcPreviewIssueScreen extends AppActivity implements View.OnClickListener {
	// Resource	
	private Button mBtnClose;
	private TextView mTvIssue;
	ProgressDialog mProgressDialog;
    PreferenceManager preferenceManager;
    
    /**
     * Delay in milliseconds; being protected, subclasses can change it before the task starts.
     */
    protected int sleepTime = 3000;
        
	@SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	// On non-tablet devices the platform theme is applied before super.onCreate, since a theme
    	// must be set before views are created.
    	if (!Utils.isTabletDevice(AcPreviewIssueScreen.this)) {
    		super.setTheme(android.R.style.Theme);
    	}
        super.onCreate(savedInstanceState);
 
		// Set no title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ac_preview_issue);	
		setFinishOnTouchOutside(false);
		
		// Load content
		loadDataView();		
    }
    
	public void loadDataView () {
		preferenceManager = new PreferenceManager(this);
		
		mBtnClose = (Button) findViewById(R.id.btn_cancel_ac_preview);
		mBtnClose.setOnClickListener(AcPreviewIssueScreen.this);
		mBtnClose.setEnabled(true);
		
		mTvIssue = (TextView) findViewById(R.id.tv_ac_preview);
		
		// The spinner is created only while not finishing, and onPostExecute makes the same check
		// before dismissing it.
		if (!isFinishing()) {
		 	mProgressDialog = ProgressDialog.show(AcPreviewIssueScreen.this, null, null);
		}		
		new LoadViewAsyncTask().execute(0);
		// The text is set immediately, and setTextFor sets the same string again once the delay
		// ends.
		mTvIssue.setText(getString(R.string.noPreviewAvailable));
	}
	private void setTextFor() {
		mTvIssue.setText(getString(R.string.noPreviewAvailable));
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_cancel_ac_preview) {
			finish();
		}
	}
	@Override
	public boolean onTouchEvent (MotionEvent event) {
		if (MotionEvent.ACTION_OUTSIDE==event.getAction())
			return false;
 		else {
 			return super.onTouchEvent(event);
 		}
	}
	private class LoadViewAsyncTask extends AsyncTask<Integer, Integer, Integer> {
		@Override
		protected void onPreExecute() {}

		@Override
		protected Integer doInBackground(Integer... params) {
			int errorCode = 0;

			// The wait happens in a second thread that doInBackground joins, so the task ends
			// after about sleepTime ms; an interruption just ends the wait early.
			Thread th = new Thread() {
				@Override
				public void run() {
					try {
						sleep(sleepTime);
					} catch (InterruptedException e) {
					}
				}
			};

			th.start();
			try {
				th.join();
			} catch (InterruptedException e) {
			}

			return errorCode;
		}

		@Override
		protected void onPostExecute(Integer result) {
			APGLog.d("Robin", "mTvIssue setText");
			setTextFor();
			if (!isFinishing()) {
				mProgressDialog.dismiss();
			}
		}
	}
}
