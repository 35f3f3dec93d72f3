/*
 * Subclass of Thread that adds no members, so it behaves exactly as Thread.
 */
package vn.obnonex.android.core.thread;

public class BaseThread extends Thread {

}
