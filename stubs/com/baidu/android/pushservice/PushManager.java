package com.baidu.android.pushservice;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the push service SDK, which no registry serves: it binds at once and hands the
 * listener a channel id of its own making. No messages are ever pushed.
 */
public class PushManager {

    public interface BindListener {
        void onBind(String channelId);
    }

    public static void startWork(Context context, BindListener listener) {
        listener.onBind(UUID.randomUUID().toString().replace("-", ""));
    }
}
