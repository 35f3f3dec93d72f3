/*
 * Callback receiving a viewer's zoom state as an integer code.
 */
package com.raltaren.core.readpdf;

public interface OnZoomChangeListener {
	
	public void onZoomStateChanged(final int state);
	
}
