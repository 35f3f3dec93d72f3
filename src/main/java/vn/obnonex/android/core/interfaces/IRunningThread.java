/*
 * Background work callback pair: startThis returns a Message, and whenFinish receives one.
 */
package vn.obnonex.android.core.interfaces;

import android.os.Message;

public interface IRunningThread {
    Message startThis();
    void whenFinish(Message msg);
}
