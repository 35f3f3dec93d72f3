/*
 * Collects an account name and password in a dialog and passes both, trimmed, to the Handler given
 * at construction inside a Message Bundle. When the hosting AppActivity's preferences have
 * SUBSCRIBER_REGISTRATION_CODE set, the password field is hidden and disabled and the account
 * field gets the login hint, so a single code is entered. The activity can be passed in directly
 * or taken from the context if that is an AppActivity; without one the layout keeps its default
 * fields. The dialog does not dismiss itself on login.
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
import android.widget.EditText;

import com.raltaren.core.R;
import com.raltaren.core.activity.AppActivity;

public class LockScreenLoginDialog extends Dialog implements View.OnClickListener {
	
	private Handler handler;
	private EditText edittext_account_login;
	private EditText edittext_password_login;
	private Button button_login;
	/**
	 * May stay null when built through a constructor that gets no AppActivity, which
	 * refreshInterfaceForOrientation checks first.
	 */
	private AppActivity _activity;
	
	public LockScreenLoginDialog(Context context, Handler handler, AppActivity activity) {
		super(context, R.style.AppThemeDialog);
		this.handler = handler;
		_activity = activity;
		initLayout(context);
	}

	protected LockScreenLoginDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initLayout(context);
	}

	/**
	 * Takes the activity from the context only when that context is an AppActivity, otherwise it
	 * stays null and the field adjustment is skipped.
	 */
	public LockScreenLoginDialog(Context context, int theme, Handler handler) {
		super(context, theme);
		this.handler = handler;
		if (context instanceof AppActivity) {
			_activity = (AppActivity) context;
		}
		initLayout(context);
	}

	private void initLayout(Context context) {
		getWindow().setTitle(null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.include_login_dialog);
		
		edittext_account_login = (EditText) findViewById(R.id.edittext_account_login);
		edittext_password_login = (EditText) findViewById(R.id.edittext_password_login);
		button_login = (Button) findViewById(R.id.button_login);
		button_login.setOnClickListener(this);
		
		refreshInterfaceForOrientation();
		
	}

	/**
	 * Both the tablet and the phone branch currently apply the same change, keyed on the
	 * SUBSCRIBER_REGISTRATION_CODE preference with a default of false.
	 */
	private void refreshInterfaceForOrientation() {
		if (_activity == null) {
			return;
		}
		if (_activity.isTablet()) {
			if (_activity.getPreferenceManager().getBoolean("SUBSCRIBER_REGISTRATION_CODE", false)) {
				edittext_account_login.setHint(_activity.getResources().getString(R.string.str_login));
				// The password field is both disabled and removed from the layout with GONE, so it
				// takes no space.
				edittext_password_login.setEnabled(false);
				edittext_password_login.setVisibility(View.GONE);
			}
		} else {
			if (_activity.getPreferenceManager().getBoolean("SUBSCRIBER_REGISTRATION_CODE", false)) {
				edittext_account_login.setHint(_activity.getResources().getString(R.string.str_login));
				edittext_password_login.setEnabled(false);
				edittext_password_login.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Bundle data = new Bundle();
		Message msg = new Message();
		
		if (v.getId() == R.id.button_login) {
		}
		
		// Values are trimmed, so an entry of "  anna " arrives as "anna"; the password key is
		// still sent when its field is hidden.
		data.putString("account", edittext_account_login.getText().toString().trim());
		data.putString("password", edittext_password_login.getText().toString().trim());
		msg.setData(data);
		handler.sendMessage(msg);
		
	}
	
}
