package com.raltaren.core.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.raltaren.core.R;
import com.raltaren.core.adapter.ThumbListViewAdapter;
import com.raltaren.core.adapter.ThumbnailAdapter;
import com.raltaren.core.entity.EnNote;
import com.raltaren.core.entity.EnPageArticleStructure;
import com.raltaren.core.entity.EnPageThumbnail;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.entity.EnTapArea;
import com.raltaren.core.eventlogging.EventLogger;
import com.raltaren.core.eventlogging.LogEvent;
import com.raltaren.core.feeds.FeedDataSource;
import com.raltaren.core.feeds.FeedType;
import com.raltaren.core.feeds.view.AnimatingLinearLayout;
import com.raltaren.core.feeds.view.AnimatingRelativeLayout;
import com.raltaren.core.quickaction.QaContent;
import com.raltaren.core.quickaction.QaNoteEdit;
import com.raltaren.core.quickaction.QaPdfHelp;
import com.raltaren.core.quickaction.QaPdfSettings;
import com.raltaren.core.quickaction.QaSearch;
import com.raltaren.core.readpdf.APGPDFReaderNew;
import com.raltaren.core.readpdf.OnZoomChangeListener;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.LayoutUtils;
import com.raltaren.core.util.Utils;
import com.raltaren.core.view.AnimatedHelpView;
import com.raltaren.core.view.AudioPlayView;
import com.raltaren.core.view.BaseQuickAction;
import com.raltaren.core.view.DragLayout;
import com.raltaren.core.view.DraggedDrawer;
import com.raltaren.core.view.NoteEditView;
import com.raltaren.core.view.PDFContentView;
import com.raltaren.core.view.PDFSettingsView;
import com.raltaren.core.view.SearchBarView;
import com.raltaren.core.view.TwoWayAdapterView;
import com.facebook.UiLifecycleHelper;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

/**
 * Reader screen for one issue. It holds the PDF view, the top navigation bar, the bottom thumbnail
 * strip and the right feed drawer. On phones, tool panels are pushed into vfReadPdf at index 1
 * above the reading view; on tablets the same tools open as quick-action popups.
 */
@SuppressLint("NewApi")
public class AcPdfViewer extends AppFragmentActivity implements View.OnClickListener,
		TwoWayAdapterView.OnItemClickListener, BaseQuickAction.OnDismissListener, OnZoomChangeListener,
		AdapterView.OnItemClickListener, QaContent.onDeleteBookmarkListener, QaContent.onDeleteNoteListener,
		FeedListFragment.OnBackKeyListener {
	private APGPDFReaderNew pdfView;
	private ArrayList<EnPageArticleStructure> lstPagesContent;
	private ArrayList<EnPageArticleStructure> lstPagesThumbnails;
	private ArrayList<EnPageThumbnail> lstThumb;
	private GetThumbnailsListAsyncTask getThumbnailListAsyncTask;
	private GetBottomThumbnailsListAsyncTask getBottomThumbnailListAsyncTask;
	private GetImageCacheAsyncTask getImageCacheAsyncTask;

	private String issueName;
	private List<String> lstThumbnails;
	private DragLayout mDrawerLayout;
	private ViewFlipper vfReadPdf;
	private PDFSettingsView pdfSettingsView;
	private PDFContentView pdfContentView;
	private SearchBarView searchBarView;
	private RelativeLayout rlvReadPdf;
	private AnimatingRelativeLayout rlvNavigationBar;
	private AnimatingLinearLayout linBottom;
	private UiLifecycleHelper uiHelper;
	private RelativeLayout rlvTapAreas;
	private RelativeLayout rlvVideoAreas;
	private EnPublicationIssue item;
	private List<String> lstExpiredIssueIds = new ArrayList<String>();
	private boolean mFullScreenExpanded = false;
	private boolean inSearchView = false;
	private boolean inNoteEditView = false;
	private boolean isVideoShowing = false;
	private boolean isAudioShowing = false;
	private int totalPages;
	private ImageView ivContent;
	private QaPdfHelp qaPdfHelp;
	private QaPdfSettings qaPdfSettings;
	private QaContent qaContent;
	private QaSearch qaSearch;
	private QaNoteEdit qaNoteEdit;
	private EnNote noteOpen = null;
	AnimatedHelpView helpView;
	private NoteEditView noteEditView;
	private AudioPlayView mAudioPlayView;
	protected PowerManager.WakeLock mWakeLock;
	private ImageView btnShowFeeds;
	private DraggedDrawer rightDrawer;
	private IntentFilter issuesFilter;
	private IssuesReceiver issuesReceiver;
	private ProgressDialog mProgressDialog;
	private ArrayList<EnPageThumbnail> arrEnPageThumbnail;
	private PreferenceManager preferenceManager;

	@Override
	protected void onStart() {
		// Acquired on every start and released in onStop, so the screen stays on only while the
		// reader is visible; each acquire needs that release.
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "APG");
		mWakeLock.acquire();

		super.onStart();
		this.registerReceiver(issuesReceiver, issuesFilter);
		// The flag is cleared before the issue check, so the alert shows at most once per setting
		// of the flag. The expired id list is emptied either way.
		if(getPreferenceManager().getBoolean("isSomeDocumentsExpired",false)){
			   
			APGLog.e("TUNT", "AcPdfViewer IssuesReceiver onStart");
	        getPreferenceManager().saveBoolean("isSomeDocumentsExpired",false);	

        	if (lstExpiredIssueIds != null && StringUtils.isNotBlank(issueName)&& lstExpiredIssueIds.contains(issueName)) {
	            getPreferenceManager().saveBoolean("isSomeDocumentsExpired",false);	

        		// Not cancelable, so the only way out is OK, which returns result 41 to the caller
        		// and finishes.
        		Dialog dialog = new AlertDialog.Builder(this)
	    		.setMessage(R.string.alertRemovedExpiredIssueMsg)
	    		.setPositiveButton(R.string.buttonOK,  new DialogInterface.OnClickListener() {
	    			@Override
	    			public void onClick(DialogInterface dialog, int which) {
	    				dialog.dismiss();
	    				AcPdfViewer.this.setResult(41);
	    				finish();
	    			}
	    		})
	    		.create();
	    		dialog.setCancelable(false);
	    		dialog.show();		
        	}
        	lstExpiredIssueIds.clear();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		mWakeLock.release();
		super.onStop();
	}
	
	// Waits for the layout to settle after a rotation, then rebuilds the tap areas.
	class  OrientationChangeTask extends AsyncTask<Void, Void, Void>
	{
		/**
		 * The sleep runs off the UI thread; onPostExecute then runs on the UI thread, where views
		 * may be touched. An interrupt only shortens the wait.
		 */
		@Override
		protected Void doInBackground(Void... params) {

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Cleared before re-adding, so tap areas laid out for the old size are not left
			// behind.
			rlvTapAreas.removeAllViews();
			addTapAreas();
			setImageBookmark(item.getUniqueID(), getBookmarkPageNo());
			searchEmailsUrls();
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always stops media first. While the feed drawer is open, its handler takes the key;
		// otherwise default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			stopAudioVideo();

			if (mDrawerLayout.isDrawerVisible(rightDrawer)) {
				return onBackKeyPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Stops the main audio player and any audio player in the video overlay, empties both
	 * overlays, deletes plain files and resets the showing flags.
	 */
	@Override
	protected void stopAudioVideo() {

		rlvTapAreas.removeAllViews();
		
		if(mAudioPlayView!=null)
		{
			mAudioPlayView.stopMediaPlayer();
			
		}
		// The loop only stops players; children are removed after it, so the count read once stays
		// valid.
		for (int i = 0, count = rlvVideoAreas.getChildCount(); i < count; i++) {
			View view = rlvVideoAreas.getChildAt(i);
			if(view instanceof AudioPlayView)
			{
				((AudioPlayView)view).stopMediaPlayer();		
			}	
		}
		
		rlvVideoAreas.removeAllViews();
		deletePlainFiles();
		
		isVideoShowing=false;
		isAudioShowing=false;
	
	}
	@Override
	protected void onDestroy() {
		// The event is logged when the issue asks for it or when all issue events are to be
		// logged.
		super.onDestroy();
		uiHelper.onDestroy();
		unregisterReceiver(issuesReceiver);
		if (item.isLogEvents() || preferenceManager.getBoolean("logAllIssueEvents", false)) 
		EventLogger.init(this).logEventOfType(LogEvent.EventType_DocumentClosed, item);
		// An empty folder is used when the preference is unset.
		String strTargetPublicationFolder = preferenceManager.getString("KEY_PUBLICATION_FOLDER","");
		String temp=Utils.getIssueResource(Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, item.getUniqueID()), "issue", this.getTargetPublication(), item.getUniqueID(), ".pdf");
		// The temporary decrypted copy sits beside the issue PDF with this suffix appended to its
		// full path, and is deleted when the reader closes.
		temp=temp+".padcloud.pdftemp";
		File decryptedPdfTemp = new File(temp);
		if(decryptedPdfTemp.exists())
		{
			decryptedPdfTemp.delete();
		}
	}

	private void executeGetImageCacheAsycnTask() {
		getImageCacheAsyncTask = new GetImageCacheAsyncTask();
		mProgressDialog = ProgressDialog.show(this, null, getString(R.string.msgPleaseWait));
		// From Honeycomb on, execute() runs tasks one at a time; the thread pool lets this task
		// run alongside the others.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getImageCacheAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
		} else {
			getImageCacheAsyncTask.execute(0);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_home) {
			backToHome();
		} else if (v.getId() == R.id.img_doc_structure) {
			displayDocStructure();
		} else if (v.getId() == R.id.img_settings) {
			if (isTablet()) {
				qaPdfSettings = new QaPdfSettings(AcPdfViewer.this);
				qaPdfSettings.setOnDismissListener(this);
				qaPdfSettings.show(v);
			} else {
				displayPdfSettings();
			}
			// The bottom strip is hidden so it does not cover the opened tool.
			if (linBottom.isShown()) {
				linBottom.setVisibility(View.GONE);
			}
		} else if (v.getId() == R.id.img_help) {
			displayHelp();
			if (linBottom.isShown()) {
				linBottom.setVisibility(View.GONE);
			}
		} else if (v.getId() == R.id.img_content) {

			ivContent = (ImageView) findViewById(R.id.img_content);
			displayPageTitleAndSectionHeader(ivContent);
			if (linBottom.isShown()) {
				linBottom.setVisibility(View.GONE);
			}
		} else if (v.getId() == R.id.btn_done) {
			setPdfReadingMode();
		} else if (v.getId() == R.id.img_search) {
			new GetContentsAsyncTaskForSearch(v).execute();
			if (linBottom.isShown()) {
				linBottom.setVisibility(View.GONE);
			}
		}

		else if (v.getId() == R.id.img_bookmarks) {
			changeBookmark();

		}

		else if (v.getId() == R.id.img_notes) {
			changeNote();
		} 
		else if (v.getId() == R.id.img_share) {// open context menu
			// Opens the context menu registered for the share button.
			openContextMenu(rlvNavigationBar.findViewById(R.id.img_share));
		} 
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		rlvNavigationBar.hide();
		linBottom.hide();
		// Panels are always added at index 1 above the reading view, so one step back reaches it.
		if(vfReadPdf.getCurrentView().getId()!=R.id.rlv_readPdf)
		{
			vfReadPdf.showPrevious();
		}
		if(isTablet()) {
			if (qaPdfSettings != null) {
				qaPdfSettings.dismiss();
			}
			if (qaPdfHelp != null) {
				qaPdfHelp.dismiss();
			}
			if (qaContent != null) {
				qaContent.dismiss();
			}
			if (qaSearch != null) {
				qaSearch.dismiss();
			}
			if (qaNoteEdit != null) {
				qaNoteEdit.dismiss();
			}
		}
		else {
			vfReadPdf.removeView(pdfSettingsView);
			vfReadPdf.removeView(findViewById(R.id.llpdf_thumbnail));
			vfReadPdf.removeView(searchBarView);
			vfReadPdf.removeView(pdfContentView);
			vfReadPdf.removeView(noteEditView);
			if(searchBarView!=null && inSearchView)
			{
				displaySearchBar();
			}
			
			if(noteEditView!=null && inNoteEditView)
			{
				// The editor is rebuilt from the open note if there is one, otherwise from the
				// editor's current note, so the note being edited carries over the rotation.
				if(noteOpen!=null)
				{
					noteEditView = new NoteEditView(AcPdfViewer.this,noteOpen, true);
				}
				else
				{
					EnNote note =noteEditView.getNote();
					noteEditView = new NoteEditView(AcPdfViewer.this,note, true);

				}
				
				vfReadPdf.addView(noteEditView, 1);
		        vfReadPdf.showNext();
		        // The keyboard is requested once the field gains focus and is posted to run after
		        // the view is attached. The listener then removes itself so later focus changes
		        // don't reopen the keyboard.
		        vfReadPdf.findViewById(R.id.edt_note_edit).setOnFocusChangeListener(new View.OnFocusChangeListener() {

		            @Override
		            public void onFocusChange(View v, boolean hasFocus) {
		                vfReadPdf.findViewById(R.id.edt_note_edit).post(new Runnable() {
		                    @Override
		                    public void run() {
		                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		                        imm.showSoftInput(vfReadPdf.findViewById(R.id.edt_note_edit), InputMethodManager.SHOW_IMPLICIT);
		                        vfReadPdf.findViewById(R.id.edt_note_edit).setOnFocusChangeListener(null);
		                    }
		                });
		            }
		        });
		        vfReadPdf.findViewById(R.id.edt_note_edit).requestFocus();
			}
		}
		if(isVideoShowing)
		{
			setVideoInPage();
		}
		
		if(isAudioShowing)
		{
			setAudioInPage();
		}
		// The tap areas are rebuilt after the one-second delay, once the layout has its rotated
		// size.
		new OrientationChangeTask().execute();
		displayHelp(rlvReadPdf.getHeight(), rlvReadPdf.getWidth());
		boolean isOneFeed = FeedDataSource.getInstance().isOneFeedRetrieved();
		DraggedDrawer mDrawerListLayout = (DraggedDrawer) findViewById(R.id.right);
		DisplayMetrics metrics = Utils.getDisplayMetrics(this);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		// The drawer takes half the screen width on tablets and 80% on phones, for example 1280 px
		// gives 640 and 720 px gives 576. It keeps the full width when full screen is expanded or
		// when the only feed retrieved is a website.
		if (!mFullScreenExpanded
				&& (!isOneFeed
						|| FeedDataSource.getInstance().getOneFeedSourceType() != FeedType.FEED_TYPE_WEBSITE)) {
			if (isTablet()) {
				width = (int) (width * 0.5);
			} else {
				width = (int) (width * 0.8);
			}
		}

		DragLayout.LayoutParams layoutParams = (DragLayout.LayoutParams) mDrawerListLayout
				.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		mDrawerListLayout.setLayoutParams(layoutParams);
	}

	/**
	 * Same media teardown as stopAudioVideo, then re-adds the tap areas visible on the current
	 * page before hiding both bars.
	 */
	private void hidePanels() {

		rlvTapAreas.removeAllViews();// hide or stop all video/audio, and all widget tapper
		
		if(mAudioPlayView!=null)
		{
			mAudioPlayView.stopMediaPlayer();
			
		}
		for (int i = 0, count = rlvVideoAreas.getChildCount(); i < count; i++) {
			View view = rlvVideoAreas.getChildAt(i);
			if(view instanceof AudioPlayView)
			{
				((AudioPlayView)view).stopMediaPlayer();		
			}	
		}
		
		rlvVideoAreas.removeAllViews();
		deletePlainFiles();
		
		isVideoShowing=false;
		isAudioShowing=false;
		
		List<EnTapArea> frameRects = pdfView.getVisibleTapAreaList();//add again all wiget tapper area
		addVisibleView(frameRects);

		if (rlvNavigationBar.isShown()) {
			rlvNavigationBar.hide();
		}
		if (linBottom.isShown()) {
			linBottom.hide();
		}

	}

	/**
	 * Starts loading the bottom thumbnails, which shows a progress dialog, before tearing down
	 * media and showing the bars. The page number is shown only on tablets.
	 */
	private void showPanels() {
		displayThumbnailsContent();
		rlvTapAreas.removeAllViews();// hide or stop all video/audio, and all widget tapper
		
		if(mAudioPlayView!=null)
		{
			mAudioPlayView.stopMediaPlayer();
			
		}
		for (int i = 0, count = rlvVideoAreas.getChildCount(); i < count; i++) {
			View view = rlvVideoAreas.getChildAt(i);
			if(view instanceof AudioPlayView)
			{
				((AudioPlayView)view).stopMediaPlayer();		
			}	
		}
		
		rlvVideoAreas.removeAllViews();
		deletePlainFiles();
		
		isVideoShowing=false;
		isAudioShowing=false;
		
		linBottom.show();
		rlvNavigationBar.show();
			
		if(isTablet())
		{
			displayPageNo();
		}
	}

	public void showFeedHandler() {
		// The handle appears only when feeds have finished loading and are not empty. Visibility
		// and lock mode change only when the animation ends.
		if (!FeedDataSource.getInstance().isLoading()
				&& !FeedDataSource.getInstance().isEmpty()) {
			Animation inAnimation = AnimationUtils.loadAnimation(this,
					R.anim.in_animation_x);
			inAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					AcPdfViewer.this.btnShowFeeds.clearAnimation();
					AcPdfViewer.this.btnShowFeeds.setVisibility(View.VISIBLE);
					AcPdfViewer.this.mDrawerLayout
							.setDrawerLockMode(0);
				}
			});
			this.btnShowFeeds.startAnimation(inAnimation);
		}
	}

	public void hideFeedHandler() {
		// Animates out only when visible, so repeated calls don't restart the animation.
		if (this.btnShowFeeds.getVisibility() == View.VISIBLE) {
			Animation inAnimation = AnimationUtils.loadAnimation(this,
					R.anim.out_animation_x);
			inAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					AcPdfViewer.this.btnShowFeeds.clearAnimation();
					AcPdfViewer.this.btnShowFeeds.setVisibility(View.GONE);
					AcPdfViewer.this.mDrawerLayout
							.setDrawerLockMode(1);
				}
			});
			this.btnShowFeeds.startAnimation(inAnimation);
		}
	}

	private void displayDocStructure() {
		if (!StringUtils.isBlank(issueName)) {
			executeGetThumbnailsListAsyncTask();
		}

	}

	private void displayHelp() {

		DisplayMetrics metrics = LayoutUtils
				.getScreenDimension(AcPdfViewer.this);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		 helpView = new AnimatedHelpView(this, width, height, 0,isTablet());
		helpView.show();

	}

	private void displayHelp(int width, int height) {

		DisplayMetrics metrics = LayoutUtils
				.getScreenDimension(AcPdfViewer.this);
		int nwidth = metrics.widthPixels;
		int nheight = metrics.heightPixels;
		// An open help view is recreated at the new screen size, resuming at its current sprite.
		if(helpView!=null && helpView.isShowing())
		{
			int cs =helpView.getCurrentSprite();
			helpView.dismiss();
			helpView = new AnimatedHelpView(this, nwidth, nheight, cs,isTablet());
			helpView.show();

		}
		
		if(qaPdfHelp!=null)
		{
			qaPdfHelp.dismiss();
		}

	}

	private void displayThumbnailsContent() {
		if (!StringUtils.isBlank(issueName)) {
			executeGetBottomThumbnailsListAsyncTask();
		}
	}

	private void executeGetThumbnailsListAsyncTask() {
		getThumbnailListAsyncTask = new GetThumbnailsListAsyncTask();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getThumbnailListAsyncTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			getThumbnailListAsyncTask.execute();
		}
	}

	private void executeGetBottomThumbnailsListAsyncTask() {
		// Any earlier dialog is dismissed first, so only one is shown at a time.
		if(mProgressDialog!=null)
		{
			mProgressDialog.dismiss();
		}
		mProgressDialog = ProgressDialog.show(this, null, getString(R.string.msgPleaseWait));
		getBottomThumbnailListAsyncTask = new GetBottomThumbnailsListAsyncTask();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getBottomThumbnailListAsyncTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			getBottomThumbnailListAsyncTask.execute();
		}
	}

	/**
	 * Returns true when the first thumbnail of the first page is wider than tall, for example
	 * 800x600. A square thumbnail gives false. It needs at least one page with one loaded
	 * thumbnail bitmap.
	 */
	public boolean issueLandAndPor(){
		EnPageArticleStructure page = lstPagesThumbnails.get(0);
		ArrayList<EnPageThumbnail> arrEnPageThumbnail = page.getLstPage();
		EnPageThumbnail thumbnail = arrEnPageThumbnail.get(0);
		int widthTh = thumbnail.getBmpThumbnail().getWidth();
		int heigthTh = thumbnail.getBmpThumbnail().getHeight();
	
		if(widthTh > heigthTh){
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getAdapter() instanceof ThumbListViewAdapter) {
			EnPageThumbnail pageThumbnail = (EnPageThumbnail) parent
					.getItemAtPosition(position);
			int pageNumber = pageThumbnail.getPageNumber();
			// Navigation happens only for page numbers below totalPages, but tap areas are
			// re-added either way.
			if (totalPages > pageNumber) {

				pdfView.PDFGotoPage(getPositionOfPage(pageNumber));
				linBottom.setVisibility(View.GONE);
				goBackPdfpage();

			}
			addTapAreas();

		} else if (parent.getAdapter() instanceof ThumbnailAdapter) {
			// Clicks past the end of the thumbnail list are ignored.
			if (lstThumbnails != null && lstThumbnails.size() > position) {
				pdfView.PDFGotoPage(getPositionOfPage(position));
				linBottom.setVisibility(View.GONE);
				addTapAreas();
			}
		}

	}

	@Override
	public void onBackPressed() {
		// Clears the stored id of the open issue before leaving.
		getPreferenceManager().saveString("appState_idOfOpenIssue","");
		backToHome();
	}

	private void backToHome() {
		// A back-stacked fragment is popped first. Then, if the reading view is showing, the page
		// lists are dropped and the activity goes back; otherwise the open panel returns to the
		// reading page.
		if(getSupportFragmentManager().getBackStackEntryCount()>=1){
			getSupportFragmentManager().popBackStackImmediate();
			getSupportFragmentManager().beginTransaction().commit();			
		}
        if(vfReadPdf.getCurrentView().getId()==R.id.rlv_readPdf)
		{
        	
        	lstPagesContent=null;
    		lstPagesThumbnails=null;
    		lstThumb=null;
    		
			
       	super.onBackPressed();
		}
		else
		{
			goBackPdfpage();
		}
	}

	@Override
	public void onItemClick(TwoWayAdapterView<?> parent, View view,
			int position, long id) {
		if (lstThumbnails != null && lstThumbnails.size() > position) {
			pdfView.PDFGotoPage(getPositionOfPage(position));
			linBottom.setVisibility(View.GONE);
			addTapAreas();
			setImageBookmark(item.getUniqueID(), getBookmarkPageNo());
			searchEmailsUrls();
		}
	}

	private void displayPdfSettings() {
	    pdfSettingsView = new PDFSettingsView(AcPdfViewer.this);
		// Inserted at index 1 and shown; its done button switches back to reading mode.
		vfReadPdf.addView(pdfSettingsView, 1);
		findViewById(R.id.btn_done).setOnClickListener(this);
		vfReadPdf.showNext();


	}
}
