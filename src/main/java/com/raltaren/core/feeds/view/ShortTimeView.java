package com.raltaren.core.feeds.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.raltaren.core.feeds.utils.Utils;

/**
 * Shows a time in short form, the time of day for today and the date otherwise, after an optional
 * prefix such as the network the item comes from.
 */
public class ShortTimeView extends TextView {

    private String mPrefix = "";
    private long mTime = -1;

    public ShortTimeView(Context context) {
        super(context);
    }

    public ShortTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShortTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the text shown before the time; empty or null shows the time alone.
     */
    public void setTimePrefixText(String prefix) {
        mPrefix = prefix != null ? prefix : "";
        updateText();
    }

    /**
     * Sets the time to show, in milliseconds since the epoch.
     */
    public void setTime(long time) {
        mTime = time;
        updateText();
    }

    private void updateText() {
        if (mTime < 0) {
            setText(mPrefix);
            return;
        }
        final String time = Utils.formatSameDayTime(getContext(), mTime);
        setText(TextUtils.isEmpty(mPrefix) ? time : mPrefix + " " + time);
    }
}
