package com.raltaren.core.facebook;

import com.facebook.android.Facebook;

/**
 * Holds the Facebook object the sharing screens post through.
 */
public class Utility {

    public static Facebook mFacebook;
}
