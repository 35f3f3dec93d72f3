package com.raltaren.core.view;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.activity.AcPdfViewer;
import com.raltaren.core.adapter.SearchResultsAdapter;
import com.raltaren.core.entity.EnPageArticleStructure;
import com.raltaren.core.entity.EnSearchResult;
import com.radaee.pdf.Document;
import com.radaee.pdf.Page;

import java.util.ArrayList;
import java.util.List;

import vn.obnonex.android.core.util.StringUtils;

/**
 * Full-screen search of the phone reader: a bar with the query field, a clear button and a done
 * button, and the list of matches below it. Matches load in batches of 25 with a "load more" row.
 * In an AcPdfViewer the query, results and resume point are read from and stored back into the
 * activity, so a new search bar continues the same search.
 */
public class SearchBarView extends LinearLayout {

    private static final int BATCH_SIZE = 25;

    private final EditText etSearch;
    private final ListView lvSearchResults;
    private final TextView tvMessage;
    private final ProgressBar pbSearch;
    private final View linLoadMore;
    private final TextView tvLoadMore;
    private final ProgressBar pbLoadMore;
    private final SearchResultsAdapter searchAdapter;
    private SearchAsyncTask searchAsyncTask;
    private Document document;
    private List<EnPageArticleStructure> lstPagesContent;
    private String issueName;
    private List<EnSearchResult> searchResults = new ArrayList<EnSearchResult>();
    /** Resume point of load more: finderNo -1 means no match of page pageNo was returned yet. */
    private int pageNo;
    private int finderNo = -1;
    private boolean isNoMoreResults;
    private String currentQuery;
    /** Set when the query changes; a search action runs only then. */
    private boolean onTextChanged;

    /**
     * @param onSearchItemClickListener gets the clicks on the matches; the item is an
     *                                  EnSearchResult
     */
    public SearchBarView(Context context, AdapterView.OnItemClickListener onSearchItemClickListener) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_search_bar, this, true);
        etSearch = (EditText) findViewById(R.id.edt_search);
        lvSearchResults = (ListView) findViewById(R.id.ltv_search_results);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        pbSearch = (ProgressBar) findViewById(R.id.pb_search);
        linLoadMore = findViewById(R.id.lin_load_more);
        tvLoadMore = (TextView) findViewById(R.id.tv_load_more);
        pbLoadMore = (ProgressBar) findViewById(R.id.pb_load_more);

        if (context instanceof AcPdfViewer) {
            AcPdfViewer viewer = (AcPdfViewer) context;
            viewer.setInSearchView(true);
            finderNo = viewer.getFinderNoSearch();
            pageNo = viewer.getPageNoSearch();
            searchResults = viewer.getSearchResults();
            isNoMoreResults = viewer.isNoMoreResults();
            currentQuery = viewer.getCurrentQuery();
        }
        searchAdapter = new SearchResultsAdapter(context, searchResults);
        lvSearchResults.setAdapter(searchAdapter);
        lvSearchResults.setOnItemClickListener(onSearchItemClickListener);
        lvSearchResults.setVisibility(searchResults.isEmpty() ? GONE : VISIBLE);
        linLoadMore.setVisibility(searchResults.isEmpty() || isNoMoreResults ? GONE : VISIBLE);

        etSearch.setText(currentQuery);
        etSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Posted, so the keyboard is asked for once the focus change is done.
                    etSearch.post(new Runnable() {
                        @Override
                        public void run() {
                            getInputMethodManager().showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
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
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (onTextChanged && actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch(etSearch.getText().toString());
                }
                return false;
            }
        });
        etSearch.requestFocus();

        findViewById(R.id.btn_clear_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getInputMethodManager().hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                // The reader handles its done button by going back to the page.
                if (getContext() instanceof OnClickListener) {
                    ((OnClickListener) getContext()).onClick(v);
                }
            }
        });
        linLoadMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continues from the stored resume point and appends the next batch.
                searchAsyncTask = new SearchAsyncTask();
                searchAsyncTask.execute(currentQuery);
            }
        });
    }

    private InputMethodManager getInputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Starts a new search from the first page; a blank query clears the results instead.
     */
    private void startSearch(String query) {
        searchResults.clear();
        pageNo = 0;
        finderNo = -1;
        if (searchAsyncTask != null) {
            searchAsyncTask.cancel(true);
        }
        if (StringUtils.isBlank(query)) {
            isNoMoreResults = true;
            currentQuery = "";
            searchAdapter.notifyDataSetChanged();
            lvSearchResults.setVisibility(GONE);
            linLoadMore.setVisibility(GONE);
            tvMessage.setVisibility(GONE);
            pbSearch.setVisibility(GONE);
            writeDataToAcPdfViewer();
        } else {
            isNoMoreResults = false;
            currentQuery = query;
            searchAsyncTask = new SearchAsyncTask();
            searchAsyncTask.execute(currentQuery);
        }
    }

    /**
     * Finds the next batch of matches from the resume point, page by page.
     */
    public class SearchAsyncTask extends AsyncTask<String, Void, Void> {

        /** This task's own batch, so a cancelled task cannot touch the batch of the next one. */
        private final List<EnSearchResult> listAppend = new ArrayList<EnSearchResult>();
        /** Resume point and no-more flag found by this task; applied in onPostExecute. */
        private int nextPageNo = -1;
        private int nextFinderNo;
        private boolean nextNoMore;

        @Override
        protected void onPreExecute() {
            // An empty list means a first batch, shown with the big spinner; otherwise the load
            // more row shows the progress and takes no clicks until the batch is in.
            if (searchResults.isEmpty()) {
                pbSearch.setVisibility(VISIBLE);
                lvSearchResults.setVisibility(GONE);
                linLoadMore.setVisibility(GONE);
            } else {
                linLoadMore.setClickable(false);
                tvLoadMore.setText(R.string.search_bar_loading);
                pbLoadMore.setVisibility(VISIBLE);
            }
            tvMessage.setVisibility(GONE);
            listAppend.clear();
        }

        @Override
        protected Void doInBackground(String... params) {
            String query = params[0];
            if (document == null || isNoMoreResults) {
                return null;
            }
            int totalPages = document.GetPageCount();
            for (int pageCount = pageNo; pageCount < totalPages && !isCancelled()
                    && listAppend.size() < BATCH_SIZE; pageCount++) {
                Page page = document.GetPage(pageCount);
                page.ObjsStart();
                Page.Finder finder = page.FindOpen(query, false, false);
                if (finder != null) {
                    int finds = finder.GetCount();
                    if (pageCount == totalPages - 1 && finds == 0) {
                        nextNoMore = true;
                    }
                    for (int finderCount = 0; finderCount < finds; finderCount++) {
                        // On the resume page only the matches after finderNo are new.
                        if (pageCount > pageNo || finderCount > finderNo) {
                            listAppend.add(parseEnSearchResult(page, query.length(), pageCount, finderCount,
                                    finder.GetFirstChar(finderCount)));
                            if (pageCount == totalPages - 1 && finderCount == finds - 1) {
                                nextNoMore = true;
                            }
                            if (listAppend.size() >= BATCH_SIZE) {
                                nextFinderNo = finderCount;
                                nextPageNo = pageCount;
                                break;
                            }
                        }
                    }
                    finder.Close();
                }
                page.Close();
            }
            if (listAppend.size() < BATCH_SIZE && !isCancelled()) {
                // The loop ran off the last page.
                nextNoMore = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (nextNoMore) {
                isNoMoreResults = true;
            }
            if (nextPageNo >= 0) {
                pageNo = nextPageNo;
                finderNo = nextFinderNo;
            }
            pbSearch.setVisibility(GONE);
            searchResults.addAll(listAppend);
            tvLoadMore.setText(R.string.search_bar_load_more);
            pbLoadMore.setVisibility(GONE);
            linLoadMore.setClickable(true);
            searchAdapter.notifyDataSetChanged();
            if (searchResults.isEmpty()) {
                lvSearchResults.setVisibility(GONE);
                linLoadMore.setVisibility(GONE);
                tvMessage.setVisibility(VISIBLE);
                tvMessage.setText(R.string.search_bar_not_found);
            } else {
                lvSearchResults.setVisibility(VISIBLE);
                linLoadMore.setVisibility(isNoMoreResults ? GONE : VISIBLE);
            }
            writeDataToAcPdfViewer();
            onTextChanged = false;
        }
    }

    /**
     * Builds a match with up to 50 characters of text on each side; near the page start the
     * characters missing before the match are taken after it.
     */
    private EnSearchResult parseEnSearchResult(Page page, int lengthQuery, int pageNo, int finderNo,
            int indexString) {
        int charCount = page.ObjsGetCharCount();
        int phraseStartIndex = Math.max(0, indexString - 50);
        int phraseEndIndex = Math.min(indexString + lengthQuery + 50 + Math.max(0, 50 - indexString), charCount - 1);
        EnSearchResult result = new EnSearchResult();
        result.setPageNo(pageNo);
        result.setIndexFound(finderNo);
        result.setQuery(page.ObjsGetString(indexString, indexString + lengthQuery));
        String frontOf = page.ObjsGetString(phraseStartIndex, indexString);
        String backOf = page.ObjsGetString(indexString + lengthQuery, phraseEndIndex);
        result.setPhraseInFrontOf(frontOf != null ? frontOf.replaceAll("\\n", "") : "");
        result.setPhraseBackOf(backOf != null ? backOf.replaceAll("\\n", "") : "");
        result.setPageTitle(getTitleForPage(pageNo));
        return result;
    }

    /**
     * Title of the first article (in page order) that ends at or after the page, else the issue
     * name.
     */
    private String getTitleForPage(int page) {
        if (lstPagesContent != null) {
            for (EnPageArticleStructure articleStructure : lstPagesContent) {
                if (page <= articleStructure.getPageNumber() + articleStructure.getTotalPageInArticle()) {
                    return articleStructure.getPageTitle();
                }
            }
        }
        return issueName;
    }

    private void writeDataToAcPdfViewer() {
        if (getContext() instanceof AcPdfViewer) {
            AcPdfViewer viewer = (AcPdfViewer) getContext();
            viewer.setPageNoSearch(pageNo);
            viewer.setFinderNoSearch(finderNo);
            viewer.setNoMoreResults(isNoMoreResults);
            viewer.setCurrentQuery(currentQuery);
        }
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public void setLstPagesContent(List<EnPageArticleStructure> lstPagesContent) {
        this.lstPagesContent = lstPagesContent;
    }

    public void setIssueName(String issueName) {
        this.issueName = issueName;
    }

    public EditText getEtSearch() {
        return etSearch;
    }

    public SearchAsyncTask getSearchAsyncTask() {
        return searchAsyncTask;
    }
}
