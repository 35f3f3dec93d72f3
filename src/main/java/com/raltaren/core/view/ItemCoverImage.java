package com.raltaren.core.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * One cell of the cover flow: the cover with its download indicator and delete icon.
 */
public class ItemCoverImage extends RelativeLayout {

    public ItemCoverImage(Context context) {
        super(context);
    }
}
