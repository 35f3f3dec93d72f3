/*
 * Abstract adapter whose only addition is a Context field for subclasses.
 */
package com.raltaren.core.util;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * The Class BaseListAdapter.
 */
public abstract class BaseListAdapter extends BaseAdapter
{

	protected Context context;	
}
