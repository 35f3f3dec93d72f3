/*
 * A grid cell for headlines that only inflates its layout through the base class's initControl.
 */
package com.raltaren.core.view;

import android.content.Context;

import com.raltaren.core.R;

import vn.obnonex.android.core.gui.layout.BaseLinearLayout;

public class HeadlineGridItem extends BaseLinearLayout {
    public HeadlineGridItem(Context context) {
        super(context);
        initControl(R.layout.headline_grid_item, context);
    }
}
