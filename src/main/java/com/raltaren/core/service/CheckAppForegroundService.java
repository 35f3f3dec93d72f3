package com.raltaren.core.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.IntentService;
import android.content.Intent;

import java.util.List;

import vn.obnonex.android.core.util.PreferenceManager;

/**
 * Started on every stop of an app screen. It stores in APP_BACKGROUND whether the app has left the
 * foreground, so that the next resume updates the headlines mode.
 */
public class CheckAppForegroundService extends IntentService {

    public CheckAppForegroundService() {
        super(CheckAppForegroundService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean isForeground = false;
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (RunningAppProcessInfo process : processes) {
                if (getPackageName().equals(process.processName)
                        && process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isForeground = true;
                }
            }
        }
        new PreferenceManager(this).saveBoolean("APP_BACKGROUND", !isForeground);
    }
}
