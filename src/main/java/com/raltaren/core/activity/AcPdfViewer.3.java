package com.raltaren.core.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.raltaren.core.R;
import com.raltaren.core.business.BuContent;
import com.raltaren.core.business.BuEncryption;
import com.raltaren.core.entity.EnNote;
import com.raltaren.core.entity.EnPageArticleStructure;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.entity.EnRect;
import com.raltaren.core.entity.EnTapArea;
import com.raltaren.core.feeds.view.AnimatingLinearLayout;
import com.raltaren.core.feeds.view.AnimatingRelativeLayout;
import com.raltaren.core.parser.json.JSONParser;
import com.raltaren.core.parser.plist.PlistParser;
import com.raltaren.core.quickaction.QaContent;
import com.raltaren.core.readpdf.APGPDFReaderNew;
import com.raltaren.core.readpdf.OnZoomChangeListener;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.CryptoUtils;
import com.raltaren.core.util.Utils;
import com.raltaren.core.view.AudioPlayView;
import com.raltaren.core.view.BaseQuickAction;
import com.raltaren.core.view.NoteEditView;
import com.raltaren.core.view.PDFContentView;
import com.raltaren.core.view.SearchBarView;
import com.raltaren.core.view.TwoWayAdapterView;
import com.radaee.pdf.Document;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

@SuppressLint("NewApi") public class AcPdfViewer extends AppFragmentActivity implements View.OnClickListener, TwoWayAdapterView.OnItemClickListener, BaseQuickAction.OnDismissListener, 
								OnZoomChangeListener, AdapterView.OnItemClickListener, QaContent.onDeleteBookmarkListener, QaContent.onDeleteNoteListener, FeedListFragment.OnBackKeyListener{
	private EnPublicationIssue item;
	private APGPDFReaderNew pdfView;
	private  Document document;
	

	private AssetManager am;
	private AnimatingRelativeLayout rlvNavigationBar;	
	private AnimatingLinearLayout linBottom;
	private ArrayList<EnPageArticleStructure> lstPagesContent;
	private ViewFlipper vfReadPdf;
	private GetContentListAsyncTask getContentListAsyncTask;
	private PreferenceManager preferenceManager;
	private SearchBarView searchBarView;
	private NoteEditView noteEditView;
	private boolean isInternalIssue ;
	private String issueName;
	private List<EnTapArea> mTapAreaList; 
	private RelativeLayout rlvTapAreas;
	

	private RelativeLayout rlvVideoAreas;
	private EnTapArea audioTapArea;
	private List<File> lstDeletedFiles = new ArrayList<File>();
	private byte[] appKey;
	private boolean _isJsonTapArea;
	private boolean inSearchView = false;
	private boolean inNoteEditView = false;
	private AudioPlayView mAudioPlayView;
	float audioScaleX = -1;
	float audioScaleY = -1;
	private boolean isVideoShowing = false;
	private boolean isAudioShowing = false;
	
	private class GetContentListAsyncTask extends AsyncTask<Integer, Integer, Integer>{

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			// only do the entire time consuming stuff here.
			if (!isListContentLoaded) {
				getListContentTable();
				getBitmapImageForArticleStructure();
				getListBookmarks();
				getListNotes();
			}
			else {
				getListBookmarks();
				getListNotes();
			}
			// Set after the first run, so later runs only reload bookmarks and notes.
			isListContentLoaded = true;
			return null;
		}

		/**
		 * Runs on the UI thread, so the dialog is dismissed before the content is drawn.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			// update the UI (or notify via callback) after work here... Executes on UI Thread
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			displayPdfContent();
		}
	}
	
	private void displaySearchBar() {
		searchBarView = new SearchBarView(this, mSearchListItemOnClickListener);
		searchBarView.setDocument(this.document);
		searchBarView.setLstPagesContent(lstPagesContent);
		searchBarView.setIssueName(item.getCoverLabeltext());
		// The search bar is inserted at index 1 and shown with showNext; goBackPdfpage returns
		// with showPrevious.
		vfReadPdf.addView(searchBarView,1);
		vfReadPdf.showNext();
			
	}

	private void setPdfReadingMode() {
		// The current overlay is closed, and any note saved, before the document is drawn again.
		goBackPdfpage();
		displayPdfDocument();
	}

	private void displayPageTitleAndSectionHeader(View btnContent) {
		// The content list is loaded only when the issue has a name.
		if (!StringUtils.isBlank(issueName)) {
			executeGetContentListAsyncTask();			
		}
	}
	private void executeGetContentListAsyncTask() {
		getContentListAsyncTask = new GetContentListAsyncTask();
		// From API 11, execute() runs tasks one after another on a single thread. The thread pool
		// lets this load run alongside other tasks.
		if (Build.VERSION.SDK_INT >= 11) {
			getContentListAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
		}
		else {
			getContentListAsyncTask.execute(0);
		}
		
	}
	
	/**
	 * Handles going back to the normal PDF page reading mode.
	 */
	private void goBackPdfpage(){
		if(vfReadPdf.getCurrentView() instanceof SearchBarView){			
			if (searchBarView != null) {
				searchBarView.getEtSearch().setOnFocusChangeListener(null);
				if (searchBarView.getSearchAsyncTask() != null){
					searchBarView.getSearchAsyncTask().cancel(true);		
				}
			}
		}else if(vfReadPdf.getCurrentView() instanceof NoteEditView){
			if (noteEditView != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(
					      Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(vfReadPdf.findViewById(R.id.edt_note_edit).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);					
				EnNote note = noteEditView.getNote();
				boolean result = false;
				// Saving a note with blank text deletes it instead.
				if(StringUtils.isNotBlank(note.getNoteText())){
					result = BuContent.updateNote(AcPdfViewer.this, note);					
				}else{
					result = BuContent.deleteNote(AcPdfViewer.this, note);					
				}
				if(result){
					// The first-note alert shows only once, after the first successful save or
					// delete.
					if (getPreferenceManager().getBoolean("isFirstTimeAddNote", true)) {
						getPreferenceManager().saveBoolean("isFirstTimeAddNote", false);
						BuContent.updateFirstTimeNoteInIssue(this, item.getUniqueID());
						showAlert(R.string.first_note);
					}
					loadNotesOnPage();
					addHolderNotes();	
				}
			}	
		}else if(vfReadPdf.getCurrentView() instanceof PDFContentView){
				loadNotesOnPage();
				addHolderNotes();
		}
		// Leaving search or note mode always hides the bars and returns to the PDF view, whichever
		// view was showing.
		rlvNavigationBar.hide();
		linBottom.hide();
		hideFeedHandler();
		vfReadPdf.showPrevious();	
		setImageBookmark(item.getUniqueID(), getBookmarkPageNo());
		inSearchView = false;
		inNoteEditView = false;
		
		
	}

	@Override
	public void onDismiss() {
		displayPdfDocument();
		
	}

	/**
	 * Loads the tap areas of the issue from its JSON or plist file, decrypting it when needed.
	 */
	private void loadListTapArea() {
		// The preference only chooses which format is tried first; each branch falls back to the
		// other format.
		_isJsonTapArea = preferenceManager.getBoolean("TAPAREAS_FILE_AS_JSON", false);
		InputStream input = null;
		StringBuilder documentKey = new StringBuilder();
		final String strTargetPublicationFolder = preferenceManager.getString("KEY_PUBLICATION_FOLDER", "");
		String issueFolder = Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, item.getUniqueID());
		StringBuilder tapareasPathEncryption = new StringBuilder();
		
		// Try the taparea json file first, falling back to the plist file
		if (_isJsonTapArea) {
			// We are view a issue from internal storage
			if (isInternalIssue) {
				String plistPath = Utils.getIssueResource(Utils.getInternalIssueFolderPathInAsset(isTablet()), "tapareas", getTargetPublication(), issueName, ".json");
				try {
					input = am.open(plistPath);
					mTapAreaList = JSONParser.loadTapareasFromJson(input);
				} catch (IOException e) {
					plistPath = Utils.getIssueResource(Utils.getInternalIssueFolderPathInAsset(isTablet()), "tapareas", getTargetPublication(), issueName, ".plist");
					try {
						input = am.open(plistPath);
						mTapAreaList = PlistParser.loadTapareasFromPlist(input);
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
			// We are viewing an issue from online
			else {
				String plistPath = Utils.getIssueResource(issueFolder, "tapareas", getTargetPublication(), issueName, ".json");
				File f;
				// An issue loaded online may hold an encrypted copy named after the plain file
				// plus ".padcloud". When it exists it is decrypted in memory; otherwise the plain
				// file is read.
				tapareasPathEncryption.append(plistPath).append(".padcloud");
				f = new File(tapareasPathEncryption.toString());
				try {
					if (f.exists()) {
						String[] fileNameEncryption = plistPath.split(File.separator);
						// The key joins the file name, the Base64 app key, the Base64 file key and
						// the server file token, in that order. Flag 0 is Base64.DEFAULT, which
						// wraps lines and ends with a newline, so those newlines are part of the
						// key.
						documentKey.append(fileNameEncryption[fileNameEncryption.length - 1]).append(Base64.encodeToString(appKey, 0)).
						append(Base64.encodeToString(BuEncryption.getFileKey(AcPdfViewer.this, "0000", issueFolder, fileNameEncryption[fileNameEncryption.length - 1]), 0))
						.append(item.getServerFileToken());

						mTapAreaList = JSONParser.loadTapareasFromJson(CryptoUtils.decryptGCM(f, documentKey.toString()));
					}
					else {
						input = new BufferedInputStream(new FileInputStream(plistPath));
						mTapAreaList = JSONParser.loadTapareasFromJson(input);
					}
					
				} catch (FileNotFoundException e) {
					plistPath = Utils.getIssueResource(Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, item.getUniqueID()), "tapareas", getTargetPublication(), issueName, ".plist");
					// The path builder is cleared first so the encrypted path is built from the
					// fallback file name alone.
					tapareasPathEncryption.setLength(0);
					tapareasPathEncryption.append(plistPath).append(".padcloud");
					f = new File(tapareasPathEncryption.toString());
					try {
						if (f.exists()) {
							String[] fileNameEncryption = plistPath.split(File.separator);
							documentKey.append(fileNameEncryption[fileNameEncryption.length - 1]).append(Base64.encodeToString(appKey, 0)).
							append(Base64.encodeToString(BuEncryption.getFileKey(AcPdfViewer.this, "0000", issueFolder, fileNameEncryption[fileNameEncryption.length - 1]), 0))
							.append(item.getServerFileToken());
							mTapAreaList = PlistParser.loadTapareasFromPlist(CryptoUtils.decryptGCM(f, documentKey.toString()));
						}
						else {
							input = new BufferedInputStream(new FileInputStream(plistPath));
							mTapAreaList = PlistParser.loadTapareasFromPlist(input);
						}
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
					
					}
				} catch (IOException e) {
				
				}
			}
			
		} else {
			// We are view a issue from internal storage
			if (isInternalIssue) {
				
				String plistPath = Utils.getIssueResource(Utils.getInternalIssueFolderPathInAsset(isTablet()), "tapareas", getTargetPublication(), issueName, ".plist");
				try {
					input = am.open(plistPath);
					mTapAreaList = PlistParser.loadTapareasFromPlist(input);
				} catch (IOException e) {
					plistPath = Utils.getIssueResource(Utils.getInternalIssueFolderPathInAsset(isTablet()), "tapareas", getTargetPublication(), issueName, ".json");
					
					try {
						input = am.open(plistPath);
						mTapAreaList = JSONParser.loadTapareasFromJson(input);
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				} catch (Throwable e) {

				}
			}
			// We are viewing an issue from online
			else {
				String plistPath = Utils.getIssueResource(Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, item.getUniqueID()), "tapareas", getTargetPublication(), issueName, ".plist");
				File f;
				tapareasPathEncryption.append(plistPath).append(".padcloud");
				f = new File(tapareasPathEncryption.toString());
				try {
					if (f.exists()) {
						String[] fileNameEncryption = plistPath.split(File.separator);
						documentKey.append(fileNameEncryption[fileNameEncryption.length - 1]).append(Base64.encodeToString(appKey, 0)).
						append(Base64.encodeToString(BuEncryption.getFileKey(AcPdfViewer.this, "0000", issueFolder, fileNameEncryption[fileNameEncryption.length - 1]), 0))
						.append(item.getServerFileToken());
						mTapAreaList = PlistParser.loadTapareasFromPlist(CryptoUtils.decryptGCM(f, documentKey.toString()));
					}
					else {
						input = new BufferedInputStream(new FileInputStream(plistPath));
						mTapAreaList = PlistParser.loadTapareasFromPlist(input);
					}
					
				} catch (FileNotFoundException e) {
					plistPath = Utils.getIssueResource(Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, item.getUniqueID()), "tapareas", getTargetPublication(), issueName, ".json");
					tapareasPathEncryption.setLength(0);
					tapareasPathEncryption.append(plistPath).append(".padcloud");
					f = new File(tapareasPathEncryption.toString());
					try {
						if (f.exists()) {
							String[] fileNameEncryption = plistPath.split(File.separator);
							documentKey.append(fileNameEncryption[fileNameEncryption.length - 1]).append(Base64.encodeToString(appKey, 0)).
							append(Base64.encodeToString(BuEncryption.getFileKey(AcPdfViewer.this, "0000", issueFolder, fileNameEncryption[fileNameEncryption.length - 1]), 0)).append(item.getServerFileToken());
							mTapAreaList = JSONParser.loadTapareasFromJson(CryptoUtils.decryptGCM(f, documentKey.toString()));
						}
						else {
							input = new BufferedInputStream(new FileInputStream(plistPath));
							mTapAreaList = JSONParser.loadTapareasFromJson(input);
						}
						
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
					
					}
				} catch (Throwable e) {

				}
			}
		}
		
		// Only the last stream opened here is closed; decrypted content is passed to the parsers
		// directly.
		if (input != null ) {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// -----------------------
	// ----TAP-AREAS---
	// -----------------------
	
	/**
	 * Executes various tap actions according to following list;
	 * 
	 * TapAreaTargetType_DoNothing = 0,
	 TapAreaTargetType_Bookmark = 1,
	 TapAreaTargetType_HTMLView = 2, // show html content in popup window
	 TapAreaTargetType_ExternalURL = 3,
	 TapAreaTargetType_InternalVideoFullscreen = 4,
	 TapAreaTargetType_InternalVideoInPage = 5,
	 TapAreaTargetType_ListContentTable = 8,
	 TapAreaTargetType_ShowImageGalleryFullscreen = 10,
	 TapAreaTargetType_Audio=15
	 */
	private void tapAction( final EnTapArea tapArea, int tapX, int tapY) {
		// Codes 13 (social sharing) and 14 (user registration) are handled as well. Codes that are
		// not listed do nothing.
		switch (tapArea.getTargetType()) {
			case 0:
				// do nothing
				break;
			case 1:		// bookmark
				jumpToPageAfterTap(tapArea);
				break;
			case 2:		// html display inline in app
				showHTMLViewForTapArea(tapArea);
				break;
			case 3:		// external url open browser popup
				tapAreaExternalURLAsk(tapArea);
				break;
			case 4:		// video play fullscreen in-app window
				playInternalVideoFullscreen(tapArea);
				break;
			case 5:		// video play inline with tapArea 
				playInternalVideoInPage(tapArea, tapX, tapY);
				break;
			case 8:		// The content table
				showContentTable(tapArea);
				break;
			case 10:
				showImageGalleryFullscreenForTapArea(tapArea);
				break;
			case 13:	// social sharing
				 APGLog.d("Nam", "detect Social Sharing");
				socialSharingForTapArea(tapArea, tapX, tapY);
				break;
			case 14:	// user registration text
				APGLog.d("Nam", "detect TapAreaTargetType_UserRegistration");
				showUserRegistrationPopupForTapArea(tapArea);
				break;
			case 15:     // audio play with tapArea
				playAudioInPage(tapArea, tapX, tapY);
				break;
			default:
				break;
		}
	}
	
	
	private void playAudioInPage( final EnTapArea tapArea, int tapX, int tapY) {
		// Only one inline media view is kept. Any video or audio already shown is cleared, and
		// audio players are stopped, before the new one is added.
		if (isVideoShowing) {
			rlvTapAreas.removeAllViews();

			rlvVideoAreas.removeAllViews();
			isVideoShowing = false;
		}
		if (isAudioShowing) {
			rlvTapAreas.removeAllViews();

			if (mAudioPlayView != null) {
				mAudioPlayView.stopMediaPlayer();
			}
			int childcount = rlvVideoAreas.getChildCount();
			for (int i = 0; i < childcount; i++) {
				View view = rlvVideoAreas.getChildAt(i);
				if (view instanceof AudioPlayView) {
					((AudioPlayView) view).stopMediaPlayer();
				}
			}
			rlvVideoAreas.removeAllViews();
			deletePlainFiles();
			isAudioShowing = false;
		}
		StringBuilder filePathEncryption = new StringBuilder();
		StringBuilder documentKey = new StringBuilder();
		String strTargetPublicationFolder = preferenceManager.getString("KEY_PUBLICATION_FOLDER", "");
		String issueFolder = Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, item.getUniqueID());
		StringBuilder filePath = new StringBuilder(
				Utils.getIssueResource(
						Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, item.getUniqueID()), null,
						getTargetPublication(), issueName, null));
		filePath.append(tapArea.getTargetURL());
		File file = new File(filePath.toString());
		filePathEncryption.append(filePath).append(".padcloud");
		File audioEncryptionFile = new File(filePathEncryption.toString());
		if (audioEncryptionFile.exists()) {
			try {
				documentKey.append(file.getName()).append(Base64.encodeToString(appKey, 0)).
				append(Base64.encodeToString(BuEncryption.getFileKey(AcPdfViewer.this, "0000", issueFolder, file.getName()), 0)).
				append(item.getServerFileToken());
				// The builder itself is extended here, so from now on filePath names the decrypted
				// copy; both the deletion list and the AudioPlayView below use that path rather
				// than the plain one.
				file = new File(filePath.append(".download").toString());
				CryptoUtils.decryptGCM(audioEncryptionFile, file, documentKey.toString());
			} catch (FileNotFoundException e) {

			} catch (IOException e) {

			}
		}
		
		
		if (audioEncryptionFile.exists()) { 
			
			 // Only decrypted copies are queued, and deletePlainFiles removes them once the player
			 // is closed.
			 lstDeletedFiles.add(new File(filePath.toString()));
		}
		// If decryption failed or the plain file is missing, no player is shown.
		if (file.exists()) { 
			
				// Resetting the scale makes calculateDimenOfAudioView place the view at the tap
				// point and store that position again.
				audioScaleX = -1;
				audioScaleY = -1;
				int[] dimens = calculateDimenOfAudioView(tapArea, tapX, tapY);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						dimens[0], dimens[1]);
				
				params.setMargins(dimens[2], dimens[3], 0, 0);
				Animation fadeIn = new AlphaAnimation(0, 1);
				fadeIn.setInterpolator(new DecelerateInterpolator());
				fadeIn.setDuration(1000);
				 mAudioPlayView = new AudioPlayView(this, mAudioCallbackHandler, filePath.toString());
				mAudioPlayView.setAnimation(fadeIn);
				rlvVideoAreas.addView(mAudioPlayView, params);
				audioTapArea = tapArea;
		}
	}
	
	/**
	 * Calculate dimension of audio tap area on the fly 
	 * @param tapArea - the current tap area
	 * @param x - current x
	 * @param y - current y
	 * @return width, height, left margin and top margin of the audio view
	 */
	private int[] calculateDimenOfAudioView(EnTapArea tapArea, int x, int y) {
		// Base size in dp-like units, scaled by scaledDensity on every device type.
		float basicWidth = 108;
		float basicHeight = 121.5f;
		int[] dimens = new int[4];
		DisplayMetrics metrics = Utils.getDisplayMetrics(getApplicationContext());
		if (Utils.isTabletDevice(getApplicationContext())) {
			Configuration config = getResources().getConfiguration();
			if ( config.smallestScreenWidthDp > 600) {
				dimens[0] = (int) (metrics.scaledDensity * basicWidth);
				dimens[1] = (int) (metrics.scaledDensity * basicHeight);
			} else {
				dimens[0] = (int) (metrics.scaledDensity * basicWidth);
				dimens[1] = (int) (metrics.scaledDensity * basicHeight);
			}
		} else {
			dimens[0] = (int) (metrics.scaledDensity * basicWidth);
			dimens[1] = (int) (metrics.scaledDensity * basicHeight);
		}
		EnRect frameRect = tapArea.getTapAreaRect();
		int dimenX = 0;
		int dimenY = 0;
		// A stored scale keeps the view at the same spot relative to the tap area. Otherwise the
		// view is centred on the tap and its offset is saved as a fraction of the area. With
		// scaledDensity 2 the view is 216x243. A tap at (500,400) gives left 392 and top 278. An
		// area at x 300 with width 400 stores a scale X of (392-300)/400 = 0.23.
		if (audioScaleX != -1 && audioScaleY != -1) {
			dimenX = (int) (frameRect.x + frameRect.width * audioScaleX);
			dimenY = (int) (frameRect.y + frameRect.height * audioScaleY);
		}
		else {
			dimenX = x - (dimens[0] / 2);
			dimenY = y - (dimens[1] / 2);
			audioScaleX = (float)(dimenX - frameRect.x) / frameRect.width;
			audioScaleY = (float)(dimenY - frameRect.y) / frameRect.height;
		}
		// The view is clamped to the screen. The right and bottom checks run last, so they win
		// when the view is larger than the screen.
		if (dimenX < 0) {
			dimenX = 0;
		}
		if (dimens[0] + dimenX > metrics.widthPixels) {
			dimenX = metrics.widthPixels - dimens[0];
		}
		if (dimenY < 0) {
			dimenY = 0;
		}
		if (dimens[1] + dimenY > metrics.heightPixels) {
			dimenY = metrics.heightPixels - dimens[1];
		}
		dimens[2] = dimenX;
		dimens[3] = dimenY;
		return dimens;
	}
	
	private void jumpToPageAfterTap(EnTapArea tapArea ){
		// isNumeric guards Integer.valueOf against non-numeric targets; other taps are ignored.
		if(tapArea != null && StringUtils.isNumeric(tapArea.getTargetURL())){
			int pageNo = Integer.valueOf(tapArea.getTargetURL());
			pdfView.PDFGotoPage(pageNo);
			
			// Media on the old page is stopped and its views removed before the new page's tap
			// areas are added.
			rlvTapAreas.removeAllViews();
			if (mAudioPlayView != null) {
				mAudioPlayView.stopMediaPlayer();
			}
			int childcount = rlvVideoAreas.getChildCount();
			for (int i = 0; i < childcount; i++) {
				View view = rlvVideoAreas.getChildAt(i);
				if (view instanceof AudioPlayView) {
					((AudioPlayView) view).stopMediaPlayer();
				}
			}
			rlvVideoAreas.removeAllViews();
			deletePlainFiles();
			isVideoShowing = false;
			isAudioShowing = false;
			addTapAreas();
		}
	}

	/**
	 * Opens external webpage after tapArea confirmation.
	 */
	private void tapAreaExternalURLAsk(final EnTapArea tapArea ){
		// The page opens only after the user confirms the dialog.
		showConfirmDialog(R.string.websiteConfirmTitle, R.string.websiteConfirmMessage, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				StringBuilder url = new StringBuilder();
				if(!tapArea.getTargetURL().startsWith("http://") && !tapArea.getTargetURL().startsWith("https://")){
					url.append("http://");
				}
				url.append(tapArea.getTargetURL());
				
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
				startActivity(intent);
			}
		});
		
	}
}
