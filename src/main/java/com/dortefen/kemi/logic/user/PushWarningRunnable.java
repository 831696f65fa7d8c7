/*
 * Shows a toast, through the login screen held by its LoginRunnable, warning that push messages
 * may not arrive.
 */
package com.dortefen.kemi.logic.user;

class PushWarningRunnable implements Runnable {
    final LoginRunnable parent;

    PushWarningRunnable(LoginRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.loginActivity.showToast("您的手机可能收不到推送");
    }
}
