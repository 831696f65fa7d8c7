package com.dortefen.kemi.data.base;

import android.os.Bundle;

import com.dortefen.mislibs.sjbbase.CallBackEventListener;

/**
 * Carries an event name, an integer code (default 0), data and an optional Bundle to a
 * CallBackEventListener. dispatch does nothing when the listener is null.
 */
public class DataResult {
    public int code = 0;
    public String eventName;
    public Object data;
    public Bundle extras = null;

    public void dispatch(CallBackEventListener listener) {
        if (listener != null) {
            listener.onEvent(eventName, code, data, extras);
        }
    }
}
