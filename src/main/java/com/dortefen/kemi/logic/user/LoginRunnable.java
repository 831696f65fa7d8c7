/*
 * Builds the login request for the entered user name and password, saving the user name in
 * preferences and storing the password in the activity's tempUserName field. It then waits for a
 * channel id to appear in preferences and dispatches the login call through DataFadeImpl, with the
 * activity as result listener.
 */
package com.dortefen.kemi.logic.user;

import android.text.TextUtils;

import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;

import java.util.HashMap;

/**
 * 登录线程 <br/>
 */
class LoginRunnable implements Runnable {
    final LoginActivity loginActivity;
    final String userName;
    final String password;

    LoginRunnable(LoginActivity loginActivity, String userName, String password) {
        this.loginActivity = loginActivity;
        this.userName = userName;
        this.password = password;
    }

    public void run() {
        PrefsHelper.saveString(loginActivity, "userName", userName);// 保存用户名
        loginActivity.tempUserName = password;// 存储用户输入的密码
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userName", userName);
        map.put("ps", loginActivity.tempUserName);
        // 等待读取channelId，最多重试6次
        String channelId = PrefsHelper.getString("channel_id ", "");
        int index = 0;
        // Polls every 500 ms up to 6 times, so the wait is capped at about 3 seconds; an interrupt
        // only cuts one sleep short and the loop goes on.
        while (index < 6 && TextUtils.isEmpty(channelId)) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            channelId = PrefsHelper.getString("channel_id ", "");
            index++;
        }
        if (TextUtils.isEmpty(channelId)) {
            // A missing channel id only raises a toast through runOnUiThread; the request below is
            // still sent, with the empty value.
            loginActivity.runOnUiThread(new PushWarningRunnable(this));
        }
        map.put("channelId", channelId);
        ErrorReporter.log("TestAAAAA", "requestData login time:" + System.currentTimeMillis());
        DataFadeImpl.getInstance().dispatch(loginActivity, DataFadeImpl.Type.DATA_USER.ordinal(), "login", map, loginActivity);
    }

}
