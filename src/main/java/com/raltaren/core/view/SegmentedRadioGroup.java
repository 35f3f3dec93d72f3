package com.raltaren.core.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.raltaren.core.R;

/**
 * RadioGroup shown as a segmented control: its radio buttons lose the round mark and become
 * joined segments whose background and text colour show which one is checked.
 */
public class SegmentedRadioGroup extends RadioGroup {

    public SegmentedRadioGroup(Context context) {
        super(context);
    }

    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton button = (RadioButton) child;
                button.setButtonDrawable((Drawable) null);
                button.setBackgroundResource(R.drawable.segment_button_views);
                button.setTextColor(getResources().getColorStateList(R.color.segment_text_views));
                button.setGravity(Gravity.CENTER);
            }
        }
    }
}
