package com.raltaren.core.entity;

import android.graphics.Point;

/**
 * Rectangle in screen pixels. x and y place it on the screen, while origin holds its offset inside
 * the page it belongs to.
 */
public class EnRect {

	public int x;
	public int y;
	public int width;
	public int height;
	/**
	 * Offset inside the page; starts at (0, 0).
	 */
	public Point origin = new Point();

	public EnRect() {
	}

	public EnRect(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int centerX() {
		return x + width / 2;
	}

	public int top() {
		return y;
	}

	public int bottom() {
		return y + height;
	}

}
