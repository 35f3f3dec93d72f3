/*
 * Contract for an activity host. It shows alerts from resource IDs or strings, starts and finishes
 * activities, and runs IRunningThread work in the background, optionally with a progress display
 * or a run ID. Message objects pass through sendMessageUpdate and onUpdateData. A String-keyed
 * state map is exposed whole through getStateObject and per key through getState and setState.
 */
package vn.obnonex.android.core.interfaces;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;

public interface IBaseActivity {
    //GUI
    void showAlert(int title, int message);
    void showAlert(int title, String message);
    void showAlert(int title, int message, String btnCaption);
    void showAlert(int title, int message, int layoutID);
    void startNewActivity(Intent intent);
    void startNewActivityForResult(Intent intent, int requestCode);
    void finishActivity();

    String getCurrentLocalClassName();

    String getCurrentPackageName();

    //Handling background thread
    void runInBackGround(IRunningThread mThread, boolean isShowProgress,
                         int mSmallIcon, int mMessage);
    void runInBackGround(IRunningThread mThread, boolean isShowProgress,
                         String mTitle, int mMessage);
    void runInBackGround(IRunningThread mThread);
    void runInBackGround(IRunningThread mThread, int runID);
    void onUpdateData(Message msg);
    //Send message
    void sendMessageUpdate(Message msg);
    //Getter and Setter
    HashMap<String, Object> getStateObject();
    Object getState(String sKey);
    void setState(String sKey, Object objValue);
    Resources getApplicationResources();
    Bundle getBundle();
}
