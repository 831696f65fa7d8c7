/*
 * Handles a successful login by first saving a User built from the request parameters through
 * DataService, then reporting the result to the caller under the fixed key "login". Anything not
 * overridden here is inherited from KeyedResultListener.
 */
package com.dortefen.kemi.data.impl;

import android.content.Context;

import com.dortefen.kemi.data.DataService;
import com.dortefen.kemi.data.handler.KeyedResultListener;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.unit.greendb.bean.User;

import java.util.HashMap;

class LoginListener extends KeyedResultListener {

    final HashMap requestParams;
    final Context context;
    final BaseResultListener resultListener;


    LoginListener(UserDataHandler handler, String funcName, BaseResultListener listener, HashMap requestParams, Context context, BaseResultListener resultListener) {
        super(handler, funcName, listener);
        this.requestParams = requestParams;
        this.context = context;
        this.resultListener = resultListener;
    }

    @Override
    public void onSuccess(String funcName, Object object) {
        // requestParams must hold "userName" and "ps" as Strings; another type throws
        // ClassCastException, and a null map throws NullPointerException before anything is saved.
        String userName = (String) requestParams.get("userName");
        String ps = (String) requestParams.get("ps");
        // The saved name is whatever PrefsHelper returns for "userId" with userName as the second
        // argument, not the typed user name itself.
        String userId = PrefsHelper.getString("userId", userName);
        User user = new User();
        user.setName(userId);
        user.setPassword(ps);
        DataService.getInstance().saveUser(context, user);

        // Saving happens before the caller is notified, so the user is already stored when
        // resultListener runs.
        if (resultListener != null) {
            resultListener.onSuccess("login", object);
        }
    }


}
