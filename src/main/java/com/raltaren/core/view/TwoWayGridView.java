package com.raltaren.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import com.raltaren.core.R;

/**
 * Grid of adapter views that scrolls horizontally or vertically (attribute scrollDirection,
 * horizontal by default). Scrolling horizontally, as many rows of rowHeight as fit the height are
 * filled column by column; scrolling vertically, as many columns as fit the width are filled row
 * by row. Every item view is created when the adapter is set or changes; views are not recycled.
 */
public class TwoWayGridView extends TwoWayAdapterView<ListAdapter> {

    private static final int SCROLL_HORIZONTAL = 0;

    private final boolean mHorizontal;
    private final int mHorizontalSpacing;
    private final int mVerticalSpacing;
    private final FrameLayout mScroller;
    private final Cells mCells;
    private ListAdapter mAdapter;
    private int mRowHeight;
    /** Position to scroll to at the next layout, or -1. */
    private int mPendingSelection = -1;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillCells();
        }

        @Override
        public void onInvalidated() {
            fillCells();
        }
    };

    public TwoWayGridView(Context context) {
        this(context, null);
    }

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TwoWayGridView);
        mHorizontal = a.getInt(R.styleable.TwoWayGridView_scrollDirection, SCROLL_HORIZONTAL) == SCROLL_HORIZONTAL;
        mHorizontalSpacing = a.getDimensionPixelSize(R.styleable.TwoWayGridView_android_horizontalSpacing, 0);
        mVerticalSpacing = a.getDimensionPixelSize(R.styleable.TwoWayGridView_android_verticalSpacing, 0);
        a.recycle();

        mScroller = mHorizontal ? new HorizontalScrollView(context) : new ScrollView(context);
        mCells = new Cells(context);
        mScroller.addView(mCells, new FrameLayout.LayoutParams(
                mHorizontal ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                mHorizontal ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT));
        addView(mScroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets the height of every row in pixels. 0 makes rows as tall as the tallest item.
     */
    public void setRowHeight(int rowHeight) {
        mRowHeight = rowHeight;
        mCells.requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        fillCells();
    }

    @Override
    public void setSelection(int position) {
        mPendingSelection = position;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mPendingSelection >= 0 && mCells.getChildCount() > 0) {
            int position = Math.min(mPendingSelection, mCells.getChildCount() - 1);
            View item = mCells.getChildAt(position);
            // The scroll view clamps the offset, so the last items stay at the far edge.
            mScroller.scrollTo(mHorizontal ? item.getLeft() : 0, mHorizontal ? 0 : item.getTop());
            mPendingSelection = -1;
        }
    }

    /**
     * Creates one view per adapter item and makes each one report its position when clicked.
     */
    private void fillCells() {
        mCells.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            View item = mAdapter.getView(position, null, mCells);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(v, position, mAdapter.getItemId(position));
                }
            });
            mCells.addView(item);
        }
    }

    /**
     * The scrolled content: equal cells as wide as the widest item and rowHeight (or the tallest
     * item) high, separated by the spacings.
     */
    private class Cells extends ViewGroup {

        private int mCellWidth;
        private int mCellHeight;
        /** Rows when scrolling horizontally, columns when scrolling vertically. */
        private int mLines = 1;

        Cells(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int count = getChildCount();
            mCellWidth = 0;
            mCellHeight = mRowHeight;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                int heightSpec = mRowHeight > 0 ? MeasureSpec.makeMeasureSpec(mRowHeight, MeasureSpec.EXACTLY)
                        : childSpec(lp.height);
                child.measure(childSpec(lp.width), heightSpec);
                mCellWidth = Math.max(mCellWidth, child.getMeasuredWidth());
                if (mRowHeight <= 0) {
                    mCellHeight = Math.max(mCellHeight, child.getMeasuredHeight());
                }
            }
            int width;
            int height;
            if (mHorizontal) {
                height = MeasureSpec.getSize(heightMeasureSpec);
                mLines = Math.max(1, (height + mVerticalSpacing) / Math.max(1, mCellHeight + mVerticalSpacing));
                int columns = (count + mLines - 1) / mLines;
                width = span(columns, mCellWidth, mHorizontalSpacing);
                if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                    height = span(Math.min(mLines, count), mCellHeight, mVerticalSpacing);
                }
            } else {
                width = MeasureSpec.getSize(widthMeasureSpec);
                mLines = Math.max(1, (width + mHorizontalSpacing) / Math.max(1, mCellWidth + mHorizontalSpacing));
                int rows = (count + mLines - 1) / mLines;
                height = span(rows, mCellHeight, mVerticalSpacing);
                if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                    width = span(Math.min(mLines, count), mCellWidth, mHorizontalSpacing);
                }
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int line = i % mLines;
                int step = i / mLines;
                int column = mHorizontal ? step : line;
                int row = mHorizontal ? line : step;
                int x = column * (mCellWidth + mHorizontalSpacing);
                int y = row * (mCellHeight + mVerticalSpacing);
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
        }

        private int childSpec(int size) {
            return size >= 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        /** Length of n cells of the given size with spacing between them. */
        private int span(int n, int size, int spacing) {
            return n > 0 ? n * size + (n - 1) * spacing : 0;
        }
    }
}
