package vn.obnonex.android.core.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceActivity;

import com.raltaren.core.R;

import java.util.HashMap;

import vn.obnonex.android.core.handler.AppHandler;
import vn.obnonex.android.core.interfaces.IBaseActivity;
import vn.obnonex.android.core.interfaces.IRunningThread;
import vn.obnonex.android.core.thread.BaseThread;

/**
* Entity for class BasePreferrenceActivity.
*/
public class BasePreferrenceActivity extends PreferenceActivity implements IBaseActivity {

/** state values. **/
private HashMap<String, Object> state = new HashMap<String, Object>();

/** progress dialog of the background task. **/
private ProgressDialog prgDialog;

/** current background task. **/
private IRunningThread runningThread;

/** handler for update messages. **/
protected volatile AppHandler handlerUpdate = new AppHandler() {
	@Override
	public void handleMessage(Message msg) {
		onUpdateData(msg);
	}
};

/** handler for the result of the background task. **/
protected volatile AppHandler handlerCallback = new AppHandler() {
	// There is no cancel flag here. whenFinish always runs once the task returns, even if the user
	// closed the dialog.
	@Override
	public void handleMessage(Message msg) {				
		if (runningThread != null)
			runningThread.whenFinish(msg);
		// Set only when a popup was shown, so prgDialog exists. dismiss() on a dialog already
		// closed by the back key has no further effect.
		if (showProgressPopup) {
			showProgressPopup = false;
			prgDialog.dismiss();
		}
	}
};

/** whether a progress dialog is shown. **/
private boolean showProgressPopup;

/**
 * Reserved for subclasses; unused in this class.
 */
protected boolean isPostBack;

public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
}

protected void setLayoutID(int layoutID) {
	super.setContentView(layoutID);
}

public Object getState(String key) {
	return state.get(key);
}

/**
 * The key ends up mapped to obj, and a null obj remains a present entry.
 */
public void setState(String key, Object obj){
	if (state.containsKey(key)){
		state.remove(key);
	}
	state.put(key, obj);
}

/**
 * Returns the map itself, so callers share and can change this state.
 */
public HashMap<String, Object> getStateObject(){
	return state;
}

/**
 * Always returns a Bundle. An empty one is created when the intent has no extras and is not
 * written back.
 */
public Bundle getBundle() {
	Bundle bundle=getIntent().getExtras();

	if (bundle==null) {
		bundle=new Bundle();
	}

	return (bundle);
}

public String getCurrentPackageName() {
	return (getPackageName());
}

public String getCurrentLocalClassName() {
	return (getLocalClassName());
}

public void startNewActivity(Intent intent) {
	startActivity(intent);
}

public void startNewActivityForResult(Intent intent, int requestCode) {
	startActivityForResult(intent, requestCode);
}

/**
 * Calls saveState() before the framework pause so subclasses save while still active.
 */
protected void onPause() {
	saveState();
	super.onPause();
}

/**
 * default save. no output. no parameter.
 */
protected void saveState() {
}

/**
 * create dialog to notice people.
 * no return. 2 parameter.
 * @param titResID title of dialog.
 * @param idMessage message.
 */
public void showAlert(int titResID, int idMessage) {		
	Dialog alert=new AlertDialog.Builder(this)
	.setTitle(titResID)		
	.setMessage(idMessage)
	.setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			onAlertDialogClick();
		}}).create();
	// Unlike the other base activities, this shows without checking isFinishing().
	alert.show();
}	

/**
 * create dialog to notice people.
 * no return. 2 parameter.
 * @param titResID title of dialog.
 * @param strMessage message.
 */
public void showAlert(int titResID, String strMessage) {			
	Dialog alert=new AlertDialog.Builder(this)
	.setTitle(titResID)			
	.setMessage(strMessage)
	.setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			onAlertDialogClick();
		}}).create();
	alert.show();
}

/**
 * create dialog to notice people.
 * no return. 3 parameter.
 * @param btnLabel label of button.
 * @param titResID title of dialog.
 * @param idMessage message.
 */
public void showAlert(int btnLabel, int titResID, int idMessage) {
	Dialog alert=new AlertDialog.Builder(this)
	.setTitle(titResID)
	.setMessage(idMessage)
	.setPositiveButton(btnLabel, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			onAlertDialogClick();
		}}).create();
	alert.show();
}

/**
 * create dialog to notice people.
 * no return. 3 parameter.
 * @param btnLabel label of button.
 * @param titResID title of dialog.
 * @param strMessage message.
 */	
public void showAlert(int btnLabel, int titResID, String strMessage) {		
	Dialog alert=new AlertDialog.Builder(this)
	.setTitle(titResID)			
	.setMessage(strMessage)
	.setPositiveButton(btnLabel, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			onAlertDialogClick();
		}}).create();
	alert.show();
}

/**
 * default when AlertDialog is click. no parameter. no return.
 */
public void onAlertDialogClick() {

}

/**
 * default finish. no parameter.
 * no return.
 */
public void finishActivity() {
	finish();
}

/**
 * default begin run thread without progress dialog.
 * no return. 1 parameter.
 * @param runningThread background thread.
 */
public void runInBackGround(IRunningThread runningThread){
	// Popup is off, so the style and message given here are ignored.
	runInBackGround(runningThread, false, getResources().getString(R.string.str_empty_text), 0);
}

/**
 * default begin run thread without progress dialog.
 * no return. 2 parameter.
 * @param runningThread background thread.
 * @param progressDialogStyle style of dialog.
 */
public void runInBackGround(IRunningThread runningThread, int progressDialogStyle){
	runInBackGround(runningThread, false, getResources().getString(R.string.str_empty_text), progressDialogStyle);
}

/**
 * default begin run thread.
 * no return. 4 parameter.
 * @param runningThread background thread.
 * @param showProgressPopup show dialog or not?.
 * @param resID message of the progress dialog.
 * @param progressDialogStyle style of dialog.
 */
public void runInBackGround(IRunningThread runningThread, boolean showProgressPopup, int resID, int progressDialogStyle){
	// resID must be a valid string resource or getString throws.
	String message = getResources().getString(resID);
	runInBackGround(runningThread, showProgressPopup, message, progressDialogStyle);
}

/**
 * default begin run thread.
 * no return. 4 parameter.
 * @param runningThread background thread.
 * @param showProgressPopup show dialog or not?.
 * @param progressMessage message of the progress dialog.
 * @param progressDialogStyle style of dialog.
 */
public void runInBackGround(IRunningThread runningThread, boolean showProgressPopup, String progressMessage, int progressDialogStyle){
	// Final copy so the anonymous thread class can capture it.
	final IRunningThread runnable = runningThread;		
	
	if (showProgressPopup) {
		this.showProgressPopup = showProgressPopup;
		// A dialog still shown for an earlier task is closed before it is replaced.
		if (prgDialog != null) prgDialog.dismiss();
		prgDialog = new ProgressDialog(this);
		// The back key can close this dialog, but that does not stop the task or skip whenFinish.
		prgDialog.setCancelable(true);			
		prgDialog.setProgressStyle(progressDialogStyle);
		prgDialog.setMessage(progressMessage);
		prgDialog.show();
	}
	
	BaseThread thread = new BaseThread() {
		@Override
		public void run() {
			// Creates a Looper on the worker so startThis() may build Handlers for this thread.
			Looper.prepare();
			// Yields the result Message, which handleMessage gets on the main thread.
			final Message message = runnable.startThis();
			// The result is handed to this task's own whenFinish, even when a newer task has
			// started since.
			handlerCallback.post(new Runnable() {
				public void run() {
					BasePreferrenceActivity.this.runningThread = runnable;
					handlerCallback.handleMessage(message);
				}
			});

			// The Looper is quit first, so loop() returns at once and the thread ends; messages
			// still posted to it are dropped.
			Looper.myLooper().quit();
			Looper.loop();
		}
	};
	thread.start();
}

/**
 * default send message to the update handler. no return. 1 parameter.
 * @param msg message to send.
 */
public void sendMessageUpdate(Message msg) {
	// Delivers msg to onUpdateData through handlerUpdate; msg must not be in use elsewhere.
	handlerUpdate.sendMessage(msg);
}

/**
 * default handler of update messages. no return.
 * @param msg content.
 */
public void onUpdateData(Message msg) {

}

/**
 * resources of the application. no parameter.
 */
public Resources getApplicationResources() {
	Resources appResources = getResources();		
	return appResources;
}
}
