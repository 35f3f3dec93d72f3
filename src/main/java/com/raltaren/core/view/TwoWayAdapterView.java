package com.raltaren.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Base of the views that show the items of an adapter and can lay them out in either direction.
 * It keeps the item click listener; a subclass calls performItemClick when an item view is tapped.
 *
 * @param <T> the adapter type
 */
public abstract class TwoWayAdapterView<T extends Adapter> extends FrameLayout {

    /**
     * Called when an item of a TwoWayAdapterView has been clicked.
     */
    public interface OnItemClickListener {

        /**
         * @param parent   the view the click happened in
         * @param view     the item view that was clicked
         * @param position the position of the item in the adapter
         * @param id       the row id of the item
         */
        void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id);
    }

    private OnItemClickListener mOnItemClickListener;

    public TwoWayAdapterView(Context context) {
        super(context);
    }

    public TwoWayAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the adapter that provides the item views.
     */
    public abstract void setAdapter(T adapter);

    /**
     * Scrolls so that the item at position is the first one shown.
     */
    public abstract void setSelection(int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Plays the click sound and calls the item click listener, if one is set.
     *
     * @return true if a listener was called
     */
    protected boolean performItemClick(View view, int position, long id) {
        if (mOnItemClickListener == null) {
            return false;
        }
        playSoundEffect(SoundEffectConstants.CLICK);
        mOnItemClickListener.onItemClick(this, view, position, id);
        return true;
    }
}
