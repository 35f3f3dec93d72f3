/*
 * Forwards the received broadcast intent to OnRebootService, with the receiver's result code
 * added, but only when the app is not debuggable and Utils.checkDeviceIsRooted returns true.
 */
package com.raltaren.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.raltaren.core.service.OnRebootService;
import com.raltaren.core.util.Utils;

public class OnRebootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isRelease = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
		if(!isRelease){
			boolean isRooted = Utils.checkDeviceIsRooted();
			if(isRooted){
		        // When the boot has completed, start the service.
				intent.setClass(context, OnRebootService.class);
				intent.putExtra("result", getResultCode());
				OnRebootService.beginStartingService(context, intent);
			}
					
		}

	}
}
