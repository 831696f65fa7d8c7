package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK, which no registry serves: nothing is sent anywhere; what
 * the app reports is written to the log under the tag "MobclickAgent".
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void setDebugMode(boolean debug) {
    }

    public static void setCatchUncaughtExceptions(boolean catchUncaught) {
    }

    public static void openActivityDurationTrack(boolean track) {
    }

    public static void reportError(Context context, Throwable error) {
        Log.e(TAG, "reportError", error);
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static void onPageStart(String page) {
        Log.i(TAG, "onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "onPageEnd " + page);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
