/*
 * Forwards a show-all flag to the owner's uiHandler as a message with what 0, so the handler, not
 * this callback, changes the views.
 */
package com.dortefen.kemi.logic.clientList;

import android.os.Bundle;
import android.os.Message;

import com.dortefen.mislibs.sjbbase.CallBackEventListener;

/**
 * UI回调方法内部类
 */
class ClientsSwitchCallback implements CallBackEventListener {

    final AllClientsFragment owner;

    ClientsSwitchCallback(AllClientsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(String tag, int position, Object data, Bundle args) {

        // data must be a Boolean; a null value fails on unboxing.
        boolean isAll = (Boolean) data;

        Message msg = Message.obtain(owner.uiHandler, 0, isAll);
        owner.uiHandler.sendMessage(msg);
    }
}
