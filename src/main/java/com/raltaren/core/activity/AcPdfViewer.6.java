package com.raltaren.core.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.raltaren.core.R;
import com.raltaren.core.business.BuEncryption;
import com.raltaren.core.entity.EnBookmark;
import com.raltaren.core.entity.EnNote;
import com.raltaren.core.entity.EnPageArticleStructure;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.feeds.view.AnimatingLinearLayout;
import com.raltaren.core.feeds.view.AnimatingRelativeLayout;
import com.raltaren.core.parser.json.JSONParser;
import com.raltaren.core.parser.plist.PlistParser;
import com.raltaren.core.quickaction.QaContent;
import com.raltaren.core.readpdf.APGPDFReaderNew;
import com.raltaren.core.readpdf.OnZoomChangeListener;
import com.raltaren.core.twitter.TwitterApp;
import com.raltaren.core.util.CryptoUtils;
import com.raltaren.core.util.Utils;
import com.raltaren.core.view.AudioPlayView;
import com.raltaren.core.view.BaseQuickAction;
import com.raltaren.core.view.PDFContentView;
import com.raltaren.core.view.TwoWayAdapterView;
import com.facebook.UiLifecycleHelper;
import com.radaee.pdf.Document;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

@SuppressLint("NewApi")
public class AcPdfViewer extends AppFragmentActivity implements View.OnClickListener,
													TwoWayAdapterView.OnItemClickListener,
													BaseQuickAction.OnDismissListener, OnZoomChangeListener, AdapterView.OnItemClickListener,QaContent.onDeleteBookmarkListener,QaContent.onDeleteNoteListener,FeedListFragment.OnBackKeyListener {
	
	private byte[] appKey;
	private AssetManager am;
	private APGPDFReaderNew pdfView;
	private boolean isInternalIssue;			// is internal issue
	private String issueName;
	private EnPublicationIssue item;
	private RelativeLayout rlvTapAreas;			// relative layout that contains tap areas
	private RelativeLayout rlvVideoAreas;
	private PDFContentView pdfContentView;		// view that contains the content table
	private Document	document;
	private QaContent qaContent;
	private boolean isVideoShowing = false;
	private boolean isAudioShowing = false;
	private AudioPlayView mAudioPlayView;
	private ArrayList<EnPageArticleStructure> lstPagesContent;

	private AnimatingRelativeLayout rlvNavigationBar;
	private AnimatingLinearLayout linBottom;
	private int totalPages;
	private TextView txvPageNo;
	private ImageView ivContent;
	private ViewFlipper vfReadPdf;
	private ArrayList<EnBookmark> listBookmarks;
	private ArrayList<EnNote> listNotes;
	private TwitterApp mTwitter;
	private PreferenceManager preferenceManager;
	private boolean isDocstructJson;

	private ProgressDialog mProgressDialog;
	private OpenExternallyORIssueEmailForwardingAsyncTask openExternallyAsyncTask;
	private UiLifecycleHelper uiHelper;

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Returning true marks the item handled; false lets the system go on with its default
		// handling.
		boolean isMoreOperation = true;
		if (item.getTitle() == getString(R.string.str_contextmenu_facebook)) {
			loginAndPost();
		}
		else if (item.getTitle() == getString(R.string.str_contextmenu_twitter)) {
			twitterShareAction(item.getItemId());
		}
		else if (item.getTitle() == getString(R.string.str_contextmenu_email)) {
			emailShareAction(item.getItemId());
		}
		else if (item.getItemId() == R.id.issue_menu_open_externally) {
			showOpenExternallyConfirmationDialog();
		}
		else if (item.getItemId() == R.id.issue_menu_isse_email_forwarding) {
			openExternallyORIssueEmailForwardingAsyncTask(1);
		}
		else { 
			isMoreOperation = false;
		}

		return isMoreOperation;
	}

	
	/**
	 * Show dialog to confirm, then process the action Open Externally.
	 */
	private void showOpenExternallyConfirmationDialog() {
		// Create dialog
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		
		// set message
		alertDialogBuilder.setMessage(getString(R.string.msg_confirm_open_externally_issue))
			.setCancelable(false)
			.setPositiveButton(getString(R.string.btnDelIssueCancel),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// if this button is clicked, just close
					// the dialog box
					dialog.cancel();
				}
			})
			.setNegativeButton(getString(R.string.buttonConfirmLogout),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// Choice 0 selects Open Externally; the dialog's other button only cancels.
					openExternallyORIssueEmailForwardingAsyncTask(0);
				}
			});
		
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		
		// show it
		if (!isFinishing()) {
			alertDialog.show();
		}
	}

	/**
	 * Start the background task that processes the action Open Externally or Issue Email Forwarding.
	 * @param taskChoice: 0 for Open Externally, 1 for Issue Email Forwarding
	 */
	private void openExternallyORIssueEmailForwardingAsyncTask(int taskChoice) {
		executeOpenExternallyORIssueEmailForwardingAsyncTask(taskChoice);
	}

	private void executeOpenExternallyORIssueEmailForwardingAsyncTask(int taskChoice) {
		// Show process dialog
		if (mProgressDialog != null) {mProgressDialog.dismiss();}
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getString(R.string.msgPleaseWait));
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
		
		// Execute task
		openExternallyAsyncTask = new OpenExternallyORIssueEmailForwardingAsyncTask();
		// From Honeycomb on, execute() runs tasks one at a time, so the thread pool lets this task
		// run beside other AsyncTasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			openExternallyAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, taskChoice);
		} else {
			openExternallyAsyncTask.execute(taskChoice);
		}
	}

	
	/**
	 * Share to Twitter, or authorize first if there is no access token yet
	 * @param id: id of the selected menu item
	 */
	public void twitterShareAction(int id) {
		if (mTwitter.hasAccessToken()) {
			new TouchShareTwitterAsyncTask().execute(0);
		}
		else {
			mTwitter.authorize();
		}
	}
	
	/**
	 * Share via email
	 */
	public void emailShareAction(int id) {
		shareViaEmail();
	}
	
	/**
	 * Show message
	 * @param mess: String content of message
	 */
	private void showMessage(String mess) {
		new AlertDialog.Builder(AcPdfViewer.this)
			.setTitle("")
			.setMessage(mess)
			.setNeutralButton(R.string.buttonOK, null)
			.show();
	}
	
	/**
	 * Display the page number depend on device orientation and current page
	 */
	private void displayPageNo() {
		Resources res = getResources();
		String strPage = "";
		// The two-page label is shown only in landscape with facing pages, and never on a page
		// shown alone. With a single first page that is the cover (index 0) and, when the count is
		// odd, the last page. Without it, only the last page of an odd count stands alone. With 9
		// pages, index 8 gives "page 9 of 9" and index 2 gives "pages 3-4 of 9".
		if ( res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
				! (item.isSingleFirstPageInLandscape() && 
						( pdfView.viewGetCurPageNo() == 0 ||  // cover for landscape view
						(totalPages % 2 != 0 && pdfView.viewGetCurPageNo() == totalPages - 1) // last page
						)
				)&&
				! (!item.isSingleFirstPageInLandscape() && 
						( totalPages % 2 != 0 && pdfView.viewGetCurPageNo() == totalPages - 1) // last page (odd)
				)
				&& !item.isLandscapeNoFacingPages() 
			){
			// viewGetCurPageNo is zero-based, so +1 and +2 are the one-based left and right pages;
			// index 4 shows pages 5-6.
			strPage = String.format(res.getString(R.string.pagesA_BofC),pdfView.viewGetCurPageNo()+1,pdfView.viewGetCurPageNo()+2,document.GetPageCount());
		}else{
			strPage = String.format(res.getString(R.string.pageAofB),pdfView.viewGetCurPageNo()+1,document.GetPageCount());
		}
		txvPageNo.setText(strPage.toString());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		activityPaused();
		uiHelper.onPause();
		if (pdfView != null){
			// The zero-based index of the current page is saved under this key.
			preferenceManager.saveInt("appState_issuePageNumber", pdfView.viewGetCurPageNo());
		}

		// The plain files are saved, then deleted, off the UI thread.
		new SavePlainFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
		stopAudioVideo();
	}
	

	private class SavePlainFile extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			savePlainFiles();
			deletePlainFiles();
			return null;
		}
	}
	
	@Override
	public void onZoomStateChanged(int state) {
		switch(state){
		// State 0 clears the bars, tap areas and media overlays; state 1 adds tap areas back only
		// when the view is not zoomed.
		case 0:
			rlvNavigationBar.hide();
			linBottom.hide();
			hideFeedHandler();
			rlvTapAreas.removeAllViews();

			// Players are stopped before their views are removed, so removed views cannot keep
			// playing.
			if (mAudioPlayView != null) {
				mAudioPlayView.stopMediaPlayer();
			}
			// The count can be read once because the loop only stops players and removes nothing.
			int childcount = rlvVideoAreas.getChildCount();
			for (int i=0; i < childcount; i++) {
				View view = rlvVideoAreas.getChildAt(i); 
				if (view instanceof AudioPlayView) {
					((AudioPlayView)view).stopMediaPlayer();
				}
			}
			rlvVideoAreas.removeAllViews();
			deletePlainFiles();
			isVideoShowing = false;
			isAudioShowing = false;
			break;
		case 1:
			if (!pdfView.isZoom()) {
				addTapAreas();
			}
			break;	
		}
	}
	
	private void displayPdfContent(){
		// The contents table opens if any of the three lists has entries; otherwise an alert is
		// shown.
		if ((lstPagesContent != null && lstPagesContent.size() != 0)
				|| (listBookmarks != null && listBookmarks.size()!=0)|| (listNotes!=null && listNotes.size() !=0)) {
			
			if (isTablet()) {
				qaContent = new QaContent(this, onPageTitleClickListener, lstPagesContent, listBookmarks,listNotes, 
						item.getUniqueID(), item.getCoverLabeltext());
				qaContent.setDeleteBookmarkListener(this);
				qaContent.setDeleteNoteListener(this);
				qaContent.show(ivContent);
			}
			else {
				pdfContentView = new PDFContentView(this, onPageTitleClickListener, 
						lstPagesContent, listBookmarks,listNotes, item.getCoverLabeltext(), item.getUniqueID());
				// The contents view goes in at index 1 so that showNext moves from the page view
				// to it.
				vfReadPdf.addView(pdfContentView,1);
				vfReadPdf.showNext();
			}
		}
		else {
			showAlert(R.string.iPhoneNoConenteTable);
		}
	}
	
	/**
	 * Load the list of content table (article structure) of the issue into lstPagesContent
	 */
	private void getListContentTable() {		
		try {
			String folderString = "";
			// It stays null for internal issues; only the external branch, which handles encrypted
			// files, uses it.
			String issueFolder = null;
			if (isInternalIssue) {
				folderString = Utils.getIssueResource(Utils.getInternalIssueFolderPathInAsset(isTablet()), "docstruct", getTargetPublication(), issueName, ".json");
			}
			else {
				String publicationFolder = preferenceManager.getString("KEY_PUBLICATION_FOLDER", "");
				issueFolder = Utils.getIssueFolderPathInInternal(this, publicationFolder, item.getUniqueID());
				folderString = Utils.getIssueResource(Utils.getIssueFolderPathInInternal(this, 
						publicationFolder, item.getUniqueID()), "docstruct", getTargetPublication(), issueName, ".json");
			}
			
			// the path points to the json docstruct; the plist one is tried when it gives nothing
			if (StringUtils.isNotBlank(folderString)) {
				if (isInternalIssue) {
					InputStream input = null;
					// Any failure while reading the json is swallowed here so the plist fallback
					// below still runs.
					try {//check json
						input = am.open(folderString.toString());
						lstPagesContent = JSONParser.loadPageArticleStructureFromJson(input);
					}
					catch (Throwable e) {
					}
					finally {
						if (input != null) {
							try {
								input.close();
							}
							catch (IOException e) {
							}
						}
					}
					
					// An empty result counts as missing, so the plist docstruct is tried;
					// isDocstructJson is cleared only on this fallback.
					if (lstPagesContent == null || lstPagesContent.size() == 0) {//check if json not exist
						isDocstructJson = false;
						try {//check plist
							input = am.open(folderString.replace(".json", ".plist"));
							lstPagesContent = PlistParser.loadPageArticleStructureFromPlist(input);
						}
						catch (Throwable e1) {
						}
						finally {
							if (input != null) {
								try {
									input.close();
								}
								catch (IOException e) {
								}
							}
						}
					}
				}
				else {//check exists encryption resource
					File pathFileDocstruct = null;
					InputStream input = null;
					StringBuilder keyEncryption = new StringBuilder();
					StringBuilder pathDocstruct = new StringBuilder(folderString);
					// The encrypted copy sits at the same path with ".padcloud" appended and is
					// tried before the plain file.
					pathFileDocstruct = new File(pathDocstruct.append(".padcloud").toString());
					try {
						if (pathFileDocstruct.exists()){//is file .padcloud
							
							//get key file
							String[] file = folderString.split(File.separator);
							// The key string is the file name, then Base64 of appKey, then Base64
							// of the file key, then the server token. Base64.DEFAULT adds line
							// breaks, so they are part of the key; changing the flags or the order
							// changes the key string.
							keyEncryption.append(
									file[file.length-1])
									.append(Base64.encodeToString(appKey, Base64.DEFAULT))
									.append(Base64.encodeToString(BuEncryption.getFileKey(this, "0000", issueFolder, file[file.length-1]), Base64.DEFAULT))
									.append(item.getServerFileToken());
							//end get key file
							
							//decrypt file padcloud and read file docstruct json
							lstPagesContent = JSONParser.loadPageArticleStructureFromJson(CryptoUtils.decryptGCM(pathFileDocstruct, keyEncryption.toString()));
						}
						else{//check json
							input = new BufferedInputStream(new FileInputStream(folderString));
							lstPagesContent = JSONParser.loadPageArticleStructureFromJson(input);
						}
					}
					catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					catch (IOException e) {
					}
					finally {
						if (input != null) {
							try {
								input.close();
							}
							catch (IOException e) {
							}
						}
					}
					
					if (lstPagesContent == null || lstPagesContent.size() == 0) {//check if json not exist
						isDocstructJson = false;
						// The path is rebuilt as the plist name with ".padcloud" appended, the
						// same way as the json lookup.
						pathDocstruct.setLength(0);
						pathDocstruct.append(folderString.replace(".json", ".plist"));
						pathFileDocstruct = new File(pathDocstruct.append(".padcloud").toString());
						
						try {
							if (pathFileDocstruct.exists()){//check plist file is in .padcloud
								//get key file
								String[] file = folderString.replace(".json", ".plist").split(File.separator);
								// The buffer is cleared because the plist key is built from the
								// plist file name, so it differs from the json key.
								keyEncryption.setLength(0);
								keyEncryption.append(
										file[file.length-1])
										.append(Base64.encodeToString(appKey, Base64.DEFAULT))
										.append(Base64.encodeToString(BuEncryption.getFileKey(this, "0000", issueFolder, file[file.length-1]), Base64.DEFAULT))
										.append(item.getServerFileToken());
								//end get key file
								
								//decrypt file padcloud and read file docstruct plist
								lstPagesContent = PlistParser.loadPageArticleStructureFromPlist(CryptoUtils.decryptGCM(pathFileDocstruct, keyEncryption.toString()));
							}
							else{//check plist
								input = new BufferedInputStream(new FileInputStream(folderString.replace(".json", ".plist")));
								lstPagesContent = PlistParser.loadPageArticleStructureFromPlist(input);
							}
						}
						catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						catch (IOException e) {
						}
						finally {
							if (input != null) {
								try {
									input.close();
								}
								catch (IOException e) {
								}
							}
						}
					}
				}
			}

			// The list is never left null, so callers can call size() even when no docstruct was
			// found.
			if (lstPagesContent == null) {
				lstPagesContent = new ArrayList<EnPageArticleStructure>();
			}
		}
		catch (Throwable thrown) {
			// pass any other failure on unchanged
			throw rethrow$(thrown);
		}
	}
}
