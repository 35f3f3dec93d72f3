/*
 * Callback receiving a viewer's page scroll state as an integer code.
 */
package com.raltaren.core.readpdf;

public interface OnPageChangeListener {
	
	public void onPageScrollStateChanged(final int state);
	
}
