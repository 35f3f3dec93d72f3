package vn.obnonex.android.core.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.raltaren.core.R;

import java.util.HashMap;

import vn.obnonex.android.core.handler.AppHandler;
import vn.obnonex.android.core.interfaces.IBaseActivity;
import vn.obnonex.android.core.interfaces.IRunningThread;
import vn.obnonex.android.core.thread.BaseThread;

/**
 * Entity for class BaseMapActivity.
 */
public class BaseMapActivity extends Activity implements IBaseActivity {
	/** state values. **/
	private HashMap<String, Object> state = new HashMap<String, Object>();

	/** progress dialog of the background task. **/
	private ProgressDialog prgDialog;

	/** current background task. **/
	private IRunningThread runningThread;

	/** whether the progress dialog was canceled. **/
	private boolean isProgressDialogCanceled = false;

	/** handler for update messages. **/
	protected volatile AppHandler handlerUpdate = new AppHandler() {
		@Override
		public void handleMessage(Message msg) {
			onUpdateData(msg);
		}
	};

	/** handler for the result of the background task. **/
	protected volatile AppHandler handlerCallback = new AppHandler() {
		// Called once per task with the Message from startThis(). whenFinish is skipped if the
		// dialog was cancelled. The cancel flag is reset afterwards so later tasks report
		// normally.
		@Override
		public void handleMessage(Message msg) {
			if (runningThread != null && !isProgressDialogCanceled)
				runningThread.whenFinish(msg);
			// True only after a popup was created, so prgDialog is set when dismiss() runs.
			if (showProgressPopup) {
				showProgressPopup = false;
				prgDialog.dismiss();				
			}		
			isProgressDialogCanceled = false;
		}
	};

	/** whether a progress dialog is shown. **/
	private boolean showProgressPopup;

	/**
	 * Left for subclasses; this class never touches it.
	 */
	protected boolean isPostBack;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void setLayoutID(int layoutID) {
		super.setContentView(layoutID);
	}
	
	public ProgressDialog getPrgDialog() {
		return prgDialog;
	}

	public void setPrgDialog(ProgressDialog prgDialog) {
		this.prgDialog = prgDialog;
	}

	public boolean isProgressDialogCanceled() {
		return isProgressDialogCanceled;
	}

	public void setProgressDialogCanceled(boolean isProgressDialogCanceled) {
		this.isProgressDialogCanceled = isProgressDialogCanceled;
	}
	
	public Bundle getBundle() {
		Bundle bundle=getIntent().getExtras();

		if (bundle==null) {
			bundle=new Bundle();
		}

		return (bundle);
	}
	
	public Object getState(String key) {
		return state.get(key);
	}

	/**
	 * Leaves key mapped to obj. A null obj is kept as an entry rather than removing the key.
	 */
	public void setState(String key, Object obj){
		if (state.containsKey(key)){
			state.remove(key);
		}
		state.put(key, obj);
	}
	
	/**
	 * Exposes the live map; modifying it changes this activity's state directly.
	 */
	public HashMap<String, Object> getStateObject(){
		return state;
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
	 * saveState() runs before super.onPause(), so subclasses persist data while the activity is
	 * still fully active.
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
		// Showing is skipped while the activity is finishing, so no dialog is attached to a
		// closing window.
		if (!isFinishing()) alert.show();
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
		if (!isFinishing()) alert.show();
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
		if (!isFinishing()) alert.show();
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
		if (!isFinishing()) alert.show();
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
		// No popup is requested, so the style 0 and empty message have no effect.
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
		// resID must name a string resource, or getString throws Resources.NotFoundException.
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
		// Captured by the anonymous thread below, which requires a final local.
		final IRunningThread runnable = runningThread;
	
		if (showProgressPopup) {
			this.showProgressPopup = showProgressPopup;
			// A dialog still shown for an earlier task is closed before it is replaced.
			if (prgDialog != null) prgDialog.dismiss();
			prgDialog = new ProgressDialog(this);
			// With cancelable false, onCancel fires only on a direct cancel() call, not on the
			// back key.
			prgDialog.setCancelable(false);			
			prgDialog.setProgressStyle(progressDialogStyle);
			prgDialog.setMessage(progressMessage);
			prgDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				public void onCancel(DialogInterface dialog) {
					isProgressDialogCanceled = true;					
					BaseMapActivity.this.showProgressPopup = false;					
				}
			});
			prgDialog.show();
		}
		
		BaseThread thread = new BaseThread() {
			@Override
			public void run() {
				// Gives the worker thread its own Looper so Handlers can be created inside
				// startThis().
				Looper.prepare();
				// The returned Message is the result, which handleMessage gets on the main thread.
				final Message message = runnable.startThis();
				// The result is handed to this task's own whenFinish, even when a newer task has
				// started since.
				handlerCallback.post(new Runnable() {
					public void run() {
						BaseMapActivity.this.runningThread = runnable;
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
