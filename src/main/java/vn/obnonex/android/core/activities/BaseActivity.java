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
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.raltaren.core.R;

import java.util.HashMap;

import vn.obnonex.android.core.handler.AppHandler;
import vn.obnonex.android.core.interfaces.IBaseActivity;
import vn.obnonex.android.core.interfaces.IRunningThread;
import vn.obnonex.android.core.thread.BaseThread;

/**
 * Entity for class BaseActivity.
 */
public class BaseActivity extends FragmentActivity implements IBaseActivity {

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
		// Runs once per background task, after startThis() returns. When the progress dialog was
		// cancelled, whenFinish is skipped. The flag is then cleared so the next task's result is
		// delivered again.
		@Override
		public void handleMessage(Message msg) {				
			if (runningThread != null && !isProgressDialogCanceled)
				runningThread.whenFinish(msg);
			// showProgressPopup is only true after runInBackGround built prgDialog, so prgDialog
			// is non-null here.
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
	 * Not read or written in this class; subclasses decide its meaning.
	 */
	protected boolean isPostBack;

	protected void onCreate(Bundle savedInstanceState) {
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

	public Object getState(String key) {
		return state.get(key);
	}

	/**
	 * After this call the key maps to obj. A null obj is stored as a value, so containsKey(key)
	 * stays true.
	 */
	public void setState(String key, Object obj){
		if (state.containsKey(key)){
			state.remove(key);
		}
		state.put(key, obj);
	}
	
	/**
	 * Returns the live map, not a copy, so a caller's changes alter this activity's state.
	 */
	public HashMap<String, Object> getStateObject(){
		return state;
	}
	
	/**
	 * Never returns null. Without extras a fresh empty Bundle is returned, and values put into it
	 * are not stored on the intent.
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
	 * Unlike BaseMapActivity, saveState() is not called on pause here.
	 */
	protected void onPause() {
		super.onPause();
	}

	/**
	 * default save. no output. no parameter.
	 */
	protected void saveState() {
	}

	/**
	 * create dialog to ensure you really want to do.
	 * no return. 2 parameter.
	 * @param idMessage message to confirm.
	 * @param okClickListener listener of button click.
	 */
	public void showConfirmDialog(int idMessage, DialogInterface.OnClickListener okClickListener) {
		Dialog alert = new AlertDialog.Builder(this)
		.setMessage(idMessage)
		.setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		})
		.setPositiveButton(R.string.buttonOK, okClickListener)
		.create();
		// A dialog is never shown on an activity that is finishing, because its window may already
		// be going away.
		if (!isFinishing()) alert.show();	
	}	

	/**
	 * create dialog to ensure you really want to do.
	 * no return. 3 parameter.
	 * @param idTitle title of dialog.
	 * @param idMessage message to confirm.
	 * @param okClickListener listener of button click.
	 */
	public void showConfirmDialog(int idTitle, int idMessage, DialogInterface.OnClickListener okClickListener) {
		Dialog alert = new AlertDialog.Builder(this)
		.setTitle(idTitle)
		.setMessage(idMessage)
		.setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		})
		.setPositiveButton(R.string.buttonOK, okClickListener)
		.create();
		if (!isFinishing()) alert.show(); 
	}	

	/**
	 * create dialog to notice people.
	 * no return. 1 parameter.
	 * @param idMessage message.
	 */
	public void showAlert(int idMessage) {
		Dialog alert=new AlertDialog.Builder(this)
		.setMessage(idMessage)
		.setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}}).create();
		if (!isFinishing()) alert.show();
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
				// This overload and the ones below route the OK click to the onAlertDialogClick()
				// hook. The one-argument showAlert only dismisses.
				onAlertDialogClick();
			}}).create();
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
	 * @param btnLable label of button.
	 * @param titResID title of dialog.
	 * @param strMessage message.
	 */	
	public void showAlert(int btnLable, int titResID, String strMessage) {		
		Dialog alert=new AlertDialog.Builder(this)
		.setTitle(titResID)			
		.setMessage(strMessage)
		.setPositiveButton(btnLable, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				onAlertDialogClick();
			}}).create();
		if (!isFinishing()) alert.show();
	}

	/**
	 * create dialog to notice people.
	 * no return. 3 parameter.
	 * @param strTitle title of dialog.
	 * @param strMessage message.
	 * @param alertDialogClickListener listener of button click.
	 */	
	public void showAlert(String strTitle, String strMessage, DialogInterface.OnClickListener alertDialogClickListener) {			
		Dialog alert=new AlertDialog.Builder(this)
		.setTitle(strTitle)			
		.setMessage(strMessage)
		.setPositiveButton(R.string.buttonOK, alertDialogClickListener).create();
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
		// showProgressPopup is false here, so no dialog appears and the style and message are not
		// used.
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
	 * @param resID unused; the dialog message is always empty.
	 * @param progressDialogStyle style of dialog.
	 */
	public void runInBackGround(IRunningThread runningThread, boolean showProgressPopup, int resID, int progressDialogStyle){
		String message = getResources().getString(R.string.str_empty_text);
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
		// A final copy is needed because the anonymous thread class below can only capture final
		// locals.
		final IRunningThread runnable = runningThread;
		
		if (showProgressPopup) {
			this.showProgressPopup = showProgressPopup;
			// A dialog still shown for an earlier task is closed before it is replaced.
			if (prgDialog != null) prgDialog.dismiss();
			prgDialog = new ProgressDialog(this);
			// Back-key cancelling is off, so onCancel only runs if cancel() is called on the
			// dialog directly.
			prgDialog.setCancelable(false);			
			prgDialog.setProgressStyle(progressDialogStyle);
			prgDialog.setMessage(progressMessage);
			prgDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {				
				public void onCancel(DialogInterface dialog) {
					isProgressDialogCanceled = true;					
					BaseActivity.this.showProgressPopup = false;					
				}
			});	
			prgDialog.show();
		}
		
		BaseThread thread = new BaseThread() {
			@Override
			public void run() {
				// Prepares a Looper on the worker thread so code in startThis() can create
				// Handlers bound to it.
				Looper.prepare();
				// startThis() returns the result Message, which handleMessage gets on the main
				// thread.
				final Message message = runnable.startThis();
				// The result is handed to this task's own whenFinish, even when a newer task has
				// started since.
				handlerCallback.post(new Runnable() {
					public void run() {
						BaseActivity.this.runningThread = runnable;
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
		// msg must be a fresh Message. It is delivered to onUpdateData via handlerUpdate and may
		// be sent from the worker thread.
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

	protected void onRestart() {
		super.onRestart();
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);	
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Consumes every long key press, so the framework's default long-press handling never runs.
	 */
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return true;
	}
}
