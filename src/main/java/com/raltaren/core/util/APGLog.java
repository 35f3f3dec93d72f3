package com.raltaren.core.util;

import android.util.Log;

import vn.obnonex.android.core.util.StringUtils;

/**
 * The Class APGLog.
 */
public class APGLog {

	/** The Constant IS_ENANBLE_DEBUG_LOG. */
	public static boolean IS_ENANBLE_DEBUG_LOG = true;

	/** The Constant DEFAULT_STRING_NULL. */
	private static final String DEFAULT_STRING_NULL = "null";

	/** The Constant TAG. */
	private static final String TAG = "APG";

	/**
	 * D.
	 * 
	 * @param message
	 *            the message
	 */
	public static void d(final String message) {
		// Only debug output is gated by this flag. i, w and e always log.
		if (IS_ENANBLE_DEBUG_LOG) {
			// A null message is logged as the text "null" rather than passed to Log.
			Log.d(TAG, message == null ? DEFAULT_STRING_NULL : message);
		}
	}

	/**
	 * D.
	 * 
	 * @param tag
	 *            the tag
	 * @param message
	 *            the message
	 */
	public static void d(final String tag, final String message) {
		if (IS_ENANBLE_DEBUG_LOG) {
			// A null, empty or blank tag falls back to "APG".
			Log.d(StringUtils.isBlank(tag) ? TAG : tag, message == null ? DEFAULT_STRING_NULL : message);
		}
	}

	/**
	 * D.
	 * 
	 * @param classn
	 *            the classn
	 * @param message
	 *            the message
	 */
	public static void d(final Class classn, final String message) {
		if (IS_ENANBLE_DEBUG_LOG) {
			// classn must not be null. The tag is the fully qualified class name.
			Log.d(classn.getName(), message == null ? DEFAULT_STRING_NULL : message);
		}
	}

	/**
	 * I.
	 * 
	 * @param message
	 *            the message
	 */
	public static void i(final String message) {
		// Logged regardless of IS_ENANBLE_DEBUG_LOG.
		Log.i(TAG, message == null ? DEFAULT_STRING_NULL : message);
	}

	/**
	 * I.
	 * 
	 * @param tag
	 *            the tag
	 * @param message
	 *            the message
	 */
	public static void i(final String tag, final String message) {
		// Same blank-tag fallback as d(String, String).
		Log.i(StringUtils.isBlank(tag) ? TAG : tag, message == null ? DEFAULT_STRING_NULL : message);
	}

	/**
	 * I.
	 * 
	 * @param classn
	 *            the classn
	 * @param message
	 *            the message
	 */
	public static void i(final Class classn, final String message) {
		Log.i(classn.getName(), message == null ? DEFAULT_STRING_NULL : message);
	}

	/**
	 * W.
	 * 
	 * @param message
	 *            the message
	 */
	public static void w(final String message) {
		Log.w(TAG, message == null ? DEFAULT_STRING_NULL : message);
	}

	/**
	 * W.
	 * 
	 * @param tag
	 *            the tag
	 * @param message
	 *            the message
	 */
	public static void w(final String tag, final String message) {
		Log.w(StringUtils.isBlank(tag) ? TAG : tag, message == null ? DEFAULT_STRING_NULL : message);
	}

	/**
	 * W.
	 * 
	 * @param classn
	 *            the classn
	 * @param message
	 *            the message
	 */
	public static void w(final Class classn, final String message) {
		Log.w(classn.getName(), message == null ? DEFAULT_STRING_NULL : message);
	}

	/**
	 * E.
	 * 
	 * @param message
	 *            the message
	 */
	public static void e(final String message) {
		Log.e(TAG, message == null ? DEFAULT_STRING_NULL : message);
	}

	/**
	 * E.
	 * 
	 * @param tag
	 *            the tag
	 * @param message
	 *            the message
	 */
	public static void e(final String tag, final String message) {
		Log.e(StringUtils.isBlank(tag) ? TAG : tag, message == null ? DEFAULT_STRING_NULL : message);
	}

	/**
	 * E.
	 * 
	 * @param classn
	 *            the classn
	 * @param message
	 *            the message
	 */
	public static void e(final Class classn, final String message) {
		Log.e(classn.getName(), message == null ? DEFAULT_STRING_NULL : message);
	}

	/**
	 * E. Currently ignores the throwable.
	 * 
	 * @param throwable
	 *            the throwable
	 */
	public static void e(final Throwable throwable) {
	}
}
