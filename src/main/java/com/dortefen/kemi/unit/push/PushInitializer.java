package com.dortefen.kemi.unit.push;

import android.content.Context;

import com.dortefen.kemi.data.prefs.PrefsHelper;

import push.PushService;

/**
 * Registers the app with the push service and keeps the channel id it hands back, which log-in
 * sends to the server.
 */
public class PushInitializer {

    /** The preference key log-in reads the channel id under. */
    public static final String KEY_CHANNEL_ID = "channel_id ";

    public static void initPush(final Context context) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        PushService.startWork(appContext, new PushService.BindListener() {
            @Override
            public void onBind(String channelId) {
                PrefsHelper.saveString(appContext, KEY_CHANNEL_ID, channelId);
            }
        });
    }
}
