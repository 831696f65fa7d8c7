/*
 * Routes user and account requests by function name: key and token lookups, login, verification
 * codes and password changes, and logout. Two paths can answer from local preferences without any
 * network call: a cached key is returned directly, and a missing token fails at once. Every other
 * request starts one network task whose KeyedResultListener reports under the function name. Login
 * alone uses LoginListener, so that the user is saved before the caller hears of success.
 */
package com.dortefen.kemi.data.impl;

import android.content.Context;
import android.text.TextUtils;

import com.dortefen.kemi.data.handler.BaseDataHandler;
import com.dortefen.kemi.data.handler.DataSource;
import com.dortefen.kemi.data.handler.KeyedResultListener;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.net.logic.user.ChangePassword;
import com.dortefen.kemi.net.logic.user.GetVCode;
import com.dortefen.kemi.net.logic.user.Login;
import com.dortefen.kemi.net.logic.user.Logout;
import com.dortefen.kemi.net.logic.user.PasswordOperation;
import com.dortefen.kemi.net.logic.user.SyncUserKey;
import com.dortefen.kemi.net.logic.user.VerifyToken;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;

import java.util.HashMap;

class UserDataHandler extends BaseDataHandler implements DataSource {
    private UserDataHandler() {
    }

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile UserDataHandler instance;

    public static UserDataHandler getInstance() {
        if (instance == null) {
            synchronized (UserDataHandler.class) {
                if (instance == null) {
                    instance = new UserDataHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public void dispatch(Context context, String funcName, HashMap map, BaseResultListener listener) {
        // An unmatched funcName starts nothing and never calls the listener.
        if ("getPrivateKey".equals(funcName)) {
            getPrivateKey(context, map, listener);
        } else if ("getToken".equals(funcName)) {
            getToken(context, map, listener);
        } else if ("login".equals(funcName)) {
            login(context, map, listener);
        } else if ("getVCode".equals(funcName)) {
            getVCode(context, map, listener);
        } else if ("passwordOperation".equals(funcName)) {
            passwordOperation(context, map, listener);
        } else if ("changePassword".equals(funcName)) {
            changePassword(context, map, listener);
        } else if ("logout".equals(funcName)) {
            logout(context, map, listener);
        }
    }

    /**
     * 获取秘钥
     */
    public void getPrivateKey(Context context, HashMap map, BaseResultListener listener) {
        // A stored key is returned at once; only a missing key (null) triggers SyncUserKey to
        // fetch one.
        String key = PrefsHelper.getPrefs(context).getString("aes_key", null);
        if (key != null) {
            listener.onSuccess("getPrivateKey", key);
        } else {
            new SyncUserKey(new KeyedResultListener(this, "getPrivateKey", listener)).startTask();
        }
    }

    /**
     * 验证token
     */
    public void getToken(Context context, HashMap map, BaseResultListener listener) {
        // The "" default puts a missing token and an empty one in the same case: both fail at once
        // with ERROR_NO_DATA instead of contacting the server.
        String token = PrefsHelper.getPrefs(context).getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            // The stored token is not passed in; VerifyToken is started without arguments.
            new VerifyToken(new KeyedResultListener(this, "getToken", listener)).startTask();
        } else {
            listener.onFail("getToken", BaseTaskError.ERROR_NO_DATA, "no data in locality!", null);
        }
    }

    /**
     * 登陆
     */
    public void login(Context context, HashMap map, BaseResultListener listener) {
        // The same map is handed to LoginListener, which on success reads "userName" and "ps" from
        // it; the task itself receives only "ps" and "channelId".
        new Login(new LoginListener(this, "login", listener, map, context, listener)).startTask((String) map.get("ps"), (String) map.get("channelId"));
    }

    /**
     * 获取验证码
     */
    public void getVCode(Context context, HashMap map, BaseResultListener listener) {
        // "VCodeType" must be a String.
        new GetVCode(new KeyedResultListener(this, "getVCode", listener)).startTask((String) map.get("VCodeType"));
    }

    /**
     * 按验证码类型进行密码操作
     */
    public void passwordOperation(Context context, HashMap map, BaseResultListener listener) {
        String type = (String) map.get("VCodeType");
        // A null or empty VCodeType fails at once with ERROR_NO_DATA and sends no request;
        // otherwise the type goes to the PasswordOperation constructor and "ps" and "code" go to
        // startTask.
        if (!TextUtils.isEmpty(type)) {
            new PasswordOperation(new KeyedResultListener(this, "passwordOperation", listener), type).startTask((String) map.get("ps"), (String) map.get("code"));
        } else {
            listener.onFail("passwordOperation", BaseTaskError.ERROR_NO_DATA, "params error!no VCodeType!", null);
        }
    }

    /**
     * 修改密码
     */
    public void changePassword(Context context, HashMap map, BaseResultListener listener) {
        // "ps" and "newPS" must be Strings and are passed in that order.
        new ChangePassword(new KeyedResultListener(this, "changePassword", listener)).startTask((String) map.get("ps"), (String) map.get("newPS"));
    }

    /**
     * 登出
     */
    public void logout(Context context, HashMap map, BaseResultListener listener) {
        // The map is ignored because the task takes no arguments.
        new Logout(new KeyedResultListener(this, "logout", listener)).startTask();
    }
}
