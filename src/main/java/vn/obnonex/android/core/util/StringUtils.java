/*
 * Thin static wrappers with no logic of their own: null, empty and whitespace inputs get the
 * commons-lang3 results unchanged.
 */
package vn.obnonex.android.core.util;

/**
 * String checks used across the app; commons-lang3 does the work.
 */
public final class StringUtils {
    /**
     * Private so the class is never instantiated; all members are static.
     */
    private StringUtils() {
    }

    public static boolean isBlank(CharSequence value) {
        return org.apache.commons.lang3.StringUtils.isBlank(value);
    }

    public static boolean isNotBlank(CharSequence value) {
        return org.apache.commons.lang3.StringUtils.isNotBlank(value);
    }

    public static String trim(String value) {
        return org.apache.commons.lang3.StringUtils.trim(value);
    }

    /**
     * commons-lang3 accepts Unicode digits only, so a sign or decimal point, as in "-1" or "1.5",
     * gives false.
     */
    public static boolean isNumeric(CharSequence value) {
        return org.apache.commons.lang3.StringUtils.isNumeric(value);
    }
}
