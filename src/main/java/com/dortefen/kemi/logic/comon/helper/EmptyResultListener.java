/*
 * Implements BaseResultListener with empty onSuccess and onFail, for requests whose outcome needs
 * no handling.
 */
package com.dortefen.kemi.logic.comon.helper;

import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;

final class EmptyResultListener implements BaseResultListener {
    @Override
    public void onSuccess(String type, Object result) {

    }

    @Override
    public void onFail(String type, BaseTaskError error, String msg, Object result) {

    }
}
