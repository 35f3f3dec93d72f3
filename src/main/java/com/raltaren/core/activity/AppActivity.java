/*
 * Base activity for the app's screens. onCreate builds the PreferenceManager, caches tablet and
 * publication values, and stores screen and page-image sizes in preferences for other code to
 * read. The class clears the clipboard whenever its window loses focus. It starts
 * CheckAppForegroundService on every stop, and UpdateHeadlinesModeService on resume while
 * APP_BACKGROUND is set. It also owns the two non-cancelable dialogs it shows. Subclasses must
 * call super.onCreate before using getPreferenceManager, which returns null until then.
 */
package com.raltaren.core.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.raltaren.core.R;
import com.raltaren.core.dialog.ConnectionErrorDialog;
import com.raltaren.core.dialog.ReceiveSubcliberConfigDialog;
import com.raltaren.core.service.CheckAppForegroundService;
import com.raltaren.core.service.UpdateHeadlinesModeService;
import com.raltaren.core.util.LayoutUtils;

import vn.obnonex.android.core.activities.BaseActivity;
import vn.obnonex.android.core.exceptions.ApplicationException;
import vn.obnonex.android.core.exceptions.DatabaseException;
import vn.obnonex.android.core.exceptions.NetworkException;
import vn.obnonex.android.core.util.PreferenceManager;

public class AppActivity extends BaseActivity {
	
	//Cached preference
	private boolean isTablet; //Device type
	private PreferenceManager preferenceManager;
	private String targetPublication;
	private String targetPublicationFolder;	
	private ReceiveSubcliberConfigDialog receiveSubcliberConfigDialog;
	private ConnectionErrorDialog connectionErrorDialog;
	//Accessor
	public boolean isTablet() {
		return isTablet;
	}
	public void setTablet(boolean isTablet) {
		this.isTablet = isTablet;
	}
	public PreferenceManager getPreferenceManager() {
		return preferenceManager;
	}
	public void setPreferenceManager(PreferenceManager preferenceManager) {
		this.preferenceManager = preferenceManager;
	}
	
	/**
	 * Reads the preference on each call, so neither the value cached in onCreate nor one passed to
	 * setTargetPublication is ever returned.
	 */
	public String getTargetPublication() {
		return preferenceManager.getString("KEY_PUBLICATION_ID", "");
	}
	public void setTargetPublication(String targetPublication) {
		this.targetPublication = targetPublication;
	}
	
	public String getTargetPublicationFolder() {
		// Only setTargetPublicationFolder assigns this, so it is null until then.
		return targetPublicationFolder;
		
	}
	public void setTargetPublicationFolder(String targetPublicationFolder) {
		this.targetPublicationFolder = targetPublicationFolder;
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.preferenceManager = new PreferenceManager(this);
		
		//Cache some datas from preference
		this.isTablet = this.preferenceManager.getBoolean("is_tablet", false);
		this.targetPublication = this.preferenceManager.getString("KEY_PUBLICATION_ID", "");
		
		//Some display metrics
		DisplayMetrics dm;
		int screenWidth;
		int screenHeight;
		int pdfWidth;
		int pdfHeight;
		
        //Screen width/height
        dm = LayoutUtils.getScreenDimension(getApplicationContext());
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        
        //pdf image width/height
        if(isTablet()){
    		pdfWidth = screenWidth;//Full
            pdfHeight = (int)(screenWidth / 0.75F);
        }else{
            pdfWidth = screenWidth;//Full
    		pdfHeight = (int)(screenWidth * 1.5F);
        }
		
		//Backup
        this.preferenceManager.saveInt("display_width", screenWidth);
        this.preferenceManager.saveInt("display_height", screenHeight);
        this.preferenceManager.saveInt("pdf_width", pdfWidth);
        this.preferenceManager.saveInt("pdf_height", pdfHeight);
	}
	
	/**
	 * Defines default handler for exception. It prints the stack trace
	 * of the exception
	 * 
	 * @param ex
	 *            an exception
	 */
	public void handleException(Exception ex) {
		// Each branch only prints the stack trace, so every exception type ends the same way.
		if (ex instanceof NetworkException) {
			// handle network exception
			ex.printStackTrace();
		} else if (ex instanceof DatabaseException) {
			// handle database exception
			ex.printStackTrace();
		} else if (ex instanceof ApplicationException) {
			// handle application exception
			ex.printStackTrace();
		} else {
			// handle other exception
			ex.printStackTrace();
		}
	}
	
	/**
	 * Close application by going to the home screen
	 */
	public void closeApplication(){
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		// The flags below are combined, so all three are
		// set when startActivity runs.
		home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		home.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		
		startActivity(home);
		// Only this activity is finished; the home intent brings the launcher forward.
		finish();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    // On any focus loss, such as a dialog appearing on top, the primary clip is replaced with
	    // an empty plain-text clip. As a result, text copied here or in any other app does not
	    // survive.
	    if(!hasFocus){
	        ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
	        clipboard.setPrimaryClip(ClipData.newPlainText(null, null));	        
	    }
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// Launch app foreground check service
		Intent intent = new Intent(this, CheckAppForegroundService.class);
		// Runs after super.onStop on each stop of any subclass screen, so moving between screens
		// also starts the service.
		startService(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// An absent APP_BACKGROUND key counts as false. Subclasses that call super first run this
		// before their own resume work.
		if(getPreferenceManager().getBoolean("APP_BACKGROUND", false)){
			Intent intent = new Intent(this, UpdateHeadlinesModeService.class);
			startService(intent);
		}
	}
	
	public void showReceiveSubcliberConfigDialog(Handler handler){
		// Each call builds a new dialog and drops the reference to any earlier one, so a dialog
		// still showing from a previous call can no longer be reached by the dismiss methods.
		this.receiveSubcliberConfigDialog = new ReceiveSubcliberConfigDialog(this, R.style.CustomDialog, handler);
		this.receiveSubcliberConfigDialog.setCancelable(false);
		
		this.receiveSubcliberConfigDialog.show();
	}	
	
	public void showConnectionErrorDialog(Handler handler){
		this.connectionErrorDialog = new ConnectionErrorDialog(this, handler);
		this.connectionErrorDialog.setCancelable(false);
		
		this.connectionErrorDialog.show();
	}
	
	public void dismissReceiveSubcliberConfigDialog(){
		// Does nothing if the dialog was never shown or is already dismissed.
		if(this.receiveSubcliberConfigDialog != null && this.receiveSubcliberConfigDialog.isShowing()){
			this.receiveSubcliberConfigDialog.dismiss();
		}
	}
	
	public boolean isReceiveSubcliberConfigDialogShowing(){
		return this.receiveSubcliberConfigDialog != null && this.receiveSubcliberConfigDialog.isShowing();
	}
	
	public void dismissConnectionErrorDialog(){
		// Does nothing if the dialog was never shown or is already dismissed.
		if(this.connectionErrorDialog != null && this.connectionErrorDialog.isShowing()){
			this.connectionErrorDialog.dismiss();
		}
	}
}
