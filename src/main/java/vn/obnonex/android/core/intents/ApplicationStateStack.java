/*
 * Stack of String-keyed maps whose pushState adds a map only while unlocked. A new instance starts
 * locked, so states are dropped until setLock(false) is called. The inherited push bypasses this
 * check.
 */
package vn.obnonex.android.core.intents;

import java.util.HashMap;
import java.util.Stack;

public class ApplicationStateStack extends Stack<HashMap<String, Object>> {
    private static final long serialVersionUID = 1L;
    private boolean lockStack = true;

    public void setLock(boolean isLock) {
        this.lockStack = isLock;
    }

    public void pushState(HashMap<String, Object> objMap) {
        if (!this.lockStack) {
            this.push(objMap);
        }
    }
}
