package com.dortefen.kemi.data.impl;

import com.dortefen.kemi.data.handler.KeyedResultListener;
import com.dortefen.kemi.net.task.BaseResultListener;

class DeleteSmsTemplateListener extends KeyedResultListener {

    final BaseResultListener listener3;


    DeleteSmsTemplateListener(SmsTemplateHandler handler, String funcName, BaseResultListener listener, BaseResultListener listener3) {
        super(handler, funcName, listener);
        this.listener3 = listener3;
    }

    @Override
    public void onSuccess(String funcName, Object object) {
        if (listener3 != null) {
            listener3.onSuccess("delSMSTemplate", object);
        }
    }
}
