package com.dortefen.mislibs.sjbbase.util;

import android.util.Log;

/**
 * Logging for the app. In test mode every message is written; in official mode only errors and
 * reports are.
 */
public class ErrorReporter {

    private static boolean testMode = false;

    public static void setTestMode() {
        testMode = true;
    }

    public static void setOfficialMode() {
        testMode = false;
    }

    public static void log(String tag, String message) {
        if (testMode) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void info(String tag, String message) {
        log(tag, message);
    }

    public static void debug(String tag, String message) {
        if (testMode) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void logDebug(String tag, String message) {
        debug(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logError(String tag, Object message) {
        report(tag, message);
    }

    /** A Throwable is written with its stack trace. */
    public static void report(String tag, Object message) {
        if (message instanceof Throwable) {
            Log.e(tag, String.valueOf(((Throwable) message).getMessage()), (Throwable) message);
        } else {
            Log.e(tag, String.valueOf(message));
        }
    }
}
