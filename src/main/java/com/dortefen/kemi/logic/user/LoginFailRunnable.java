/*
 * Carries a failure message to the login screen and, when run, hides its loading indicator and
 * then shows that message as a toast.
 */
package com.dortefen.kemi.logic.user;

class LoginFailRunnable implements Runnable {
    final LoginActivity loginActivity;
    final String message;

    LoginFailRunnable(LoginActivity loginActivity, String message) {
        this.loginActivity = loginActivity;
        this.message = message;
    }

    @Override
    public void run() {
        loginActivity.hideLoading();
        loginActivity.showToast(message);
    }
}
