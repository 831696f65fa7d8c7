package com.dortefen.kemi.net.task;

/**
 * Result of a request. type is the key of the request that answers.
 */
public interface BaseResultListener {
    void onSuccess(String type, Object data);

    void onFail(String type, BaseTaskError error, String msg, Object data);
}
