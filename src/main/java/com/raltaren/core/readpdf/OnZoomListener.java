/*
 * Single-method contract applying a zoom ratio at a point, returning boolean.
 */
package com.raltaren.core.readpdf;

public interface OnZoomListener {
	boolean viewSetRatio(float ratio, float x, float y);
}
