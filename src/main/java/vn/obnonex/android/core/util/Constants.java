/*
 * Shared string constants, including the log tag, which implementing classes can use unqualified.
 */
package vn.obnonex.android.core.util;

public interface Constants {

    String NEW_LINE = "\n";

    String EMPTY_STRING = "";

    String DOT_CHARACTER = ".";

    String TAG = "vn.obnonex.android.core";

    String GOOGLE_SDK_VERSION = "google_sdk";

}
