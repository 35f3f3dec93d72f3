/*
 * Android Handler subclass that adds only five public int constants and overrides no Handler
 * behaviour.
 */
package vn.obnonex.android.core.handler;

import android.os.Handler;

public class AppHandler extends Handler {
    public static final int COMPLETED_SUCCESS = 1;
    public static final int COMPLETED_UNSUCCESS = 2;
    public static final int NETWORK_ERROR = 3;
    public static final int DATABASE_ERROR = 4;
    public static final int APPLICATION_ERROR = 99;
}
