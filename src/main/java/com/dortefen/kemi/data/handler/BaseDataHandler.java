package com.dortefen.kemi.data.handler;

import android.content.Context;

import com.dortefen.kemi.net.task.BaseResultListener;

import java.util.HashMap;

/**
 * Base of the request handlers of one data type; KeyedResultListener keeps one as its owner.
 */
public abstract class BaseDataHandler {

    /**
     * Starts the request named by action with the params, and reports to listener.
     */
    public abstract void dispatch(Context context, String action, HashMap<String, Object> paramsMap, BaseResultListener listener);
}
