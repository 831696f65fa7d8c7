package com.dortefen.kemi.data.impl;

import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;

/**
 * Forwards both callbacks to the wrapped listener under the requestKey given at construction,
 * replacing the key the task reports. ContactDataHandler and ScheduleDataHandler pass the action
 * name. A null listener drops all callbacks.
 */
public class RequestResultListener implements BaseResultListener {
    private String requestKey;
    private BaseResultListener listener;

    public RequestResultListener(String requestKey, BaseResultListener listener) {
        this.requestKey = requestKey;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String key, Object obj) {
        if (listener != null) {
            listener.onSuccess(requestKey, obj);
        }
    }

    @Override
    public void onFail(String key, BaseTaskError error, String msg, Object obj) {
        if (listener != null) {
            listener.onFail(requestKey, error, msg, obj);
        }
    }

}
