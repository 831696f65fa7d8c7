/*
 * Handles a successful SMS template edit by passing the result to the caller's listener under the
 * fixed key "editSMSTemplate", whatever funcName arrives. Anything not overridden here is
 * inherited from KeyedResultListener.
 */
package com.dortefen.kemi.data.impl;

import com.dortefen.kemi.data.handler.KeyedResultListener;
import com.dortefen.kemi.net.task.BaseResultListener;

class EditSmsTemplateListener extends KeyedResultListener {

    final BaseResultListener resultListener;


    EditSmsTemplateListener(SmsTemplateHandler handler, String funcName, BaseResultListener listener, BaseResultListener resultListener) {
        super(handler, funcName, listener);
        this.resultListener = resultListener;
    }

    @Override
    public void onSuccess(String funcName, Object object) {
        // A null resultListener makes success a silent no-op.
        if (resultListener != null) {
            resultListener.onSuccess("editSMSTemplate", object);
        }
    }
}
