/*
 * Only passes both view constructors through to RelativeLayout; layout inflation calls the one
 * taking an AttributeSet, for views declared in XML.
 */
package vn.obnonex.android.core.gui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout base of the app's composite views.
 */
public class BaseRelativeLayout extends RelativeLayout {

    public BaseRelativeLayout(Context context) {
        super(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
