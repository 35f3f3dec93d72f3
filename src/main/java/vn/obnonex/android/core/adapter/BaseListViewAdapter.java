/*
 * Abstract list adapter base that holds a context and an item-click callback for subclasses to
 * use.
 */
package vn.obnonex.android.core.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import vn.obnonex.android.core.interfaces.IOnItemClick;

public abstract class BaseListViewAdapter extends BaseAdapter {
    protected Context _context;
    protected IOnItemClick _onItemClick;
}
