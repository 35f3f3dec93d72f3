package com.raltaren.core.feeds;

import android.widget.AbsListView;

/**
 * Scroll listener that asks for the next page when the end of the list comes within a number of
 * items. It asks once per page: the next request waits until the list has grown, and a list that
 * shrinks (new data) counts again from its first page, which is not asked for again.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

    private final int visibleThreshold;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * True from a request until the list grows; also true at the start, so that no page is asked
     * for before the first items are there.
     */
    private boolean loading = true;

    /**
     * @param visibleThreshold how many items may remain below the visible ones before the next
     *            page is asked for
     */
    public EndlessScrollListener(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount < previousTotalItemCount) {
            currentPage = totalItemCount == 0 ? 0 : 1;
            previousTotalItemCount = totalItemCount;
            loading = totalItemCount == 0;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
            currentPage++;
        }
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
            loading = true;
            onLoadMore(currentPage + 1, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Asks for the given page; totalItemsCount is the number of items in the list now.
     */
    public abstract void onLoadMore(int page, int totalItemsCount);
}
