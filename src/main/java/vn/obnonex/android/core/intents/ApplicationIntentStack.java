/*
 * Stack of strings whose pushIntent adds an entry only while unlocked. A new instance starts
 * locked, so pushIntent ignores entries until setLock(false) is called. The inherited push is not
 * guarded by the lock.
 */
package vn.obnonex.android.core.intents;

import java.util.Stack;

public class ApplicationIntentStack extends Stack<String> {
    private static final long serialVersionUID = 1L;
    private boolean lockStack = true;

    public void setLock(boolean isLock) {
        this.lockStack = isLock;
    }

    public void pushIntent(String intent) {
        if (!this.lockStack) {
            this.push(intent);
        }
    }
}
