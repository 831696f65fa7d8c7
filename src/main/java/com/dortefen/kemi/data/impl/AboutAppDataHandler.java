package com.dortefen.kemi.data.impl;

import android.content.Context;

import com.dortefen.kemi.data.handler.BaseDataHandler;
import com.dortefen.kemi.data.handler.KeyedResultListener;
import com.dortefen.kemi.net.logic.about.CheckNewVersion;
import com.dortefen.kemi.net.task.BaseResultListener;

import java.util.HashMap;

/**
 * Handles only the "checkNewVersion" action. It starts a CheckNewVersion task whose results reach
 * the caller's listener through a KeyedResultListener. Any other action is ignored and the
 * listener is never called.
 */
class AboutAppDataHandler extends BaseDataHandler{

    private static AboutAppDataHandler instance;

    /**
     * Returns the lazily created shared instance. The private constructor leaves this as the only
     * way to get one.
     */
    public static AboutAppDataHandler getInstance() {
        if (instance == null) {
            synchronized (AboutAppDataHandler.class) {
                instance = new AboutAppDataHandler();
            }
        }
        return instance;
    }

    private AboutAppDataHandler() {
    }

    @Override
    public void dispatch(Context context, String action, HashMap<String, Object> paramsMap, BaseResultListener listener) {
        //检查更新
        if ("checkNewVersion".equals(action)) {
            checkNewVersion(context, paramsMap, listener);
        }
    }

    /**
     * 检查更新
     */
    public void checkNewVersion(Context context, HashMap<String, Object> paramsMap, BaseResultListener listener) {
        // Results arrive under the key "checkNewVersion", whatever key the task reports.
        KeyedResultListener resultListener = new KeyedResultListener(this, "checkNewVersion", listener);
        new CheckNewVersion(resultListener).startTask();
    }

}
