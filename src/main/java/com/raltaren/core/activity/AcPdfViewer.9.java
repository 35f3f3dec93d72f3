package com.raltaren.core.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.raltaren.core.R;
import com.raltaren.core.business.BuContent;
import com.raltaren.core.entity.EnNote;
import com.raltaren.core.entity.EnPageArticleStructure;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.entity.EnRect;
import com.raltaren.core.entity.EnScanHighlight;
import com.raltaren.core.entity.EnTapArea;
import com.raltaren.core.feeds.FeedDataSource;
import com.raltaren.core.quickaction.QaContent;
import com.raltaren.core.quickaction.QaNoteEdit;
import com.raltaren.core.quickaction.QaSearch;
import com.raltaren.core.readpdf.APGPDFReaderNew;
import com.raltaren.core.readpdf.OnZoomChangeListener;
import com.raltaren.core.util.Utils;
import com.raltaren.core.view.BaseQuickAction;
import com.raltaren.core.view.DragLayout;
import com.raltaren.core.view.DraggedDrawer;
import com.raltaren.core.view.NoteEditView;
import com.raltaren.core.view.TwoWayAdapterView;
import com.facebook.Session;
import com.facebook.SessionState;
import com.radaee.pdf.Document;
import com.radaee.pdf.Page;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import vn.obnonex.android.core.util.StringUtils;

@SuppressLint("NewApi")
public class AcPdfViewer extends AppFragmentActivity
		implements
		View.OnClickListener,
		TwoWayAdapterView.OnItemClickListener,
		BaseQuickAction.OnDismissListener,
		OnZoomChangeListener,
		AdapterView.OnItemClickListener,
		QaContent.onDeleteBookmarkListener,
		QaContent.onDeleteNoteListener,
		FeedListFragment.OnBackKeyListener {

	/**
	 * Last touch position on a note, used to detect when a drag starts.
	 */
	private float noteHolderX;
	private float noteHolderY;
	private ViewFlipper vfReadPdf;

	private Document document;
	private APGPDFReaderNew pdfView;
	private EnPublicationIssue item;
	private ArrayList<EnPageArticleStructure> lstPagesContent;
	private boolean isListContentLoaded;

	private RelativeLayout layoutNoteRight;
	private QaNoteEdit qaNoteEdit;
	private QaSearch qaSearch;

	private NoteEditView noteEditView;

	private DraggedDrawer rightDrawer;

	private ImageView btnShowFeeds;
	private DragLayout mDrawerLayout;
	private boolean mFullScreenExpanded = false;
	private boolean isAudioShowing = false;

	private ArrayList<EnScanHighlight> listScanHightlight = new ArrayList<EnScanHighlight>();
	private ArrayList<String> listUrls = new ArrayList<String>();
	private ArrayList<String> listEmails = new ArrayList<String>();
	private ArrayList<String> listOrderNumbers = new ArrayList<String>();

	private EnTapArea tapAreaShare;
	private String facebookAppName = null;

	private boolean isDrop = false;

	private enum PendingAction {
		NONE, POST_STATUS_UPDATE
	}

	private void stopAudioPlayerOnUI() {

		mAudioCallbackHandler.sendEmptyMessage(10);
		isAudioShowing = false;

	}

	@Override
	public boolean onBackKeyPressed() {
		boolean result = false;
		// case for a fragment shown on top of the drawer content

		int statusSurcesMode = FeedDataSource.getInstance()
				.getStatusSourceRetrieved();

		// Popping the back stack here only happens when a fragment is stacked and the source
		// status is 2. Otherwise the back key just closes a visible drawer.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0
				&& statusSurcesMode == 2) {
			// while is in list read mode, can press back key to return this
			// mode
			/* when user search and is reading with fullscreen mode */
			getSupportFragmentManager().popBackStack();
			if (this.mFullScreenExpanded) {

				int width = this.getResources().getDisplayMetrics().widthPixels;
				if (isTablet()) {
					// Opens the drawer to 50% of the screen width on tablets and 80% on phones.
					// For example, a 1080 px wide phone gives 864 px.
					width = (int) (width * 0.5);
				} else {
					width = (int) (width * 0.8);
				}

				this.mDrawerLayout.openDrawerToOffset(this.rightDrawer, width);

			}

			this.mDrawerLayout.setDrawerLockMode(0);
			btnShowFeeds.setImageResource(R.drawable.drawer_close);

			ListView lv = (ListView) (this.findViewById(R.id.list_drawer));
			lv.setVisibility(View.VISIBLE);

			this.mFullScreenExpanded = false;
			this.restoreEdgeColor();
			result = true;
		} else if (this.mDrawerLayout.isDrawerVisible(this.rightDrawer)) {
			this.mDrawerLayout.closeDrawer(this.rightDrawer);
			this.restoreEdgeColor();
			this.mFullScreenExpanded = false;
			result = true;
		}
		return result;
	}

	/**
	 * Undoes setEdgeColor. In the normal state, the translucent background sits on the inner
	 * content and the outer drawer is transparent.
	 */
	public void restoreEdgeColor() {

		DraggedDrawer ll = (DraggedDrawer) this.findViewById(R.id.right);
		ll.setBackgroundColor(Color.TRANSPARENT);

		LinearLayout fl = (LinearLayout) this.findViewById(R.id.right_content);
		fl.setBackgroundColor(this.getResources().getColor(
				R.color.feeds_panel_transparent_bg));

	}

	@Override
	public void expandDrawerPanel() {
		int width = this.getResources().getDisplayMetrics().widthPixels;
		this.mDrawerLayout.openDrawerToOffset(this.rightDrawer, width);

		if (isTablet()) {

		}

		this.mDrawerLayout.setDrawerLockMode(2);
		btnShowFeeds.setImageResource(R.drawable.drawer_close_right);

		this.mFullScreenExpanded = true;
		this.setEdgeColor();
	}

	/**
	 * In full-screen mode the translucent background moves to the outer drawer and the inner
	 * content becomes transparent.
	 */
	private void setEdgeColor() {

		DraggedDrawer ll = (DraggedDrawer) this.findViewById(R.id.right);
		ll.setBackgroundColor(this.getResources().getColor(R.color.feeds_panel_transparent_bg));

		LinearLayout fl = (LinearLayout) this.findViewById(R.id.right_content);
		fl.setBackgroundColor(Color.TRANSPARENT);

	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	class NoteDragListener implements View.OnDragListener {

		@Override
		public boolean onDrag(View v, DragEvent event) {

			// Handles each of the expected events

			int action = event.getAction();
			switch (action) {

			case DragEvent.ACTION_DRAG_STARTED:
				// The flag is reset at the start of every drag. ACTION_DROP sets it, and
				// ACTION_DRAG_ENDED reads it to decide whether the hidden note must be shown
				// again.
				AcPdfViewer.this.isDrop = false;
				return true;
			case DragEvent.ACTION_DROP:
				View view = (View) event.getLocalState();

				/**
				 * move it into destination view group
				 */

				RelativeLayout owner = (RelativeLayout) view.getParent();

				// Add view into the destination ViewGroup.

				RelativeLayout container = (RelativeLayout) v;
				owner.removeView(view);

				int vw = view.getWidth();
				int vh = view.getHeight();

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
				// Centres the note under the drop point, then clamps it so the whole note stays
				// inside the container. For example, a drop at x = 20 with a 60 px wide note gives
				// -10, which is clamped to 0.
				int marginLeft = (int) event.getX() - vw / 2;
				int marginTop = (int) event.getY() - vh / 2;

				if (marginLeft < 0) {
					marginLeft = 0;
				} else if (marginLeft > container.getWidth() - vw) {
					marginLeft = container.getWidth() - vw;
				}

				if (marginTop < 0) {
					marginTop = 0;
				} else if (marginTop > container.getHeight() - vh) {
					marginTop = container.getHeight() - vh;
				}

				// move note DB
				EnNote note = (EnNote) view.getTag();
				if (note != null) {

					EnRect pageRect = (EnRect) container.getTag();
					int pageNo = pdfView.viewGetCurPageNo();
					// Notes dropped on the right-hand page belong to the bookmark page number, not
					// the current page number.
					if (container == layoutNoteRight) {
						pageNo = getBookmarkPageNo();
					}
					// Stores the position as a percentage of the page size so it survives other
					// zoom levels and page sizes. For example, a left margin of 150 on a 600 px
					// wide page is saved as 25.
					marginLeft = (int) ((float) marginLeft / pageRect.width * 100f);
					marginTop = (int) ((float) marginTop / pageRect.height * 100f);

					note.setPageNo(pageNo);
					note.setMarginLeft(marginLeft);
					note.setMarginTop(marginTop);

					Date date = new Date();
					String dateTime = Utils.getDateString(date);
					note.setDateTime(dateTime);

					BuContent.updateNote(AcPdfViewer.this, note);

					// re-update values to set the note at exact position
					marginLeft = (int) (pageRect.width / 100f * note.getMarginLeft());
					marginTop = (int) (pageRect.height / 100f * note.getMarginTop());
				}

				params.leftMargin = marginLeft;
				params.topMargin = marginTop;
				view.setLayoutParams(params);
				view.setVisibility(View.VISIBLE);

				ImageView iv = (ImageView) view.findViewById(R.id.tvNoteImage);
				iv.setImageResource(R.drawable.ic_note);

				container.addView(view);
				AcPdfViewer.this.isDrop = true;

				return true;
			case DragEvent.ACTION_DRAG_ENDED:
				// the note was not dropped: show it again where it was
				if (!AcPdfViewer.this.isDrop) {
					View hiddenView = (View) event.getLocalState();
					hiddenView.setVisibility(View.VISIBLE);
					ImageView imageView = (ImageView) hiddenView.findViewById(R.id.tvNoteImage);
					imageView.setImageResource(R.drawable.ic_note);
				}

				// returns true; the value is ignored.
				return true;

			// An unknown action type was received.
			default:
				break;
			}

			return true;
		}
	};

	private final class NoteTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			boolean statused = false;

			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				ImageView iv = (ImageView) view.findViewById(R.id.tvNoteImage);
				// Shows the selected icon while touched. Both the release path and the drag-end
				// path set it back to ic_note.
				iv.setImageResource(R.drawable.ic_note_selected);
				AcPdfViewer.this.noteHolderX = motionEvent.getX();
				AcPdfViewer.this.noteHolderY = motionEvent.getY();
				statused = true;
			} else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
				// A drag starts only after the finger moves more than 10 px on either axis from
				// the last recorded point, so small jitter during a tap does not start one.
				boolean shouldMoveAndDrop = Math.abs(motionEvent.getX() - AcPdfViewer.this.noteHolderX) > 10
						|| Math.abs(motionEvent.getY() - AcPdfViewer.this.noteHolderY) > 10;
				if (shouldMoveAndDrop) {
					AcPdfViewer.this.noteHolderX = motionEvent.getX();
					AcPdfViewer.this.noteHolderY = motionEvent.getY();

					// Create an empty plain text ClipData for the drag.
					ClipData dragData = ClipData.newPlainText("", "");

					// Instantiates the drag shadow builder.
					View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);

					// Starts the drag, passing the note view as local state.
					view.startDrag(dragData, myShadow, view, 0);
					// The original view stays hidden for the whole drag. Either ACTION_DROP makes
					// it visible at its new place, or ACTION_DRAG_ENDED restores it if no drop
					// happened.
					view.setVisibility(View.INVISIBLE);
					statused = true;
				}
			} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

				ImageView iv = (ImageView) view.findViewById(R.id.tvNoteImage);
				iv.setImageResource(R.drawable.ic_note);

				EnNote note = (EnNote) view.getTag();
				new NoteEditAsyncTask(AcPdfViewer.this).execute(view, note);
				statused = true;
			}
			return statused;
		}
	}

	/**
	 * Opens the note editor on the UI thread. On tablets it is a popup anchored to the note view.
	 * On phones a NoteEditView is inserted at index 1 of the flipper, and the flipper advances to
	 * it.
	 */
	private class NoteEditAsyncTask extends AsyncTask<Object, Void, Void> {

		private final WeakReference<AcPdfViewer> mainActivityWeakRef;
		View view;
		EnNote note;

		public NoteEditAsyncTask(AcPdfViewer activity) {
			this.mainActivityWeakRef = new WeakReference<AcPdfViewer>(activity);
		}

		@Override
		protected Void doInBackground(Object... params) {
			this.view = (View) params[0];
			this.note = (EnNote) params[1];

			while (this.mainActivityWeakRef.get() == null
					|| this.mainActivityWeakRef.get().isFinishing()) {
				// loop when user change screen
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			if (AcPdfViewer.this.isTablet()) {
				AcPdfViewer.this.qaNoteEdit = new QaNoteEdit(
						AcPdfViewer.this, this.note, false);
				AcPdfViewer.this.qaNoteEdit
						.setOnDismissListener(AcPdfViewer.this.qaNoteEditDismissListener);
				AcPdfViewer.this.qaNoteEdit.show(this.view);
			} else {
				AcPdfViewer.this.noteEditView = new NoteEditView(
						AcPdfViewer.this, this.note, false);
				AcPdfViewer.this.vfReadPdf
						.addView(AcPdfViewer.this.noteEditView, 1);
				AcPdfViewer.this.vfReadPdf.showNext();
			}
		}
	}

	private class SearchUrlsEmailsAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The result lists are cleared on the UI thread before the background scan fills them.
			// onPostExecute then reads them back on the UI thread.
			AcPdfViewer.this.listEmails.clear();
			AcPdfViewer.this.listUrls.clear();
			AcPdfViewer.this.listOrderNumbers.clear();
		}

		@Override
		protected Void doInBackground(final Void... params) {
			int pageNoLeft = AcPdfViewer.this.pdfView.viewGetCurPageNo();
			int pageNoRight = AcPdfViewer.this.getBookmarkPageNo();

			Page pageLeft = AcPdfViewer.this.document.GetPage(pageNoLeft);
			pageLeft.ObjsStart();
			String pageStrLeft = pageLeft.ObjsGetString(0,
					pageLeft.ObjsGetCharCount());

			String pageStrRight = null;
			// The right page is scanned only when the bookmark page comes after the current page,
			// as in a two-page spread. Otherwise only the left page's text is searched.
			if (pageNoRight > pageNoLeft) {
				Page pageRight = AcPdfViewer.this.document.GetPage(pageNoRight);
				pageRight.ObjsStart();
				pageStrRight = pageRight.ObjsGetString(0,
						pageRight.ObjsGetCharCount());
			}

			StringBuilder pageStr;
			if (pageStrLeft != null) {
				pageStr = new StringBuilder(pageStrLeft);
			} else {
				pageStr = new StringBuilder("");
			}

			if (pageStrRight != null) {
				pageStr.append(pageStrRight);
			}

			if (AcPdfViewer.this.item.isScanEmails()) {

				Pattern emailPattern = Patterns.EMAIL_ADDRESS;
				Matcher emailMatcher = emailPattern.matcher(pageStr.toString());

				while (emailMatcher.find()) {
					// Each list keeps only the first occurrence of a match, in the order found.
					if (!AcPdfViewer.this.listEmails.contains(emailMatcher
							.group(0))) {
						AcPdfViewer.this.listEmails
								.add(emailMatcher.group(0));
					}
				}

			}

			if (AcPdfViewer.this.item.isScanURIs()) {
				Pattern urlPattern = Patterns.WEB_URL;
				Matcher urlMatcher = urlPattern.matcher(pageStr.toString());

				while (urlMatcher.find()) {
					if (!AcPdfViewer.this.listUrls
							.contains(urlMatcher.group(0))) {
						AcPdfViewer.this.listUrls.add(urlMatcher.group(0));
					}
				}

			}

			if (!StringUtils.isBlank(AcPdfViewer.this.item
					.getOrderNumberTemplates())) {
				String[] listOrderNumberTemplate = AcPdfViewer.this.item
						.getOrderNumberTemplates().split(";");
				// Several templates can be given, separated by ';'. Each template is converted
				// into its own regex, and the matches of all templates go into the same list.
				for (String template : listOrderNumberTemplate) {
					// A = upper case letter, a = lower case letter, N = digit,
					// any other character is matched literally
					StringBuilder builder = new StringBuilder("");

					int length = template.length();
					for (int i = 0; i < length; i++) {
						if (template.charAt(i) == 'A') {
							builder.append("[A-Z]");
						} else if (template.charAt(i) == 'a') {
							builder.append("[a-z]");
						} else if (template.charAt(i) == 'N') {
							builder.append("[0-9]");
						} else {
							// Quoting keeps regex metacharacters literal. For example, the
							// template "AA-NNNN" matches "AB-1234", and a '.' in a template
							// matches only a dot.
							builder.append(Pattern.quote(String.valueOf(template.charAt(i))));
						}
					}

					Pattern orderNumberPattern = Pattern.compile(builder
							.toString());
					Matcher orderNumberMatcher = orderNumberPattern
							.matcher(pageStr.toString());

					while (orderNumberMatcher.find()) {
						if (!AcPdfViewer.this.listOrderNumbers
								.contains(orderNumberMatcher.group(0))) {
							AcPdfViewer.this.listOrderNumbers
									.add(orderNumberMatcher.group(0));
						}
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// The highlight overlay is requested only when at least one email, URL or order number
			// was found.
			if (!AcPdfViewer.this.listEmails.isEmpty()
					|| !AcPdfViewer.this.listUrls.isEmpty()
					|| !AcPdfViewer.this.listOrderNumbers.isEmpty()) {
				AcPdfViewer.this.pdfView.showListHighlight(
						AcPdfViewer.this.listEmails, AcPdfViewer.this.listUrls,
						AcPdfViewer.this.listOrderNumbers,
						AcPdfViewer.this.listScanHightlight);
			}
		}
	}

	private class GetContentsAsyncTaskForSearch extends
			AsyncTask<Void, Void, Void> {
		private View view;

		public GetContentsAsyncTaskForSearch(View view) {
			this.view = view;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The content table and article images are built only once. Later searches reuse the
			// loaded list.
			if (!AcPdfViewer.this.isListContentLoaded) {
				getListContentTable();
				getBitmapImageForArticleStructure();
			}
			AcPdfViewer.this.isListContentLoaded = true;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (AcPdfViewer.this.isTablet()) {
				AcPdfViewer.this.qaSearch = new QaSearch(
						AcPdfViewer.this, AcPdfViewer.this.mSearchListItemOnClickListener);
				AcPdfViewer.this.qaSearch
						.setLstPagesContent(AcPdfViewer.this.lstPagesContent);
				AcPdfViewer.this.qaSearch
						.setIssueName(AcPdfViewer.this.item.getCoverLabeltext());
				AcPdfViewer.this.qaSearch.setDocument(AcPdfViewer.this.document);
				AcPdfViewer.this.qaSearch
						.setOnDismissListener(AcPdfViewer.this);
				AcPdfViewer.this.qaSearch.show(this.view);
			} else {
				AcPdfViewer.this.displaySearchBar();
			}
		}
	}

	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			// if the session is already open,
			// try to publish the story

			if (exception != null) {
				// A reported exception only shows the failure message. If the session is opened
				// anyway, publishing still goes ahead.
				AcPdfViewer.this.showMessage(getString(R.string.str_sharefacebook_failed));
			}

			if (state.isOpened()) {
				String link = null;
				// The link stays null when the tap area is not set to share a link, so no "link"
				// parameter is sent.
				if (AcPdfViewer.this.tapAreaShare.isOptionSocialSharingShareLink()) {
					link = AcPdfViewer.this.tapAreaShare
							.getOptionsSocialSharingURL();
					if (!link.contains("http://") && !link.contains("https://")) {
						link = "http://"
								+ AcPdfViewer.this.tapAreaShare
										.getOptionsSocialSharingURL();
					}
				}

				String message = AcPdfViewer.this.tapAreaShare
						.getOptionsSocialSharingTitleOrText();

				Bundle params = new Bundle();
				// This value can be null because the field starts as null.
				params.putString("name", AcPdfViewer.this.facebookAppName);
				if (link != null
						&& link.matches(Patterns.WEB_URL.toString())) {
					params.putString("link", link);
				}

				if (message != null) {
					params.putString("description", message);
				}

				AcPdfViewer.this.publishFeedDialog(params);
			}

		}
	}

	private class LoginAndPostStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			// if the session is already open,
			// try to publish the story
			if (session.isOpened()) {
				// Publishing is triggered only once the login session is open.
				performPublish(PendingAction.POST_STATUS_UPDATE);
			}
		}
	}
}
