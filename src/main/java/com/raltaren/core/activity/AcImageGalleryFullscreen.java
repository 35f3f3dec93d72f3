/*
 * Shows one publication issue full-screen in an image gallery view built from the launching
 * intent's extras, and keeps the screen awake while the activity is visible. The wake lock is
 * created and acquired in onStart and released in onStop, so each acquire is matched by one
 * release. Two receivers listen for issue broadcasts: one for deleted, updated or expired issue
 * lists, and one for a single document's expiration. When a broadcast names the open issue, a
 * dialog appears, and confirming it returns result code 41 to the caller and finishes the screen.
 */
package com.raltaren.core.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Window;

import com.raltaren.core.R;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.view.ImageGalleryFrameView;

import java.util.List;

import vn.obnonex.android.core.util.StringUtils;

public class AcImageGalleryFullscreen extends AppFragmentActivity {

	/**
	 * Name of the open issue, read from the "issueName" extra; every receiver compares broadcast
	 * contents against it.
	 */
	private String issueName;
	private IntentFilter issuesFilter;
	private IssuesReceiver issuesReceiver;
	/**
	 * Raw key bytes from the "app.key" extra, handed unchanged to the gallery view.
	 */
	private byte[] appKey;
	/**
	 * Replaced by a new lock on every onStart, so each visible period uses its own lock.
	 */
	protected PowerManager.WakeLock mWakeLock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before content is set, so this must
		// stay ahead of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		issuesReceiver = new IssuesReceiver();
        issuesFilter = new IntentFilter();
        issuesFilter.addAction("com.raltaren.core.DELETE_ISSUES");
        issuesFilter.addAction("com.raltaren.core.UPDATE_ISSUES");
        issuesFilter.addAction("com.raltaren.core.EXPIRATION_ISSUES");
        // An intent matches only if each of its categories is listed in the filter, so broadcasts
        // tagged with this package name are accepted.
        issuesFilter.addCategory(getPackageName());
        // Registered once for the screen's life; onDestroy unregisters them.
        registerReceiver(issuesReceiver, issuesFilter);
        registerReceiver(documentExpirationReceiver, new IntentFilter(
                "com.raltaren.core.DOCUMENT_EXPIRATION_RECEIVER"));

		// The launching intent must carry extras; with none, data is null and the reads below
		// throw.
		final Bundle data = getIntent().getExtras();
		issueName = data.getString("issueName");
		appKey = data.getByteArray("app.key");
        EnPublicationIssue enPublicationIssue = (EnPublicationIssue) data.getSerializable("EnPublicationIssue");
		String targetURl = data.getString("TargetURL");
		// getInt yields 0 when "parentId" is absent.
		int parentId = data.getInt("parentId");
		// The gallery view gets every extra read above plus two literal string arguments passed
		// exactly as written.
		final ImageGalleryFrameView imageGallery = new ImageGalleryFrameView(this, enPublicationIssue, targetURl, parentId, appKey, "0000", "0000", issueName);
		imageGallery.setBackgroundColor(getResources().getColor(R.color.black));
		setContentView(imageGallery);

	}

	@Override
	protected void onStart() {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK keeps the screen on at full brightness while this activity is in the
		// foreground.
		this.mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "APG");
		this.mWakeLock.acquire();
        super.onStart();
	}

	@Override
	protected void onStop() {
		this.mWakeLock.release();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The receivers stay registered until the activity is destroyed, so broadcasts arriving
		// while it is stopped still show dialogs.
		super.onDestroy();
		unregisterReceiver(issuesReceiver);
		unregisterReceiver(documentExpirationReceiver);
	}

	/**
	 * Dispatches on the broadcast action, compared case-insensitively, and reacts only when the
	 * action's issue list contains issueName.
	 */
	private class IssuesReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            APGLog.e("TUNT", "AcImageGalleryFullscreen IssuesReceiver onReceive");
            Bundle bundle = intent.getExtras();
            // Broadcasts without extras are ignored for every action.
            if (bundle != null) {
                if ("com.raltaren.core.DELETE_ISSUES".equalsIgnoreCase(intent
                        .getAction())) {
                    List<String> lstDeletedIssueIds = (List<String>) bundle
                            .get("DELETED_ISSUE_LIST");
                    // A missing list or a blank issueName skips the dialog, so a screen opened
                    // without a name never reacts.
                    if (lstDeletedIssueIds != null
                            && StringUtils.isNotBlank(issueName)
                            && lstDeletedIssueIds.contains(issueName)) {
                        Dialog dialog = new AlertDialog.Builder(AcImageGalleryFullscreen.this)
                                .setMessage(R.string.msgCurrentOpenIssueWasRemoved)
                                .setPositiveButton(R.string.buttonOK,
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Every branch returns the same code, 41, so the
                                                // caller cannot tell deletion, update and expiration
                                                // apart by the result.
                                                AcImageGalleryFullscreen.this.setResult(41);
                                                finish();
                                            }
                                        }).create();
                        // Not cancelable, so the back key cannot dismiss it; only OK closes the
                        // dialog and the screen.
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                } else if ("com.raltaren.core.UPDATE_ISSUES"
                        .equalsIgnoreCase(intent.getAction())) {
                    List<String> lstUpdatedIssueIds = (List<String>) bundle
                            .get("UPDATED_ISSUE_LIST");
                    if (lstUpdatedIssueIds != null
                            && StringUtils.isNotBlank(issueName)
                            && lstUpdatedIssueIds.contains(issueName)) {
                        Dialog dialog = new AlertDialog.Builder(AcImageGalleryFullscreen.this)
                                .setMessage(R.string.msgCurrentOpenIssueWasChanged)
                                .setPositiveButton(R.string.buttonOK,
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                AcImageGalleryFullscreen.this.setResult(41);
                                                finish();
                                            }
                                        }).create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                } else if ("com.raltaren.core.EXPIRATION_ISSUES"
                        .equalsIgnoreCase(intent.getAction())) {
                    // The expiration action reads the "DELETED_ISSUE_LIST" key, the same key the
                    // delete branch uses.
                    List<String> lstUpdatedIssueIds = (List<String>) bundle
                            .get("DELETED_ISSUE_LIST");
                    if (lstUpdatedIssueIds != null
                            && StringUtils.isNotBlank(issueName)
                            && lstUpdatedIssueIds.contains(issueName)) {
                        // Clears the "isSomeDocumentsExpired" preference before alerting, and only
                        // when the expired list includes the open issue.
                        getPreferenceManager().saveBoolean("isSomeDocumentsExpired", false);
                        AlertDialog dialog = new AlertDialog.Builder(AcImageGalleryFullscreen.this)
                                .setMessage(R.string.alertRemovedExpiredIssueMsg)
                                .setPositiveButton(R.string.buttonOK,
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                AcImageGalleryFullscreen.this.setResult(41);
                                                finish();
                                            }
                                        }).create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
            }
        }

    }
    /**
     * Reacts when the "uniqueID" extra equals issueName; a missing bundle or a null issueName
     * throws inside the try and is only logged.
     */
    BroadcastReceiver documentExpirationReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            try {
                Bundle extras = intent.getExtras();
                String documentName = extras.getString("uniqueID");
                if (issueName.equals(documentName)) {
                    // The dialog title is the issue name, and the message embeds it, for example
                    // "Document X is expiration." when issueName is X.
                    showAlert("" + issueName, "Document " + issueName
                            + " is expiration.", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            AcImageGalleryFullscreen.this.setResult(41);
                            finish();
                        }

                    });
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    };

}
