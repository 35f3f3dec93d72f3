/*
 * Builds a three-tab panel for a PDF issue, with a table of contents, bookmarks and notes, from
 * lists handed in by the caller, and shows one list or a message at a time. The full constructor
 * inflates the layout. loadViews then picks the starting tab from the stored "sg_contents"
 * preference, falls back to a tab that has entries, and wires the segmented group. Each tab method
 * toggles the visibility of the three ListViews and tvMessage, and onCheckedChanged calls them and
 * stores the chosen index. Swipes delete bookmarks or notes through BuContent, and taps on items
 * reach AcPdfViewer when the context is that activity.
 */
package com.raltaren.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import java.util.ArrayList;

import vn.obnonex.android.core.gui.layout.BaseLinearLayout;
import vn.obnonex.android.core.util.PreferenceManager;

/**
 * The PDF Contents view
 * Shows tables of contents, bookmarks, and notes
 *
 */
public class PDFContentView extends BaseLinearLayout implements RadioGroup.OnCheckedChangeListener {
    /**
     * Holds rb_contents, rb_bookmarks and rb_notes; its listener is attached only after the
     * initial button is checked.
     */
    private SegmentedRadioGroup mSGContents;
    private ListView mListPdfContents;
    private ListView lvBookmarks;
    private ListView lvNotes;
    private PreferenceManager mPreferenceManager;
    private TextView tvMessage;

    /**
     * Forwarded to each DocumentStructureAdapter so that taps on page titles reach the caller.
     */
    private View.OnClickListener onPageTitleClickListener;

    /**
     * May be null; every tab method treats null the same as an empty list.
     */
    private ArrayList<EnPageArticleStructure> lstPagesContent;

    /**
     * The caller's list object itself: swipe deletes remove entries from it, and
     * getTitlesForBookmarkPages writes titles into its items.
     */
    private ArrayList<EnBookmark> lstBookmarks;

    private ArrayList<EnNote> lstNotes;

    /**
     * Replaced every time the bookmarks tab is shown; the swipe callback reads rows through
     * whichever adapter is current.
     */
    private BookmarksAdapter bookmarksAdapter;

    private NotesAdapter notesAdapter;

    private Context mContext;

    private LayoutInflater inflater;

    /**
     * Set in setRootViewId; because inflate attaches to this view, it refers to this layout
     * itself.
     */
    private View mRootView;

    private String issueName;
    private String issueID;

    /**
     * Used for XML inflation; it neither inflates the layout nor runs loadViews, so the child view
     * fields stay null.
     */
    public PDFContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    /**
     * Order matters: inflater must be set before setRootViewId, and the layout must be inflated
     * before loadViews looks up its children.
     */
    public PDFContentView(Context context, View.OnClickListener onPageTitleClickListener, ArrayList<EnPageArticleStructure> lstPagesContent, ArrayList<EnBookmark> lstBookmarks, ArrayList<EnNote> lstNotes, String issueName, String issueID) {
        super(context);
        mContext = context;
        this.onPageTitleClickListener = onPageTitleClickListener;
        this.lstPagesContent = lstPagesContent;
        this.lstBookmarks = lstBookmarks;
        this.lstNotes = lstNotes;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.issueName = issueName;
        this.issueID = issueID;
        setRootViewId(R.layout.layout_content);
        loadViews();
    }

    public void setRootViewId(int rootId) {
        // With attachToRoot true, inflate returns the parent, this LinearLayout subclass, so the
        // ViewGroup cast holds.
        mRootView = (ViewGroup) inflater.inflate(rootId, this, true);
    }

    private void loadViews() {
    	mPreferenceManager = new PreferenceManager(mContext);
        // Index of the last chosen tab (0, 1 or 2), or 0 if none was ever saved.
        int showActiveTabs = mPreferenceManager.getInt("sg_contents", 0); // default value: Table of Contents Option

        mSGContents		= (SegmentedRadioGroup) mRootView.findViewById(R.id.sg_contents);
        mListPdfContents	= (ListView) mRootView.findViewById(R.id.ltv_pdf_contents);
        mListPdfContents.setDividerHeight(0);
        lvBookmarks = (ListView) mRootView.findViewById(R.id.ltv_pdf_bookmarks);
        // Runs before any tab is built, so the bookmark adapter sees the titles filled in here.
        getTitlesForBookmarkPages();
        lvNotes = (ListView) mRootView.findViewById(R.id.ltv_pdf_notes);
        tvMessage = (TextView)mRootView.findViewById(R.id.tv_message);


        // 0: Content Option
        // 1: Bookmark Option
        // 2: Note Option

        // If activeTab has no content, switch to a tab with content.
        if (showActiveTabs == 0 && (lstPagesContent == null || lstPagesContent.isEmpty())) {
            if (lstBookmarks != null && !lstBookmarks.isEmpty()) {
                showActiveTabs = 1;
            }
            else if (lstNotes != null && !lstNotes.isEmpty()) {
                showActiveTabs = 2;
            }
            else {
                showActiveTabs = 0;
            }
        }
        else if(showActiveTabs == 1 && (lstBookmarks == null || lstBookmarks.isEmpty())) {
            if (lstPagesContent != null && !lstPagesContent.isEmpty()) {
                showActiveTabs = 0;
            }
            else if (lstNotes != null && !lstNotes.isEmpty()) {
                showActiveTabs = 2;
            }
            else {
                showActiveTabs = 0;
            }
        }
        else if(showActiveTabs == 2 && (lstNotes == null || lstNotes.isEmpty())) {
            if (lstPagesContent != null && !lstPagesContent.isEmpty()) {
                showActiveTabs = 0;
            }
            else if(lstBookmarks != null && !lstBookmarks.isEmpty()) {
                showActiveTabs = 1;
            }
            else {
                showActiveTabs = 0;
            }
        }


        // Example: stored 1 with no bookmarks, no contents and some notes goes to the second
        // branch, fails the contents test, passes the notes test and becomes 2. If all three lists
        // are empty, the result is 0 and the contents tab shows lbl_no_contents. A stored value
        // outside 0 to 2 matches no case, so no button is checked and no tab method runs.
        switch (showActiveTabs) {
    		case 0:
    			((RadioButton) mRootView.findViewById(R.id.rb_contents)).setChecked(true);
    			setContentsTab();
    			break;
    		case 1:
    			((RadioButton) mRootView.findViewById(R.id.rb_bookmarks)).setChecked(true);
    			setBookmarksTab();
    			break;
    		case 2:
    			((RadioButton) mRootView.findViewById(R.id.rb_notes)).setChecked(true);
    			setNotesTab();
    			break;
    	}
		// Attached after the setChecked calls above, so the initial selection does not fire
		// onCheckedChanged and rewrite the preference.
		mSGContents.setOnCheckedChangeListener(this);
    }

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		int viewId = radioGroup.getId();
		// Reads the group's current selection to decide which tab to show.
		int checkedButtonId = radioGroup.getCheckedRadioButtonId();
    	if (R.id.sg_contents == viewId) {
    		if (R.id.rb_contents == checkedButtonId) {
    			setContentsTab();
    			// Saving the index makes the next PDFContentView open on this tab, subject to the
    			// fallback in loadViews.
    			mPreferenceManager.saveInt("sg_contents", 0);
    		} else if (R.id.rb_bookmarks == checkedButtonId) {
    			setBookmarksTab();
    			mPreferenceManager.saveInt("sg_contents", 1);
    		} else if (R.id.rb_notes == checkedButtonId) {
    			setNotesTab();
    			mPreferenceManager.saveInt("sg_contents", 2);
    		}
    	}
	}

    /**
     * Sets the active tab to "Table of Contents"
     */
    private void setContentsTab() {

		// A null list and an empty list both show lbl_no_contents instead of a list.
		if(lstPagesContent != null && lstPagesContent.size() != 0) {
            lvBookmarks.setVisibility(View.GONE);
            tvMessage.setVisibility(View.GONE);
            // A new adapter is built on every visit to this tab.
            DocumentStructureAdapter adapter = new DocumentStructureAdapter(mContext, lstPagesContent);
            adapter.setOnPageTitleClick(onPageTitleClickListener);
            mListPdfContents.setAdapter(adapter);
            lvBookmarks.setVisibility(View.GONE);
            lvNotes.setVisibility(View.GONE);
            mListPdfContents.setVisibility(View.VISIBLE);
        }
        else {
            mListPdfContents.setVisibility(View.GONE);
            lvBookmarks.setVisibility(View.GONE);
            lvNotes.setVisibility(View.GONE);
            tvMessage.setText(R.string.lbl_no_contents);
            tvMessage.setVisibility(View.VISIBLE);
        }

	}

    /**
     * Sets the active tab to "My Bookmarks"
     */
    private void setBookmarksTab() {

		if(lstBookmarks != null && !lstBookmarks.isEmpty()) {
            // A fresh adapter, swipe listener and click listener are built each time, replacing
            // those already on lvBookmarks.
            bookmarksAdapter = new BookmarksAdapter(mContext, lstBookmarks, issueName);
            lvBookmarks.setAdapter(bookmarksAdapter);
            lvBookmarks.setDivider(getResources().getDrawable(R.drawable.bg_separator));

            // Set up and handle swipe action delete
            SwipeDismissListViewTouchListener swipeListener = new SwipeDismissListViewTouchListener(lvBookmarks,
                    new SwipeDismissListViewTouchListener.DismissCallbacks() {
                        @Override
                        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
                            // Each position is looked up through the adapter. The bookmark leaves
                            // lstBookmarks only when BuContent.deleteBookmark returns true, so a
                            // failed delete keeps its row.
                            for (int position : reverseSortedPositions) {
                                if (BuContent.deleteBookmark(mContext,
                                        (EnBookmark) bookmarksAdapter.getItem(position))) {
                                    lstBookmarks.remove(bookmarksAdapter.getItem(position));
                                }
                            }
                            bookmarksAdapter.notifyDataSetChanged();
                            // Once the last bookmark is gone, the empty-list message is shown.
                            if(lstBookmarks.isEmpty()) {
                                tvMessage.setText(getResources().getString(R.string.lbl_no_bookmarks));
                                tvMessage.setVisibility(VISIBLE);
                            }
                        }

                        @Override
                        public boolean canDismiss(int position) {
                            // Every row may be swiped away.
                            return true;
                        }
                    });
            lvBookmarks.setOnTouchListener(swipeListener);
            lvBookmarks.setOnScrollListener(swipeListener.makeScrollListener());

            //go to the page on clicking on a bookmark
            lvBookmarks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked position is used directly as an index into lstBookmarks, and
                    // only the page number is passed; taps in any other context do nothing.
                    if(mContext instanceof AcPdfViewer) {
                        ((AcPdfViewer)mContext).onBookmarkClick(lstBookmarks.get(position).getPageNo());
                    }
                }
            });

            tvMessage.setVisibility(View.GONE);
            lvBookmarks.setVisibility(View.VISIBLE);
        }
        else {
            mListPdfContents.setVisibility(View.GONE);
            lvBookmarks.setVisibility(View.GONE);
            lvNotes.setVisibility(View.GONE);
            tvMessage.setText(R.string.lbl_no_bookmarks);
            tvMessage.setVisibility(View.VISIBLE);
        }
        // Runs after both branches, so after this method only lvBookmarks or tvMessage can be
        // visible.
        mListPdfContents.setVisibility(View.GONE);
        lvNotes.setVisibility(View.GONE);

	}

    /**
     * Sets the active tab to "My Notes"
     */
    private void setNotesTab() {

		// A null list and an empty list both show lbl_no_notes.
		if(lstNotes != null && lstNotes.size() != 0) {
            tvMessage.setVisibility(View.GONE);
            lvNotes.setVisibility(View.VISIBLE);

            // Rebuilt on every visit, like the bookmarks adapter, together with fresh swipe and
            // click listeners.
            notesAdapter = new NotesAdapter(mContext, lstNotes, issueName);
            lvNotes.setAdapter(notesAdapter);
            lvNotes.setDivider(mContext.getResources().getDrawable(R.drawable.bg_separator));

            // Set up and handle swipe action delete
            SwipeDismissListViewTouchListener swipeListener = new SwipeDismissListViewTouchListener(lvNotes,
                    new SwipeDismissListViewTouchListener.DismissCallbacks() {
                        @Override
                        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
                            for (int position : reverseSortedPositions) {
                                // A note is removed from lstNotes only when BuContent.deleteNote
                                // reports success.
                                if (BuContent.deleteNote(mContext,
                                        (EnNote) notesAdapter.getItem(position))) {
                                    lstNotes.remove(notesAdapter.getItem(position));
                                }
                            }
                            notesAdapter.notifyDataSetChanged();
                            // When no notes remain, the list is hidden and the empty-list message
                            // takes its place.
                            if(lstNotes.isEmpty()) {
                                lvNotes.setVisibility(View.GONE);
                                tvMessage.setText(R.string.lbl_no_notes);
                                tvMessage.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public boolean canDismiss(int position) {
                            return true;
                        }
                    });
            lvNotes.setOnTouchListener(swipeListener);
            lvNotes.setOnScrollListener(swipeListener.makeScrollListener());

            //go to the page on clicking on a note
            lvNotes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Passes the whole EnNote, whereas a bookmark tap passes only its page number.
                    if(mContext instanceof AcPdfViewer) {
                        ((AcPdfViewer) mContext).onNoteClick(lstNotes.get(position));
                    }
                }
            });
        }
        else {
            mListPdfContents.setVisibility(View.GONE);
            lvBookmarks.setVisibility(View.GONE);
            lvNotes.setVisibility(View.GONE);
			tvMessage.setText(R.string.lbl_no_notes);
            tvMessage.setVisibility(View.VISIBLE);
		}
        // Runs after both branches, leaving only lvNotes or tvMessage visible.
        mListPdfContents.setVisibility(View.GONE);
        lvBookmarks.setVisibility(View.GONE);

	}

    /**
     * Returns the id given to the constructor or set below; nothing in this class reads it.
     */
    public String getIssuedID() {
        return issueID;
    }

    public void setIssuedID(String issuedID) {
        this.issueID = issuedID;
    }

    /**
     * Sets titles for bookmark pages
     */
    private void getTitlesForBookmarkPages() {
        // If either list is missing, bookmark titles stay as they were.
        if (lstBookmarks == null || lstPagesContent == null) {
            return;
        }
        for(EnBookmark bookmarks : lstBookmarks){
            for(EnPageArticleStructure articleStructure : lstPagesContent) {
                // Example: entries with pageNumber 1 and total 4, then 5 and total 3, give limits
                // of 5 and 8. A bookmark on page 7 skips the first and takes the second's title.
                // The first match in list order wins, and a bookmark past every limit keeps its
                // old title.
                if (bookmarks.getPageNo() <= (articleStructure.getPageNumber() + articleStructure.getTotalPageInArticle())) {
                    bookmarks.setPageTitle(articleStructure.getPageTitle());
                    break;
                }
            }
        }
    }

}
