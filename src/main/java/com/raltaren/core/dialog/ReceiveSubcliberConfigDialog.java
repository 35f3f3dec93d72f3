/*
 * Shows a small undimmed waiting dialog with a rotating refresh icon while subscriber
 * configuration is fetched. Construction starts an endless spin and queues two delayed actions:
 * after 5 seconds the text changes to a slower-loading message, and after 30 seconds an empty
 * message with what = 1 goes to the Handler given at construction. The dialog itself neither stops
 * these timers nor dismisses itself.
 */
package com.raltaren.core.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.raltaren.core.R;

public class ReceiveSubcliberConfigDialog extends Dialog {
	
	private Handler handler;
	
	public ReceiveSubcliberConfigDialog(Context context, Handler handler) {
		super(context);
		this.handler = handler;
		initLayout();
	}

	protected ReceiveSubcliberConfigDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initLayout();
	}

	public ReceiveSubcliberConfigDialog(Context context, int theme, Handler handler) {
		super(context, theme);
		this.handler = handler;
		initLayout();
	}

	private void initLayout() {
		getWindow().setTitle(null);
		// Clearing FLAG_DIM_BEHIND keeps the screen behind the dialog at full brightness.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		setContentView(R.layout.layout_receive_subcriber_config_dialog);
		refresh(findViewById(R.id.iv_refresh));

		// new Handler() binds to the Looper of the thread running the constructor, so the view
		// updates run on that thread.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				TextView txv_refresh = (TextView) findViewById(R.id.txv_refresh);
				txv_refresh.setText(R.string.str_retrieving_infor_slow);
			}
		}, 5000);

		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// After 30000 ms the caller receives what = 1 and decides what to do with the
				// dialog.
				handler.sendEmptyMessage(1);
			}
		}, 30000);
	}
	
	/**
	 * Rotates the view to 360 degrees over 2000 ms and restarts forever; the linear interpolator
	 * keeps the speed constant so each turn joins the next without a pause.
	 */
	public void refresh(View v){
		ObjectAnimator rotation = ObjectAnimator.ofFloat(v, "rotation", 360).setDuration(2000);
    	rotation.setRepeatMode(ValueAnimator.RESTART);
    	rotation.setRepeatCount(ValueAnimator.INFINITE);
		rotation.setInterpolator(new LinearInterpolator());
    	rotation.start();
	}
}
