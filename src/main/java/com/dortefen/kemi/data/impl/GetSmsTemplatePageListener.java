package com.dortefen.kemi.data.impl;

import com.dortefen.kemi.data.handler.KeyedResultListener;
import com.dortefen.kemi.net.task.BaseResultListener;

class GetSmsTemplatePageListener extends KeyedResultListener {

    final BaseResultListener listener4;


    GetSmsTemplatePageListener(SmsTemplateHandler handler, String funcName, BaseResultListener listener, BaseResultListener listener4) {
        super(handler, funcName, listener);
        this.listener4 = listener4;
    }

    @Override
    public void onSuccess(String funcName, Object object) {
        if (listener4 != null) {
            listener4.onSuccess("getSMSTemplatePage", object);
        }
    }
}
