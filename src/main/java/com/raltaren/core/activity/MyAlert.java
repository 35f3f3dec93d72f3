package com.raltaren.core.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.raltaren.core.R;
import com.raltaren.core.util.Utils;

/**
 * Shows a push message that arrives while the app is in front; OK closes it.
 */
public class MyAlert extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AlertDialog.Builder(this).setTitle(Utils.getApplicationNameV1(this))
				.setMessage(getIntent().getStringExtra("PushAlertMessage"))
				.setCancelable(false)
				.setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}
}
