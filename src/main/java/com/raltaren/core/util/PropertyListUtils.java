/*
 * Parses a property list from a File or InputStream and returns its root as an NSArray.
 */
package com.raltaren.core.util;

import com.dd.plist.NSArray;
import com.dd.plist.PropertyListParser;

import java.io.File;
import java.io.InputStream;

import vn.obnonex.android.core.exceptions.ApplicationException;

/**
 * Utility for handling property list files.
 * 
 * 
 */
public final class PropertyListUtils {

	/**
	 * A null argument or another type returns null. Any parse failure, or a root that is not an
	 * array, is wrapped in ApplicationException.
	 */
	public static NSArray getThumbnailList(final Object fileorInputStream) throws ApplicationException {
		NSArray resource = null;
		try {
			if (fileorInputStream != null) {
				if (fileorInputStream instanceof File) {
					resource = ((NSArray) PropertyListParser.parse((File) fileorInputStream));
				} else if (fileorInputStream instanceof InputStream) {
					resource = ((NSArray) PropertyListParser.parse((InputStream) fileorInputStream));
				}
			}
		} catch (final Exception e) {
			throw new ApplicationException(e);
		}
		return resource;
	}
}
