/*
 * Shows a popup that searches the text of a PDF Document page by page. It lists each match with
 * its page, the surrounding phrase and a section title, and loads further matches in batches of 25
 * through a list footer. The constructor builds the views and restores the last query, results,
 * page/match cursor and end-of-results flag from the hosting AcPdfViewer. Each finished or cleared
 * search writes the cursor, the flag and the query back to it. SearchAsyncTask scans pages on a
 * worker thread into listAppend, then onPostExecute merges that batch into searchResults on the UI
 * thread. The document, the article list and the issue name come in through setters and are read
 * while a batch is scanned and titled.
 */
package com.raltaren.core.quickaction;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.activity.AcPdfViewer;
import com.raltaren.core.adapter.SearchResultsAdapter;
import com.raltaren.core.entity.EnPageArticleStructure;
import com.raltaren.core.entity.EnSearchResult;
import com.raltaren.core.view.BaseQuickAction;
import com.radaee.pdf.Document;
import com.radaee.pdf.Page;

import java.util.ArrayList;
import java.util.List;

import vn.obnonex.android.core.util.StringUtils;

public class QaSearch extends BaseQuickAction {

    private View footer;
    private ListView lvSearchResults;
    private SearchResultsAdapter searchAdapter;
    private SearchAsyncTask searchAsyncTask;
    private EditText etSearch;
    private ImageView btnClearQuery;
    private TextView tvMessage;
    private Document document;
    private TextView tvLoadMore;
    private ProgressBar pbLoadMore;
    private ProgressBar pbSearch;
    /**
     * Matches found by the current batch only: cleared in onPreExecute, filled on the worker
     * thread, and appended to searchResults in onPostExecute.
     */
    private List<EnSearchResult> listAppend = new ArrayList<EnSearchResult>();
    /**
     * Page index where the next batch resumes scanning; 0 for a fresh query.
     */
    private int pageNo;
    /**
     * Index of the last match already taken on page pageNo; a fresh query sets it to -1 so that
     * every match on page 0 qualifies.
     */
    private int finderNo;
    /**
     * All results shown in the list, taken from the hosting viewer in getDataFromAcPdfViewer,
     * which runs before the adapter is created on this list.
     */
    private List<EnSearchResult> searchResults;
    /**
     * True once the scan has reached the end of the document or the query was cleared; it hides
     * the load-more footer and makes doInBackground skip scanning.
     */
    private boolean isNoMoreResults = false;
    private AdapterView.OnItemClickListener onSearchItemClickListener;
    private String currentQuery;
    private LayoutInflater inflater;
    private ImageView mArrowUp;
    /**
     * Container inside the popup whose layout height show() limits when the popup does not fit on
     * the chosen side of the anchor.
     */
    private ViewGroup mTrack;
    private Animation mTrackAnim;

    /**
     * Article page ranges used to title each result; getTilteForSearchedPage reads it for every
     * match.
     */
    private ArrayList<EnPageArticleStructure> lstPagesContent;

    /* --- Set when the query text changes; a search action only runs while it is set --- */
    private boolean onTextChanged = false;
    private Context context;
    /**
     * Title given to results whose page falls outside every article range.
     */
    private String issueName;

    /**
     * Creates the search popup and restores the previous search state
     */
    public QaSearch(Context context, AdapterView.OnItemClickListener onSearchItemClickListener) {
        super(context);
        this.context = context;
        this.onSearchItemClickListener = onSearchItemClickListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mTrackAnim = AnimationUtils.loadAnimation(context, R.anim.rail);

        // Curve for the track animation, 1.2 - (1.55t - 1.1)^2: about -0.01 at t = 0, rising to
        // 1.2 near t = 0.71, then falling back to about 0.9975 at t = 1.
        mTrackAnim.setInterpolator(new Interpolator() {
            public float getInterpolation(float t) {
                final float inner = (1.55F * t) - 1.1F;
                return 1.2F - inner * inner;
            }
        });

        // The layout is inflated first because initViews looks up every child view in mRootView.
        setRootViewId(R.layout.qa_search, context);
        // automatic animation style, chosen from the arrow position
        mAnimStyle = 4;
        // initViews also loads the saved search state, so searchResults is set before the adapter
        // below is built on it.
        initViews();

        // The footer is attached before the adapter is set, so the ListView wraps the adapter
        // together with the footer.
        lvSearchResults.addFooterView(footer);

        footer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap starts a new task that resumes from the saved pageNo and finderNo with
                // the same query; onPreExecute marks the footer not clickable while a batch loads,
                // and onPostExecute marks it clickable again.
                searchAsyncTask = new SearchAsyncTask();
                searchAsyncTask.execute(currentQuery);
            }
        });
        searchAdapter = new SearchResultsAdapter(context, searchResults);
        lvSearchResults.setAdapter(searchAdapter);
        lvSearchResults.setDivider(this.context.getResources().getDrawable(R.drawable.bg_separator));
    }

    /**
     * Inflates the popup layout with no parent, keeps the track and arrow views that show()
     * adjusts, and sets the result as the window content with a wrap-content size.
     */
    public void setRootViewId(int id, Context context) {
        mRootView = (ViewGroup) inflater.inflate(id, null);
        mTrack = (ViewGroup) mRootView.findViewById(R.id.lin_quick_action);
        mArrowUp = (ImageView) mRootView.findViewById(R.id.arrow_up);
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(mRootView);
    }

    public void show(View anchor) {
        preShow();
        int xPos, yPos, arrowPos;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect anchorRect =
                new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1]
                        + anchor.getHeight());
        // we need to pre-measure the root view
        mRootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The measured size drives every placement choice below and also gives showArrow and
        // setAnimationStyle a measured arrow width.
        int rootHeight = mRootView.getMeasuredHeight();
        int rootWidth = mRootView.getMeasuredWidth();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // automatically get X coord of popup (top left)
        if ((anchorRect.left + rootWidth) > screenWidth) {
            // Right-aligns the popup with the anchor's right edge, clamped at the screen's left
            // edge. For example, screen 1080, anchor left 900 and width 100, popup 400 wide: 900 +
            // 400 > 1080, so xPos = 900 - 300 = 600 and the arrow sits at 950 - 600 = 350 inside
            // the popup.
            xPos = anchorRect.left - (rootWidth - anchor.getWidth());
            if (xPos < 0) {
                xPos = 0;
            }
            arrowPos = anchorRect.centerX() - xPos;
        } else {
            // A wide anchor gets the popup centred on it; otherwise the popup starts one
            // qa_search_margin left of the anchor when there is room for that, or at the anchor's
            // left edge.
            if (anchor.getWidth() > rootWidth) {
                xPos = anchorRect.centerX() - (rootWidth / 2);
            } else {
                int margin =
                        (int) this.context.getResources().getDimension(R.dimen.qa_search_margin);
                if (anchorRect.left > margin) {
                    xPos = anchorRect.left - margin;
                } else {
                    xPos = anchorRect.left;
                }
            }
            // arrowPos is relative to the popup's left edge, so the arrow points at the anchor's
            // centre.
            arrowPos = anchorRect.centerX() - xPos;
        }
        int dyTop = anchorRect.top;
        int dyBottom = screenHeight - anchorRect.bottom;
        // The popup goes on the side of the anchor with more free space; a tie places it below.
        boolean onTop = (dyTop > dyBottom) ? true : false;
        if (onTop) {
            // When the popup is too tall to fit above, it starts 15 px from the top and the
            // track's layout height is set to the space above minus the anchor height.
            if (rootHeight > dyTop) {
                yPos = 15;
                ViewGroup.LayoutParams l = mTrack.getLayoutParams();
                l.height = dyTop - anchor.getHeight();

            } else {
                yPos = anchorRect.top - rootHeight;
            }
        } else {
            // Below the anchor the popup starts at the anchor's bottom, and the track height is
            // set to the space left below when the popup would not fit.
            yPos = anchorRect.bottom;
            if (rootHeight > dyBottom) {
                ViewGroup.LayoutParams l = mTrack.getLayoutParams();
                l.height = dyBottom;
            }
        }
        showArrow(arrowPos);
        setAnimationStyle(screenWidth, anchorRect.centerX(), onTop);
        // The window is placed at y = 0, and the vertical offset is applied afterwards as top
        // padding on the root view.
        mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, 0);

        mRootView.setPadding(0, yPos, 0, 0);
    }

    /**
     * Show arrow
     * 
     * @param requestedX
     *            distance from left screen
     */
    private void showArrow(int requestedX) {
        // The measured width is only filled in after show() has measured mRootView.
        final int arrowWidth = mArrowUp.getMeasuredWidth();

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) mArrowUp.getLayoutParams();

        // Centres the arrow on requestedX; for example, requestedX 350 with a 40 px arrow gives a
        // left margin of 330.
        param.leftMargin = requestedX - arrowWidth / 2;

    }

    /**
     * Set animation style
     * 
     * @param screenWidth
     *            screen width
     * @param requestedX
     *            distance from left edge
     * @param onTop
     *            flag to indicate where the popup should be displayed. Set TRUE if displayed on top of anchor view and vice versa
     */
    private void setAnimationStyle(int screenWidth, int requestedX, boolean onTop) {
        // Uses the anchor's x on screen, not the popup-relative arrow position computed in show().
        int arrowPos = requestedX - mArrowUp.getMeasuredWidth() / 2;

        switch (mAnimStyle) {
            case 1:
                mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left
                        : R.style.Animations_PopDownMenu_Left);
                break;

            case 2:
                mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right
                        : R.style.Animations_PopDownMenu_Right);
                break;

            case 3:
                mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center
                        : R.style.Animations_PopDownMenu_Center);
                break;

            // Style 4, set in the constructor, picks the style by screen quarters: left quarter
            // Left, middle half Center, right quarter Right. On a 1080 px screen the bounds are
            // 270 and 810, so 200 gives Left, 600 Center and 900 Right.
            case 4:
                if (arrowPos <= screenWidth / 4) {
                    mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left
                            : R.style.Animations_PopDownMenu_Left);
                } else if (arrowPos > screenWidth / 4 && arrowPos < 3 * (screenWidth / 4)) {
                    mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center
                            : R.style.Animations_PopDownMenu_Center);
                } else {
                    mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right
                            : R.style.Animations_PopDownMenu_Right);
                }

                break;
        }
    }

    /**
     * Init view controls
     * 
     */
    private void initViews() {
        // State is restored first, so the footer visibility and the text set below reflect the
        // previous search.
        getDataFromAcPdfViewer();

        etSearch = (EditText) mRootView.findViewById(R.id.edt_search);
        lvSearchResults = (ListView) mRootView.findViewById(R.id.ltv_search_results);
        btnClearQuery = (ImageView) mRootView.findViewById(R.id.btn_clear_search);
        tvMessage = (TextView) mRootView.findViewById(R.id.tv_message);
        pbSearch = (ProgressBar) mRootView.findViewById(R.id.pbSearchInTablet);

        footer = (RelativeLayout) inflater.inflate(R.layout.footer_load_more, null);
        tvLoadMore = (TextView) footer.findViewById(R.id.tv_load_more);
        pbLoadMore = (ProgressBar) footer.findViewById(R.id.pb_load_more);
        pbLoadMore.setVisibility(View.GONE);
        if (isNoMoreResults) {
            footer.setVisibility(View.GONE);
        } else {
            footer.setVisibility(View.VISIBLE);
        }

        // The text is set before the TextWatcher is added at the end of this method, so restoring
        // it does not mark the query as changed.
        etSearch.setText(currentQuery);
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Posted so the keyboard request runs on a later pass of the UI message loop,
                // after the focus change has been handled.
                etSearch.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager mgr =
                                (InputMethodManager) context
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                        mgr.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
                    }
                });

            }
        });
        // Focusing the field triggers the listener above, which asks for the soft keyboard.
        etSearch.requestFocus();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search key press acts only if the text changed since the last finished search;
                // onPostExecute clears the flag, so pressing search again on unchanged text does
                // nothing.
                if (onTextChanged && actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank query cancels any running task and resets the cursor with
                    // isNoMoreResults set, so the state written back to the viewer restores an
                    // empty popup next time.
                    if (StringUtils.isBlank(etSearch.getText().toString())) {
                        if (searchAsyncTask != null) {
                            searchAsyncTask.cancel(true);
                        }
                        lvSearchResults.setVisibility(View.GONE);
                        pbSearch.setVisibility(View.GONE);
                        searchResults.clear();
                        isNoMoreResults = true;
                        pageNo = 0;
                        finderNo = -1;
                        currentQuery = "";
                        footer.setVisibility(View.GONE);
                        tvMessage.setVisibility(View.GONE);
                        pbSearch.setVisibility(View.GONE);
                        lvSearchResults.setVisibility(View.GONE);
                        writeDataToAcPdfViewer();
                    } else {
                        // Cancels the running search, which stops its page and match loops
                        // through isCancelled, before the cursor is reset for a new task.
                        if (searchAsyncTask != null) {
                            searchAsyncTask.cancel(true);
                        }
                        // A new query restarts at page 0 with finderNo -1, so the first batch
                        // takes every match from page 0 onward.
                        currentQuery = etSearch.getText().toString();
                        searchResults.clear();
                        pageNo = 0;
                        finderNo = -1;
                        isNoMoreResults = false;

                        searchAsyncTask = new SearchAsyncTask();
                        searchAsyncTask.execute(currentQuery);
                    }
                }
                // Returns false, reporting the action as not handled by this listener.
                return false;
            }
        });
        lvSearchResults.setOnItemClickListener(onSearchItemClickListener);

        btnClearQuery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, so the next search action takes the blank
                // branch above.
                etSearch.setText("");
            }
        });

        etSearch.addTextChangedListener(watcher);
    }

    /**
     * Only onTextChanged has a body: it marks the query as edited, which enables the search
     * action.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onTextChanged = true;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Each execution loads one batch of at most 25 matches from the saved cursor; onPreExecute and
     * onPostExecute run on the UI thread around doInBackground.
     */
    public class SearchAsyncTask extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // An empty list means this is the first batch of a query, so the full spinner is
            // shown; otherwise the list stays visible and the footer turns into a loading
            // indicator.
            if (searchResults.isEmpty()) {
                pbSearch.setVisibility(View.VISIBLE);
                lvSearchResults.setVisibility(View.GONE);
                footer.setVisibility(View.GONE);
            } else {
                pbSearch.setVisibility(View.GONE);
                lvSearchResults.setVisibility(View.VISIBLE);
                footer.setVisibility(View.VISIBLE);
                footer.setClickable(false);
                tvLoadMore.setText(R.string.tvt_loading);
                pbLoadMore.setVisibility(View.VISIBLE);
            }

            tvMessage.setVisibility(View.GONE);

            // Each batch starts with an empty buffer, which onPostExecute appends to
            // searchResults.
            listAppend.clear();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Batch size: scanning stops once this many matches are collected.
            int No_Limits = 25;
            String query = params[0];
            Page mPage;
            Page.Finder mFinder;
            if (document != null) {
                int lengthQuery = query.length();
                int totalPages = document.GetPageCount();
                // Once the end has been reached, the task scans nothing and onPostExecute only
                // refreshes the view.
                if (!isNoMoreResults) {
                    // Resume example: page 0 has 10 matches and page 1 has 20. The first batch
                    // takes all 10, then matches 0 to 14 of page 1, reaching 25 and saving pageNo
                    // 1, finderNo 14. The next batch starts on page 1, skips matches 0 to 14,
                    // takes 15 to 19 and continues on page 2.
                    for (int pageCount = pageNo; pageCount < totalPages
                            && !isCancelled()
                            && listAppend.size() < No_Limits; pageCount++) {
                        mPage = document.GetPage(pageCount);
                        // Loads the page's text objects, which FindOpen and the ObjsGetCharCount
                        // and ObjsGetString calls in parseEnSearchResult read.
                        mPage.ObjsStart();
                        mFinder = mPage.FindOpen(query, false, false);

                        if (mFinder != null) {
                            int finds = mFinder.GetCount();
                            if (pageCount == totalPages - 1 && finds == 0) {
                                // Last page has no match: nothing more to search
                                isNoMoreResults = true;
                            }

                            for (int finderCount = 0; finderCount < finds && !isCancelled(); finderCount++) {
                                // On the resume page only matches after finderNo are new; on later
                                // pages every match counts.
                                if ((pageCount == pageNo && finderCount > finderNo)
                                        || pageCount > pageNo) {

                                    int indexString = mFinder.GetFirstChar(finderCount);
                                    parseEnSearchResult(mPage, lengthQuery, pageCount,
                                            finderCount, indexString);

                                    /* --- Check to stop here --- */
                                    if (pageCount == totalPages - 1 && finderCount == finds - 1) {
                                        isNoMoreResults = true;
                                    }
                                    // The break leaves the match loop, and the page loop's size
                                    // check then ends the scan, so the saved page is visited again
                                    // by the next batch.
                                    if (listAppend.size() >= No_Limits) {
                                        /*
                                         * --- Remember the last page and finder index reached, so the next load continues from there ---
                                         */
                                        finderNo = finderCount;
                                        pageNo = pageCount;
                                        break;
                                    }
                                }
                            }
                            // The finder and the page are closed for each page visited, including
                            // the page where the batch filled.
                            mFinder.Close();
                        }
                        mPage.Close();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pbSearch.setVisibility(View.GONE);
            // The batch is merged on the UI thread before the adapter is notified.
            searchResults.addAll(listAppend);
            tvLoadMore.setText(R.string.tvt_load_more);
            pbLoadMore.setVisibility(View.GONE);
            footer.setClickable(true);

            if (!searchResults.isEmpty()) {
                searchAdapter.notifyDataSetChanged();
                tvMessage.setVisibility(View.GONE);
                lvSearchResults.setVisibility(View.VISIBLE);
                // The footer stays only while more matches may remain.
                if (!isNoMoreResults) {
                    footer.setVisibility(View.VISIBLE);
                } else {
                    footer.setVisibility(View.GONE);
                }

                // Sizes the list to the popup's current width.
                int w =
                        QaSearch.this.mRootView
                                .getWidth();
                lvSearchResults.setLayoutParams(new LinearLayout.LayoutParams(w,
                        LinearLayout.LayoutParams.MATCH_PARENT));
            } else {
                // When neither this batch nor any earlier one found anything, the not-found
                // message is shown.
                lvSearchResults.setVisibility(View.GONE);
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(R.string.msg_search_not_found);
            }

            // Saves the cursor, end flag and query in the viewer, then clears onTextChanged so the
            // search action waits for the next edit.
            writeDataToAcPdfViewer();
            QaSearch.this.onTextChanged = false;
        }
    }

    /**
     * Builds one result with up to 50 characters of context on each side of the match. When the
     * match starts within the first 50 characters, the unused leading budget moves to the trailing
     * side, and the end is capped at the page's last character. A match at 20 with length 5 gives
     * start 0 and end 20 + 5 + 50 + 30 = 105; a match at 120 gives start 70 and end 175.
     */
    private void parseEnSearchResult(Page currentPage, int lengthQuery, int pageNo, int finderNo,
            int indexString) {
        EnSearchResult result = new EnSearchResult();
        int phraseStartIndex;
        int phraseEndIndex;
        if ((indexString - 50) < 0) {
            phraseStartIndex = 0;
            if ((indexString + lengthQuery + 50 + (50 - indexString)) < currentPage
                    .ObjsGetCharCount()) {
                phraseEndIndex = indexString + lengthQuery + 50 + (50 - indexString);
            } else {
                phraseEndIndex = currentPage.ObjsGetCharCount() - 1;
            }

        } else {
            phraseStartIndex = indexString - 50;
            if ((indexString + lengthQuery + 50) < currentPage.ObjsGetCharCount()) {
                phraseEndIndex = indexString + lengthQuery + 50;
            } else {
                phraseEndIndex = currentPage.ObjsGetCharCount() - 1;
            }

        }

        result.setPageNo(pageNo);
        // Stores the text as it appears on the page rather than the typed query.
        result.setQuery(currentPage.ObjsGetString(indexString, indexString + lengthQuery));
        result.setIndexFound(finderNo);
        String frontOf = currentPage.ObjsGetString(phraseStartIndex, indexString);
        String backOf =
                currentPage.ObjsGetString(indexString + lengthQuery,
                        phraseEndIndex);
        if (frontOf != null) {
            // Newlines are stripped so the phrase shows on one line.
            result.setPhraseInFrontOf(frontOf.replaceAll("\\n", ""));
        } else {
            result.setPhraseInFrontOf("");
        }
        if (backOf != null) {
            result.setPhraseBackOf(backOf.replaceAll("\\n", ""));
        } else {
            result.setPhraseBackOf("");
        }
        // The title lookup needs the page number set above.
        getTilteForSearchedPage(result);
        listAppend.add(result);
    }

    /**
     * Copies the saved cursor, results list, end flag and query from the host when it is an
     * AcPdfViewer; with any other context these fields keep their defaults.
     */
    private void getDataFromAcPdfViewer() {
        if (this.context instanceof AcPdfViewer) {
            finderNo = ((AcPdfViewer) this.context).getFinderNoSearch();
            pageNo = ((AcPdfViewer) this.context).getPageNoSearch();
            searchResults = ((AcPdfViewer) this.context).getSearchResults();
            isNoMoreResults = ((AcPdfViewer) this.context).isNoMoreResults();
            currentQuery = ((AcPdfViewer) this.context).getCurrentQuery();
        }

    }

    /**
     * Counterpart of getDataFromAcPdfViewer, storing the cursor, end flag and query in the host.
     */
    private void writeDataToAcPdfViewer() {
        if (this.context instanceof AcPdfViewer) {
            ((AcPdfViewer) this.context).setPageNoSearch(pageNo);
            ((AcPdfViewer) this.context).setFinderNoSearch(finderNo);
            ((AcPdfViewer) this.context).setNoMoreResults(isNoMoreResults);
            ((AcPdfViewer) this.context).setCurrentQuery(currentQuery);
        }
    }

    public Document getDocument() {
        return document;
    }

    /**
     * With a null document every batch scans nothing, so onPostExecute shows the not-found message
     * when there are no earlier results.
     */
    public void setDocument(Document document) {
        this.document = document;
    }

    public SearchAsyncTask getSearchAsyncTask() {
        return searchAsyncTask;
    }

    public void setSearchAsyncTask(SearchAsyncTask searchAsyncTask) {
        this.searchAsyncTask = searchAsyncTask;
    }

    public EditText getEtSearch() {
        return etSearch;
    }

    public List<EnPageArticleStructure> getLstPagesContent() {
        return lstPagesContent;
    }

    public void setLstPagesContent(ArrayList<EnPageArticleStructure> lstPagesContent) {
        this.lstPagesContent = lstPagesContent;
    }

    /**
     * Takes the first article, in list order, whose start page plus page count reaches the
     * result's page. With "A" at page 0 with 3 pages and "B" at page 3 with 4 pages, pages 2 and 3
     * get "A", page 5 gets "B", and page 9 gets issueName.
     */
    private void getTilteForSearchedPage(EnSearchResult searchResult) {
        if (!lstPagesContent.isEmpty()) {
            boolean foundTitle = false;
            for (EnPageArticleStructure articleStructure : lstPagesContent) {
                if (searchResult.getPageNo() <= articleStructure.getPageNumber()
                        + articleStructure.getTotalPageInArticle()) {
                    searchResult.setPageTitle(articleStructure.getPageTitle());
                    foundTitle = true;
                    break;
                }
            }

            if (!foundTitle) {
                searchResult.setPageTitle(issueName);
            }
        } else {
            searchResult.setPageTitle(issueName);
        }
    }

    public String getIssueName() {
        return issueName;
    }

    public void setIssueName(String issueName) {
        this.issueName = issueName;
    }
}
