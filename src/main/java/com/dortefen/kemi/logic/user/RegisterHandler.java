/*
 * Routes message 1 to the activity's scheduleBlur and ignores every other message code before
 * passing it to the base Handler.
 */
package com.dortefen.kemi.logic.user;

import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.scheduleBlur();
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }
}
