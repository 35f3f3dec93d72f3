/*
 * Fetches the subscriber configuration through Utils and reacts to its JSON in one of three ways:
 * it relaunches the main activity stored in preferences when the server asks for a lock screen,
 * applies the config and broadcasts an update when the headline UI type changes, or otherwise just
 * applies the config. For the push-success action it records in preferences whether handling
 * succeeded.
 */
package com.raltaren.core.service;

import android.app.IntentService;
import android.content.Intent;

import com.raltaren.core.business.BuGlobals;
import com.raltaren.core.util.Utils;

import org.json.JSONObject;

import vn.obnonex.android.core.intents.IntentManager;
import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

public class UpdateHeadlinesModeService extends IntentService {

    public UpdateHeadlinesModeService() {
        super(UpdateHeadlinesModeService.class.getSimpleName());
    }

    public UpdateHeadlinesModeService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PreferenceManager appPref = new PreferenceManager(this.getApplicationContext());
        try {
            String response = Utils.getSubcriberConfigAPI(this.getApplicationContext());
            if (StringUtils.isNotBlank(response)) {
                JSONObject jObect = new JSONObject(response);
                // optBoolean yields false when the key is absent, so a config without it never
                // triggers the relaunch.
                final boolean hasLockScreen = jObect.optBoolean("has_lock_screen");
                final String activityMain = appPref.getString("ACTIVITY_MAIN", null);
                // Relaunch needs all three: the server asks for a lock screen, LOCK_SCREEN_SERVER
                // is not already true, and a main activity class name is stored.
                if (hasLockScreen && !appPref.getBoolean("LOCK_SCREEN_SERVER", false)
                        && StringUtils.isNotBlank(activityMain)) {
                    // An unknown class name throws here and lands in the outer catch.
                    Class<?> activityMainClass = Class.forName(activityMain);
                    IntentManager.startActivity(this, activityMainClass, null, Intent.FLAG_ACTIVITY_CLEAR_TASK,
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (jObect.has("headline_ui_type")) {
                    try {
                        int headlinesUIType = jObect.getInt("headline_ui_type");
                        // The flag is set to true before the mode is compared, so a later failure
                        // must reset it.
                        if ("UPDATE_HEADLINES_MODE_PUSH_SUCCESS".equals(intent.getAction())){
                            appPref.saveBoolean("UPDATE_HEADLINES_MODE_PUSH_SUCCESS", true);
                        }
                        // With no stored mode the default -1 differs from a type such as 2, so the
                        // config is applied and the broadcast sent.
                        if (headlinesUIType != appPref.getInt("HIERARCHY_UI_MODE", -1)) {
                            BuGlobals.getInstance(this).applySubsriberServerConfigForClient(response);
                            appPref.saveBoolean("padcloud_config_refresh", true);
                            Intent intent1 = new Intent();
                            intent1.setAction("com.raltaren.core.action.UPDATE_HEADLINES_MODE_ACTION");
                            sendBroadcast(intent1);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        // Rethrowing lets the outer catch store false for the push-success flag.
                        throw e;
                    }
                } else {
                    BuGlobals.getInstance(this).applySubsriberServerConfigForClient(response);
                }
            }
        } catch (Throwable e) {
            // A blank response skips all branches without throwing, so the flag keeps its old
            // value.
            if ("UPDATE_HEADLINES_MODE_PUSH_SUCCESS".equals(intent.getAction())){
                appPref.saveBoolean("UPDATE_HEADLINES_MODE_PUSH_SUCCESS", false);
            }
        }
    }
}
