/*
 * Handles button presses from a dialog shown on the login screen: the dialog is always dismissed,
 * and tag 0 also finishes every activity through BaseApplication.finishAll, while other tags just
 * return to the screen.
 */
package com.dortefen.kemi.logic.user;

import com.dortefen.kemi.unit.dialog.AlertDialogManager;
import com.dortefen.mislibs.sjbbase.BaseApplication;
import com.dortefen.mislibs.sjbbase.dialog.OnButtonClickListener;

/**
 * Class Explain:登录页对话框的回调处理
 */
class LoginDialogListener implements OnButtonClickListener {
    final LoginActivity loginActivity;

    LoginDialogListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onButtonClick(String content, int tag) {
        AlertDialogManager.getInstance().dismissDialog();
        if (tag == 0) {
            BaseApplication.finishAll();
        }
    }
}
