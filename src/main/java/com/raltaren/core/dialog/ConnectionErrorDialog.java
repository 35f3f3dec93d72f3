/*
 * Shows a connection error dialog with a retry button and a settings button and reports which one
 * was pressed to the Handler given at construction. The layout is set up in the constructor, and
 * each click sends a Message whose Bundle holds the pressed button's view id under one key. Retry
 * also dismisses the dialog, while the settings choice leaves it showing.
 */
package com.raltaren.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.raltaren.core.R;

public class ConnectionErrorDialog extends Dialog implements View.OnClickListener {
	
	private Handler handler;
	
	public ConnectionErrorDialog(Context context, Handler handler) {
		super(context);
		this.handler = handler;
		initLayout(context);
	}

	protected ConnectionErrorDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initLayout(context);
	}

	public ConnectionErrorDialog(Context context, int theme, Handler handler) {
		super(context, theme);
		this.handler = handler;
		initLayout(context);
	}
	
	/**
	 * The title is removed before setContentView because Android rejects requestWindowFeature once
	 * content has been added.
	 */
	private void initLayout(Context context){
		getWindow().setTitle(null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_connection_error_dialog);
		((Button) findViewById(R.id.btn_try_again)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_settings)).setOnClickListener(this);
	}

	/**
	 * Handles both buttons; the receiver reads "KEY_CONNECTION_ERROR_SELECT" and compares it with
	 * R.id.btn_try_again or R.id.btn_settings.
	 */
	@Override
	public void onClick(View v) {
		Bundle data = new Bundle();
		Message msg = new Message();
		
		if(v.getId() == R.id.btn_try_again){
			data.putInt("KEY_CONNECTION_ERROR_SELECT", R.id.btn_try_again);
			dismiss();
		}else if(v.getId() == R.id.btn_settings){
			// The dialog stays open here, so the receiver decides what happens to it after the
			// settings choice.
			data.putInt("KEY_CONNECTION_ERROR_SELECT", R.id.btn_settings);
			
		}
		
		msg.setData(data);
		// A click on any other view would still send a message, with an empty Bundle.
		handler.sendMessage(msg);
	}

}
