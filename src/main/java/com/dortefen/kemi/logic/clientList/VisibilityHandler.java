/*
 * Applies the show-all flag sent by ClientsSwitchCallback to the owner's contentView2.
 */
package com.dortefen.kemi.logic.clientList;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * UiHandler 调整contentView2
 */
class VisibilityHandler extends Handler {

    final AllClientsFragment owner;

    VisibilityHandler(AllClientsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        boolean isAll = (Boolean) msg.obj;
        if (isAll) {
            owner.contentView2.setVisibility(View.VISIBLE);
        } else {
            // false uses INVISIBLE rather than GONE, so contentView2 keeps its space in the
            // layout.
            owner.contentView2.setVisibility(View.INVISIBLE);
        }


    }
}
