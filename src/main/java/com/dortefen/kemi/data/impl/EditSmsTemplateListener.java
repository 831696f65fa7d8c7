package com.dortefen.kemi.data.impl;

import com.dortefen.kemi.data.handler.KeyedResultListener;
import com.dortefen.kemi.net.task.BaseResultListener;

class EditSmsTemplateListener extends KeyedResultListener {

    final BaseResultListener listener2;


    EditSmsTemplateListener(SmsTemplateHandler handler, String funcName, BaseResultListener listener, BaseResultListener listener2) {
        super(handler, funcName, listener);
        this.listener2 = listener2;
    }

    @Override
    public void onSuccess(String funcName, Object object) {
        if (listener2 != null) {
            listener2.onSuccess("editSMSTemplate", object);
        }
    }
}
