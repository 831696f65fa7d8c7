package com.dortefen.kemi.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortefen.kemi.MyApplication;

/**
 * Reads and writes a single private SharedPreferences file, always opened under the same fixed
 * name. Methods that take a Context open the file through it, while the key/value helpers without
 * one use MyApplication.getInstance(). Every write opens a new Editor and calls commit, which
 * writes to storage on the calling thread before returning.
 */
public class PrefsHelper {
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(
                "wbxj", Context.MODE_PRIVATE);
    }

    /**
     * Each call returns a new Editor, so values put on it must be committed on that same editor.
     */
    public static SharedPreferences.Editor getPrefsEditor(Context context) {
        return context.getSharedPreferences(
                "wbxj", Context.MODE_PRIVATE).edit();
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putString(key, value);
        // commit blocks until the change is written, so a read made right after this call sees the
        // new value.
        editor.commit();
    }

    /**
     * value is unboxed for putBoolean, so a null throws NullPointerException.
     */
    public static void saveBoolean(Context context, String key, Boolean value) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * The helpers without a Context use MyApplication.getInstance() instead.
     */
    public static String getString(String key, String defaultValue) {
        return PrefsHelper.getPrefs(MyApplication.getInstance()).getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        PrefsHelper.saveString(MyApplication.getInstance(), key, value);
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = PrefsHelper.getPrefsEditor(MyApplication.getInstance());
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * If the key holds a value of another type, SharedPreferences throws ClassCastException
     * instead of returning defaultValue.
     */
    public static long getLong(String key, long defaultValue) {
        return PrefsHelper.getPrefs(MyApplication.getInstance()).getLong(key, defaultValue);
    }

    /**
     * defaultValue is unboxed for SharedPreferences.getBoolean, so it must not be null.
     */
    public static Boolean getBoolean(String key, Boolean defaultValue){
        return PrefsHelper.getPrefs(MyApplication.getInstance()).getBoolean(key, defaultValue);
    }
}
