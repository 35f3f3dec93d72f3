/*
 * A popup anchored to a view that shows one of three tabs for a PDF issue: a page and article
 * structure list, a bookmark list and a note list. A segmented radio group switches the tabs, and
 * the chosen tab index (0, 1 or 2) is saved in preferences under "sg_contents". The constructor
 * inflates the layout and then calls loadViews, which fills in bookmark titles from the page
 * structure and picks the starting tab. show(anchor) measures the root, places the popup beside or
 * above/below the anchor, moves the arrow and picks an entry animation. On the bookmark and note
 * tabs, swipe-to-dismiss deletes the item through BuContent and removes it from the same list
 * objects the constructor received.
 */
package com.raltaren.core.quickaction;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.activity.AcPdfViewer;
import com.raltaren.core.adapter.BookmarksAdapter;
import com.raltaren.core.adapter.DocumentStructureAdapter;
import com.raltaren.core.adapter.NotesAdapter;
import com.raltaren.core.adapter.swipetodismiss.SwipeDismissListViewTouchListener;
import com.raltaren.core.business.BuContent;
import com.raltaren.core.entity.EnBookmark;
import com.raltaren.core.entity.EnNote;
import com.raltaren.core.entity.EnPageArticleStructure;
import com.raltaren.core.view.BaseQuickAction;
import com.raltaren.core.view.SegmentedRadioGroup;

import java.util.ArrayList;

import vn.obnonex.android.core.util.PreferenceManager;

public class QaContent extends BaseQuickAction implements
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Callback fired once for each note that BuContent.deleteNote reports as deleted from the
	 * notes tab.
	 */
	public interface onDeleteNoteListener {
		public void onDeleteNote();
	}

	/**
	 * Callback fired once for each bookmark that BuContent.deleteBookmark reports as deleted from
	 * the bookmarks tab.
	 */
	public interface onDeleteBookmarkListener {
		public void onDeleteBookmark();
	}

	private onDeleteNoteListener deleteNoteListener;
	private onDeleteBookmarkListener deleteBookmarkListener;
	private View.OnClickListener onPageTitleClickListener;
	private SegmentedRadioGroup mSGContents;
	private TextView mTvMessage;
	private ListView mListPdfContents, lvBookmarks, lvNotes;
	private LayoutInflater inflater;
	// sample animation
	private Animation mTrackAnim;
	/**
	 * Popup body whose height show() shrinks when the popup would not fit above or below the
	 * anchor.
	 */
	private ViewGroup mTrack;
	private ImageView mArrowUp;

	/**
	 * These lists are stored by reference, not copied, so swipe deletions shrink the caller's
	 * lists as well.
	 */
	private ArrayList<EnPageArticleStructure> lstPagesContent;
	private ArrayList<EnBookmark> lstBookmarks;
	private ArrayList<EnNote> lstNotes;
	private BookmarksAdapter bookmarksAdapter;
	private NotesAdapter notesAdapter;
	private String issueName;
	private PreferenceManager mPreferenceManager;

	public QaContent(Context context,
			View.OnClickListener onPageTitleClickListener,
			ArrayList<EnPageArticleStructure> lstPagesContent,
			ArrayList<EnBookmark> lstBookmarks, ArrayList<EnNote> lstNotes,
			String issueID, String issueName) {
		super(context);

		this.onPageTitleClickListener = onPageTitleClickListener;
		this.lstPagesContent = lstPagesContent;
		this.lstBookmarks = lstBookmarks;
		this.lstNotes = lstNotes;
		this.issueName = issueName;
		// The inflater must be set before setRootViewId, which uses it to inflate the layout.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// sample animation
		this.mTrackAnim = AnimationUtils.loadAnimation(context, R.anim.rail);
		// f(t) = 1.2 - (1.55t - 1.1)^2 gives about -0.01 at t=0 and peaks at 1.2 near t=0.71. It
		// ends at about 0.9975 at t=1, so the motion overshoots and then settles back near full.
		mTrackAnim.setInterpolator(new Interpolator() {
			public float getInterpolation(float t) {

				// f(t) = 1.2 - (1.55x-1.1)^2
				float inner = (t * (float) 1.55) - (float) 1.1;
				return (float) 1.2 - inner * inner;
			}
		});

		// This must come before loadViews, because loadViews looks up every child view inside
		// mRootView.
		setRootViewId(R.layout.qa_content, context);

		// automatic animation style
		mAnimStyle = 4;

		loadViews();
	}

	public void setRootViewId(int id, Context context) {
		// The layout is inflated with no parent, so the explicit WRAP_CONTENT layout params set
		// below are what the popup gets.
		mRootView = (ViewGroup) inflater.inflate(id, null);
		mTrack = (ViewGroup) mRootView.findViewById(R.id.lin_quick_action);
		mArrowUp = (ImageView) mRootView.findViewById(R.id.arrow_up);

		mRootView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(mRootView);
	}

	private void loadViews() {
		mPreferenceManager = new PreferenceManager(mContext);
		// The tab index defaults to 0 (contents) when no preference is stored.
		int defaultTab = mPreferenceManager.getInt("sg_contents", 0);
		mSGContents = (SegmentedRadioGroup) mRootView
				.findViewById(R.id.sg_contents);
		mTvMessage = (TextView) mRootView.findViewById(R.id.tv_message);
		mListPdfContents = (ListView) mRootView
				.findViewById(R.id.ltv_pdf_contents);
		lvBookmarks = (ListView) mRootView.findViewById(R.id.ltv_pdf_bookmarks);

		// Bookmark titles are filled in before any bookmark adapter is built, so the list shows
		// them from the start.
		getTitlesForBookmarkPages();

		lvNotes = (ListView) mRootView.findViewById(R.id.ltv_pdf_notes);
		// hide divider
		mListPdfContents.setDividerHeight(0);

		// if the saved tab has nothing to show, switch to the first non-empty
		// one, otherwise to the contents tab
		if ((defaultTab == 0)
				&& ((lstPagesContent == null) || (lstPagesContent.isEmpty()))) {
			if ((lstBookmarks != null) && (!lstBookmarks.isEmpty())) {
				defaultTab = 1;
			} else if ((lstNotes != null) && (!lstNotes.isEmpty())) {
				defaultTab = 2;
			} else {
				defaultTab = 0;
			}
		} else if ((defaultTab == 1)
				&& ((lstBookmarks == null) || (lstBookmarks.isEmpty()))) {
			if ((lstPagesContent != null) && (!lstPagesContent.isEmpty())) {
				defaultTab = 0;
			} else if ((lstNotes != null) && (!lstNotes.isEmpty())) {
				defaultTab = 2;
			} else {
				defaultTab = 0;
			}
		} else if ((defaultTab == 2) && ((lstNotes == null)||(lstNotes.isEmpty()))) {
			if ((lstPagesContent != null) && (!lstPagesContent.isEmpty())) {
				defaultTab = 0;
			} else if ((lstBookmarks != null) && (!lstBookmarks.isEmpty())) {
				defaultTab = 1;
			} else {
				defaultTab = 0;
			}
		}
		switch (defaultTab) {
		case 0:
			((RadioButton) mRootView.findViewById(R.id.rb_contents))
					.setChecked(true);
			setContentsTab();
			break;

		case 1:
			((RadioButton) mRootView.findViewById(R.id.rb_bookmarks))
					.setChecked(true);
			setBookmarksTab();
			break;
		case 2:
			((RadioButton) mRootView.findViewById(R.id.rb_notes))
					.setChecked(true);
			setNotesTab();
			break;
		default:
			break;
		}

		// The listener is attached after the initial setChecked call, so choosing the starting tab
		// does not fire onCheckedChanged or overwrite the saved preference.
		mSGContents.setOnCheckedChangeListener(this);
	}

	/**
	 * mContext must be an Activity, because it is cast to Activity below to read the display size.
	 */
	public void show(View anchor) {
		preShow();

		int[] location = new int[2];

		anchor.getLocationOnScreen(location);

		Rect anchorRect = new Rect(location[0], location[1], location[0]
				+ anchor.getWidth(), location[1] + anchor.getHeight());

		mRootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		int rootHeight = mRootView.getMeasuredHeight();
		int rootWidth = mRootView.getMeasuredWidth();

		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;

		// automatically get X coord of popup (top left)
		int xPos, arrowPos;

		// When the popup would run past the right edge, its right edge is aligned with the
		// anchor's right edge and clamped at 0. For example, screen 1080, anchor left 900 and
		// width 100, popup 400: xPos = 900 - 300 = 600 and arrowPos = 950 - 600 = 350.
		if ((anchorRect.left + rootWidth) > screenWidth) {
			xPos = anchorRect.left - (rootWidth - anchor.getWidth());
			xPos = (xPos < 0) ? 0 : xPos;

			arrowPos = anchorRect.centerX() - xPos;

		} else {
			// An anchor wider than the popup gets the popup centered under it; otherwise the popup
			// starts at the anchor's left edge.
			if (anchor.getWidth() > rootWidth) {
				xPos = anchorRect.centerX() - (rootWidth / 2);
			} else {
				xPos = anchorRect.left;
			}

			arrowPos = anchorRect.centerX() - xPos;
		}

		int dyTop = anchorRect.top;
		int dyBottom = screenHeight - anchorRect.bottom;

		// The popup goes on the side of the anchor that has more free screen height; a tie places
		// it below.
		boolean onTop = (dyTop > dyBottom) ? true : false;

		int yPos;
		if (onTop) {
			// If the popup is taller than the space above, it is pinned near the top and its body
			// height is cut to the space above minus the anchor height.
			if (rootHeight > dyTop) {
				yPos = 15;
				ViewGroup.LayoutParams l = mTrack.getLayoutParams();
				l.height = dyTop - anchor.getHeight();
			} else {
				yPos = anchorRect.top - rootHeight;
			}
		} else {
			yPos = anchorRect.bottom;

			// Below the anchor, the body height is capped to the remaining screen height so the
			// popup does not run off the bottom.
			if (rootHeight > dyBottom) {
				ViewGroup.LayoutParams l = mTrack.getLayoutParams();
				l.height = dyBottom;
			}
		}

		// The arrow is offset by the anchor's center relative to the popup's left edge.
		showArrow(arrowPos);

		setAnimationStyle(screenWidth, anchorRect.centerX(), onTop);

		mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
	}

	/**
	 * Show arrow up
	 * 
	 * @param whereArrow
	 *            the position where arrow up front of
	 */
	private void showArrow(int whereArrow) {
		// This relies on measure having already run in show(), since it reads the measured width.
		// For example, whereArrow 350 with a 40-pixel arrow gives a left margin of 330.
		final int arrowWidth = mArrowUp.getMeasuredWidth();

		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) mArrowUp
				.getLayoutParams();

		param.leftMargin = whereArrow - (arrowWidth / 2);
	}

	/**
	 * set animation style
	 * 
	 * @param screenWidth
	 *            screen width
	 * @param requestedX
	 *            distance from left edge
	 * @param onTop
	 *            flag to indicate where the popup should be displayed. Set TRUE
	 *            if displayed on top of anchor view and vice versa
	 */
	private void setAnimationStyle(int screenWidth, int requestedX,
			boolean onTop) {
		// The quarter thresholds use integer division. With screen 1080 they are 270 and 810, so
		// an anchor center of 950 with a 40-pixel arrow gives 930, which picks the right-side
		// style.
		int arrowPos = requestedX - mArrowUp.getMeasuredWidth() / 2;

		switch (mAnimStyle) {
		case 1: // grow from left
			mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left
					: R.style.Animations_PopDownMenu_Left);
			break;

		case 2: // grow from right
			mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right
					: R.style.Animations_PopDownMenu_Right);
			break;

		case 3: // grow from center
			mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center
					: R.style.Animations_PopDownMenu_Center);
			break;

		case 4: // auto
			if (arrowPos <= screenWidth / 4) {
				mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left
						: R.style.Animations_PopDownMenu_Left);
			} else if (arrowPos > screenWidth / 4
					&& arrowPos < 3 * (screenWidth / 4)) {
				mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center
						: R.style.Animations_PopDownMenu_Center);
			} else {
				mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right
						: R.style.Animations_PopDownMenu_Right);
			}

			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// The group's current checked id is read instead of using checkedId. The saved values 0, 1
		// and 2 match the indices loadViews reads back.
		int grId = radioGroup.getId();
		int cbId = radioGroup.getCheckedRadioButtonId();
		if (R.id.sg_contents == grId) {
			if (R.id.rb_contents == cbId) {
				setContentsTab();
				mPreferenceManager.saveInt("sg_contents", 0);
			} else if (R.id.rb_bookmarks == cbId) {
				setBookmarksTab();
				mPreferenceManager.saveInt("sg_contents", 1);
			} else if (R.id.rb_notes == cbId) {
				mPreferenceManager.saveInt("sg_contents", 2);
				setNotesTab();
			}
		}
	}

	/**
	 * A new adapter is built every time this tab is selected; the bookmark and note lists are
	 * hidden first.
	 */
	private void setContentsTab() {
		lvBookmarks.setVisibility(View.GONE);
		lvNotes.setVisibility(View.GONE);
		if ((lstPagesContent == null) || (lstPagesContent.size() == 0)) {
			mListPdfContents.setVisibility(View.GONE);
			mTvMessage.setText(R.string.lbl_no_contents);
			mTvMessage.setVisibility(View.VISIBLE);
		} else {
			mTvMessage.setVisibility(View.GONE);
			mListPdfContents.setVisibility(View.VISIBLE);
			DocumentStructureAdapter adapter = new DocumentStructureAdapter(
					mContext, lstPagesContent);
			adapter.setOnPageTitleClick(onPageTitleClickListener);
			mListPdfContents.setAdapter(adapter);
		}
	}

	/**
	 * Each selection rebuilds the adapter and a new swipe touch listener for the current contents
	 * of lstBookmarks.
	 */
	private void setBookmarksTab() {
		if ((lstBookmarks == null) || (lstBookmarks.size() == 0)) {
			mListPdfContents.setVisibility(View.GONE);
			lvBookmarks.setVisibility(View.GONE);
			lvNotes.setVisibility(View.GONE);
			mTvMessage.setText(R.string.lbl_no_bookmarks);
			mTvMessage.setVisibility(View.VISIBLE);
		} else {
			mTvMessage.setVisibility(View.GONE);
			lvBookmarks.setVisibility(View.VISIBLE);
			bookmarksAdapter = new BookmarksAdapter(mContext, lstBookmarks,
					issueName);
			lvBookmarks.setAdapter(bookmarksAdapter);

			lvBookmarks.setDivider(mContext.getResources().getDrawable(
					R.drawable.bg_separator));
			SwipeDismissListViewTouchListener touchListener = new SwipeDismissListViewTouchListener(
					lvBookmarks, new SwipeDismissListViewTouchListener.DismissCallbacks() {

						@Override
						public boolean canDismiss(int position) {
							return true;
						}

						@Override
						public void onDismiss(ListView listView,
								int[] reverseSortedPositions) {
							// Working from the highest position down means each removal leaves the
							// lower positions still pointing at the same items.
							for (int position : reverseSortedPositions) {
								// An item leaves the list only when deleteBookmark returns true.
								// The listener fires once per deleted item, so dismissing two
								// bookmarks calls it twice.
								if (BuContent.deleteBookmark(mContext,
										(EnBookmark) bookmarksAdapter
												.getItem(position))) {
									// also remove it from the loaded list
									lstBookmarks.remove(bookmarksAdapter
											.getItem(position));
									if (deleteBookmarkListener != null)
										deleteBookmarkListener.onDeleteBookmark();
								}
							}
							bookmarksAdapter.notifyDataSetChanged();
							// Once the last bookmark is gone, the list is swapped for the
							// empty-bookmarks message.
							if (lstBookmarks.isEmpty()) {
								lvBookmarks.setVisibility(View.GONE);
								mTvMessage.setText(R.string.lbl_no_bookmarks);
								mTvMessage.setVisibility(View.VISIBLE);
							}
						}
					});
			lvBookmarks.setOnTouchListener(touchListener);
			// Setting this scroll listener is required to ensure that during
			// ListView scrolling,
			// we don't look for swipes.
			lvBookmarks.setOnScrollListener(touchListener
					.makeScrollListener());
			lvBookmarks.setOnItemClickListener(new ListView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Clicks are acted on only when the hosting context is AcPdfViewer; it
					// receives the page number of the bookmark at that position.
					if (mContext instanceof AcPdfViewer)
						((AcPdfViewer) mContext)
								.onBookmarkClick(lstBookmarks.get(position)
										.getPageNo());
				}
			});
		}
		// These run after either branch, so only the bookmark list or the message stays visible.
		mListPdfContents.setVisibility(View.GONE);
		lvNotes.setVisibility(View.GONE);
	}

	/**
	 * Mirrors the bookmarks tab, using notes, BuContent.deleteNote and the empty-notes message.
	 */
	private void setNotesTab() {
		if ((lstNotes == null) || (lstNotes.size() == 0)) {
			mListPdfContents.setVisibility(View.GONE);
			lvBookmarks.setVisibility(View.GONE);
			lvNotes.setVisibility(View.GONE);
			mTvMessage.setText(R.string.lbl_no_notes);
			mTvMessage.setVisibility(View.VISIBLE);
		} else {
			mTvMessage.setVisibility(View.GONE);
			lvNotes.setVisibility(View.VISIBLE);
			notesAdapter = new NotesAdapter(mContext, lstNotes, issueName);
			lvNotes.setAdapter(notesAdapter);
			lvNotes.setDivider(mContext.getResources().getDrawable(
					R.drawable.bg_separator));
			SwipeDismissListViewTouchListener touchListener = new SwipeDismissListViewTouchListener(
					lvNotes, new SwipeDismissListViewTouchListener.DismissCallbacks() {

						@Override
						public boolean canDismiss(int position) {
							return true;
						}

						@Override
						public void onDismiss(ListView listView,
								int[] reverseSortedPositions) {
							// Same deletion rule as bookmarks: removal and a listener call happen
							// only when deleteNote returns true.
							for (int position : reverseSortedPositions) {
								if (BuContent.deleteNote(mContext,
										(EnNote) notesAdapter
												.getItem(position))) {
									lstNotes.remove(notesAdapter
											.getItem(position));
									if (deleteNoteListener != null)
										deleteNoteListener.onDeleteNote();
								}
							}
							notesAdapter.notifyDataSetChanged();
							// When the final note is removed, the empty-notes message replaces the
							// list.
							if (lstNotes.isEmpty()) {
								lvNotes.setVisibility(View.GONE);
								mTvMessage.setText(R.string.lbl_no_notes);
								mTvMessage.setVisibility(View.VISIBLE);
							}
						}
					});
			lvNotes.setOnTouchListener(touchListener);
			// Setting this scroll listener is required to ensure that during
			// ListView scrolling,
			// we don't look for swipes.
			lvNotes.setOnScrollListener(touchListener.makeScrollListener());
			lvNotes.setOnItemClickListener(new ListView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Only an AcPdfViewer host is told about the click, and it receives the whole
					// note, not just a page number.
					if (mContext instanceof AcPdfViewer)
						((AcPdfViewer) mContext).onNoteClick(lstNotes
								.get(position));
				}
			});
		}
		mListPdfContents.setVisibility(View.GONE);
		lvBookmarks.setVisibility(View.GONE);
	}

	public onDeleteBookmarkListener getDeleteBookmarkListener() {
		return deleteBookmarkListener;
	}

	/**
	 * Null means deleted bookmarks are not reported to anyone.
	 */
	public void setDeleteBookmarkListener(
			onDeleteBookmarkListener deleteBookmarkListener) {
		this.deleteBookmarkListener = deleteBookmarkListener;
	}

	public onDeleteNoteListener getDeleteNoteListener() {
		return deleteNoteListener;
	}

	public void setDeleteNoteListener(onDeleteNoteListener deleteNoteListener) {
		this.deleteNoteListener = deleteNoteListener;
	}

	/**
	 * Each bookmark takes the title of the first article, in list order, whose start page plus
	 * page count is at least the bookmark's page. For example, with articles at 1 (3 pages, end 4)
	 * and 5 (2 pages, end 7), page 6 gets the second title. A bookmark past every end keeps its
	 * existing title. Only this upper bound is checked, so the list order decides which article
	 * matches.
	 */
	private void getTitlesForBookmarkPages() {
		if (lstBookmarks == null || lstPagesContent == null) {
			return;
		}
		for (EnBookmark bookmark : lstBookmarks) {
			for (EnPageArticleStructure article : lstPagesContent) {
				int bookmarkPageNo = bookmark.getPageNo();
				int articleStartPage = article.getPageNumber();
				int articleEndPage = articleStartPage + article.getTotalPageInArticle();
				if(bookmarkPageNo <= articleEndPage){
					bookmark.setPageTitle(article.getPageTitle());
					break;
				}
			}
		}
	}
}
