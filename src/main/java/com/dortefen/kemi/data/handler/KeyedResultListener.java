package com.dortefen.kemi.data.handler;

import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;

/**
 * Forwards both callbacks to the inner listener under the fixed key given at construction, and
 * drops the requestKey reported by the task. A null inner listener turns both callbacks into
 * no-ops.
 */
public class KeyedResultListener implements BaseResultListener {
    /**
     * Package-visible and final; it is stored here but not read by these methods.
     */
    final BaseDataHandler owner;
    private String key;
    private BaseResultListener listener;
    public KeyedResultListener(BaseDataHandler owner, String key, BaseResultListener listener) {
        this.owner=owner;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String requestKey, Object obj) {
        if (listener != null) {
            listener.onSuccess(key, obj);
        }
    }

    @Override
    public void onFail(String requestKey, BaseTaskError error, String msg, Object obj) {
        if (listener != null) {
            listener.onFail(key, error, msg, obj);
        }
    }
}
