/*
 * Stand-in for Google's GCM client (com.google.android.gms.gcm.GoogleCloudMessaging), written for
 * this project: the push service can't be had here. register hands out a token made on the device;
 * a message that a run delivers (a broadcast to the app's GCM receiver) carries its type in the
 * "message_type" extra, as GCM's do, and counts as a plain message without it.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    private static final String PREFERENCES = "com.google.android.gms.gcm";

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /** The device's registration token for the senders, made once and kept. */
    public String register(String... senderIds) {
        String key = "token_" + String.join(",", senderIds);
        String token = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, token).commit();
        }
        return token;
    }

    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type == null ? MESSAGE_TYPE_MESSAGE : type;
    }
}
