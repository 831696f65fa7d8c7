/*
 * Handles a successful SMS template page fetch by passing the result to the caller's listener
 * under the fixed key "getSMSTemplatePage", whatever funcName arrives. Anything not overridden
 * here is inherited from KeyedResultListener.
 */
package com.dortefen.kemi.data.impl;

import com.dortefen.kemi.data.handler.KeyedResultListener;
import com.dortefen.kemi.net.task.BaseResultListener;

class GetSmsTemplatePageListener extends KeyedResultListener {

    final BaseResultListener resultListener;


    GetSmsTemplatePageListener(SmsTemplateHandler handler, String funcName, BaseResultListener listener, BaseResultListener resultListener) {
        super(handler, funcName, listener);
        this.resultListener = resultListener;
    }

    @Override
    public void onSuccess(String funcName, Object object) {
        // A null resultListener makes success a silent no-op.
        if (resultListener != null) {
            resultListener.onSuccess("getSMSTemplatePage", object);
        }
    }
}
