/*
 * Plays a video full screen from the TargetURL extra while holding a screen wake lock, and closes
 * itself when a broadcast reports that the open issue was deleted, changed or expired. For
 * encrypted items, each pause runs SavePlainFile, which reads the plain file into videoData and
 * deletes it from disk. The next resume runs ReWritePlainFiles, which writes those bytes back and
 * restarts the player. Both tasks run one at a time on AsyncTask's serial executor. videoData and
 * rewritePending are the state these tasks share with the lifecycle methods.
 */
package com.raltaren.core.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import com.raltaren.core.R;
import com.raltaren.core.util.APGLog;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;

import vn.obnonex.android.core.util.StringUtils;

public class AcVideoFullscreen extends AppActivity{

	private VideoView mVideoView;
	/**
	 * TargetURL extra. It is parsed as a URI for the VideoView, but both tasks use it as a
	 * filesystem path through new File, so the encrypted flow needs a plain path here.
	 */
	private String uri;
	/**
	 * Read once in onCreate and defaults to false; when false, no file is ever removed or
	 * rewritten.
	 */
	private boolean isEncrypted;
	/**
	 * Holds the whole video between a pause and the next resume. It is null before any read has
	 * succeeded and again after a successful rewrite.
	 */
	private byte[] videoData;
	/**
	 * Set by onPause and cleared by onResume, so each rewrite answers exactly one pause.
	 */
	private boolean rewritePending;
	
	/** receiver to listen operations on issue*/
	private IssuesReceiver issuesReceiver;
	private IntentFilter issuesFilter;
	/**
	 * Issue id matched against the lists and the uniqueID carried by broadcasts; when blank,
	 * IssuesReceiver never reacts.
	 */
	private String issueName;
	
	protected PowerManager.WakeLock mWakeLock;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.ac_video_fullscreen_layout);

		// Prepare issues receiver
		issuesReceiver = new IssuesReceiver();
		issuesFilter = new IntentFilter();
		issuesFilter.addAction("com.raltaren.core.DELETE_ISSUES");
		issuesFilter.addAction("com.raltaren.core.UPDATE_ISSUES");
		issuesFilter.addAction("com.raltaren.core.EXPIRATION_ISSUES");
		// Intents that name categories match only if every one of them is this package name.
		issuesFilter.addCategory(getPackageName());
		
		// Link issues receiver, once for the screen's life: onDestroy unregisters it
		super.registerReceiver(issuesReceiver, issuesFilter);
		
		// Stays registered from onCreate until onDestroy, so its alert can arrive while the screen
		// is paused or stopped.
		registerReceiver(documentExpirationReceiver, new IntentFilter("com.raltaren.core.DOCUMENT_EXPIRATION_RECEIVER"));
		
		// The launching intent must carry extras; a null Bundle would throw on the next line.
		Bundle extras = getIntent().getExtras();
		this.uri = extras.getString("TargetURL");
		this.issueName = extras.getString("issueName");
		this.isEncrypted = extras.getBoolean("IS_ENCRYPTED", false);

		MediaController mediacontroller = new MediaController(this);
		mVideoView = (VideoView) findViewById(R.id.video_view);
		mVideoView.setMediaController(mediacontroller);
		mVideoView.setVideoURI(Uri.parse(uri));
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
	        public void onPrepared(MediaPlayer mp) {
	        }
		});
		 
		mVideoView.requestFocus();
		// Playback starts as soon as the view can prepare the URI; the empty prepared listener
		// adds nothing to that.
		mVideoView.start();
	}

	@Override
	protected void onStart() {
		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A new lock is made on every start and released in onStop, so each start/stop pair holds
		// exactly one; FULL_WAKE_LOCK keeps the screen on and bright while the video is visible.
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
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// From here until the next resume, the plain file is off the disk and its bytes exist only
		// in videoData.
		if(isEncrypted){
			rewritePending = true;
			SavePlainFile task = new SavePlainFile();
			task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[]{});			
		}		
	}
	
	/**
	 * The rewrite is queued only after a pause has queued SavePlainFile on the same serial
	 * executor, so the first resume after onCreate does nothing.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if(isEncrypted){
			if(rewritePending)
			{
				rewritePending = false;
				ReWritePlainFiles task = new ReWritePlainFiles();
				task.execute(0);				
			}
		}
	}	
	
	/**
	 * Receiver to listen issues deletion, update and expiration
	 *
	 */
	private class IssuesReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			
			APGLog.e("JDOE", "AcVideoFullscreen IssuesReceiver onReceive");
			
			// A broadcast without extras is ignored, and each branch also needs its list to
			// contain issueName.
			Bundle data = intent.getExtras();
			
			if(data != null){
				
				// Actions are compared without case. The three branches differ only in the list
				// key, the message and, for expiration, a preference write.
				if("com.raltaren.core.DELETE_ISSUES".equalsIgnoreCase(intent.getAction())){
					
					List<String> lstDeletedIssueIds = (List<String>)data.get("DELETED_ISSUE_LIST");
					
					if(lstDeletedIssueIds != null){
						if(StringUtils.isNotBlank(AcVideoFullscreen.this.issueName) && lstDeletedIssueIds.contains(AcVideoFullscreen.this.issueName)){
							
							Dialog localDialog = new AlertDialog.Builder(AcVideoFullscreen.this)
						    .setMessage(R.string.msgCurrentOpenIssueWasRemoved)
						    .setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener()
						    {
						        public void onClick(DialogInterface dialog, int whichButton)
						        {
						        	dialog.dismiss();
						        	AcVideoFullscreen.this.setResult(41);
									finish();
						        }
						    })
						    .create();
							// Not cancelable, so OK is the only way out; it sets result code 41
							// and finishes the screen.
							localDialog.setCancelable(false);
							localDialog.show();
						}
					}
				}else if("com.raltaren.core.UPDATE_ISSUES".equalsIgnoreCase(intent.getAction())){
					
					List<String> lstUpdatedIssueIds = (List<String>)data.get("UPDATED_ISSUE_LIST");
					
					if(lstUpdatedIssueIds != null){
						if(StringUtils.isNotBlank(AcVideoFullscreen.this.issueName) && lstUpdatedIssueIds.contains(AcVideoFullscreen.this.issueName)){
							Dialog localDialog = new AlertDialog.Builder(AcVideoFullscreen.this)
						    .setMessage(R.string.msgCurrentOpenIssueWasChanged)
						    .setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener()
						    {
						        public void onClick(DialogInterface dialog, int whichButton)
						        {
						        	dialog.dismiss();
						        	AcVideoFullscreen.this.setResult(41);
									finish();
						        }
						    })
						    .create();
							localDialog.setCancelable(false);
							localDialog.show();
						}
					}
				}else if("com.raltaren.core.EXPIRATION_ISSUES".equalsIgnoreCase(intent.getAction())){
					
					// Expiration broadcasts carry their ids under DELETED_ISSUE_LIST, the same key
					// as deletion.
					List<String> lstUpdatedIssueIds = (List<String>)data.get("DELETED_ISSUE_LIST");
					
					if(lstUpdatedIssueIds != null){
						if(StringUtils.isNotBlank(AcVideoFullscreen.this.issueName) && lstUpdatedIssueIds.contains(AcVideoFullscreen.this.issueName)){
							
							// Cleared before the alert shows, so the flag is reset even if the
							// user never taps OK.
							getPreferenceManager().saveBoolean("isSomeDocumentsExpired", false);
							
							Dialog localDialog = new AlertDialog.Builder(AcVideoFullscreen.this)
						    .setMessage(R.string.alertRemovedExpiredIssueMsg)
						    .setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener()
						    {
						        public void onClick(DialogInterface dialog, int whichButton)
						        {
						        	dialog.dismiss();
						        	AcVideoFullscreen.this.setResult(41);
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
	 * Reacts to a single expired document: when uniqueID equals issueName exactly, with case
	 * mattering, it shows an alert whose button sets result 41 and finishes.
	 */
	BroadcastReceiver documentExpirationReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// Missing extras or a null issueName throw inside this try and are only printed, so
			// the screen stays open.
			try{
				Bundle extraDatas = intent.getExtras();
				String uniqueID = extraDatas.getString("uniqueID");
				if(issueName.equals(uniqueID)){
					showAlert(issueName, "Document "+issueName+" is expiration.", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							AcVideoFullscreen.this.setResult(41);
							finish();
						}
					});
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};	
	
	private class SavePlainFile extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... param) {			
			// With a blank uri nothing is read, and videoData keeps its previous value.
			if(!StringUtils.isBlank(uri)){
				File targetFile = new File(uri);
				try {
					// Reads the whole file into memory before deleting it; if the read throws,
					// delete is skipped and the file stays on disk.
					videoData = FileUtils.readFileToByteArray(targetFile);					
					targetFile.delete();
				} catch (IOException e) {		
				}				
			}
			return null;
		}
	}
	
	
	/**
	 * Restores the plain file from videoData. videoData is cleared only after a successful write,
	 * so those bytes are kept for a retry.
	 */
	private class ReWritePlainFiles extends AsyncTask<Integer, Void, Void>{
		@Override
		protected Void doInBackground(Integer... params) {
			if(!StringUtils.isBlank(uri) && videoData != null){
				File file = new File(uri);
				try {
					FileUtils.writeByteArrayToFile(file, videoData);
					videoData = null;
				} catch (IOException e) {		
					// Any partly written file is removed. The next pause then finds no file, its
					// read fails, and videoData keeps its bytes for the following resume.
					file.delete();
				}
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread whether or not the write succeeded. It rebuilds the
			// controller and reloads the URI, so playback begins again on the reloaded file.
			MediaController mediacontroller = new MediaController(AcVideoFullscreen.this);
			mVideoView = (VideoView) findViewById(R.id.video_view);
			mVideoView.setMediaController(mediacontroller);
			mVideoView.setVideoURI(Uri.parse(uri));
			mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
		        public void onPrepared(MediaPlayer mp) {
		        }
			});
			 
			mVideoView.requestFocus();
			mVideoView.start();			
		}		
	}	
}
