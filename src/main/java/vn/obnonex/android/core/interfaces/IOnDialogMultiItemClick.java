/*
 * Callback for multi-choice lists, receiving the item index and its checked state.
 */
package vn.obnonex.android.core.interfaces;

public interface IOnDialogMultiItemClick {
    void onClick(int index, boolean statusChecking);
}
