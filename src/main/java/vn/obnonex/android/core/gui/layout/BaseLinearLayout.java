package vn.obnonex.android.core.gui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * LinearLayout base of the app's composite views.
 */
public class BaseLinearLayout extends LinearLayout {

    public BaseLinearLayout(Context context) {
        super(context);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the layout straight into this view, so findViewById on this view finds its
     * children.
     */
    protected void initControl(int layoutId, Context context) {
        LayoutInflater.from(context).inflate(layoutId, this, true);
    }
}
