/*
 * Callback that receives the caption string of the clicked dialog button.
 */
package vn.obnonex.android.core.interfaces;

public interface IOnDialogButtonClick {
    void onClickEvent(String strBtn);
}
