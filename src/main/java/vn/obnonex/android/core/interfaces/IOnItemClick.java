/*
 * Callback that receives the index of a clicked item.
 */
package vn.obnonex.android.core.interfaces;

public interface IOnItemClick {
    void onClick (int index);
}
