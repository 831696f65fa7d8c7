/*
 * Changes the account password by sending the old and new values as enOldPwd and enNewPwd.
 * onResponse ignores the body and reports success with null data.
 */
package com.dortefen.kemi.net.logic.user;

import com.dortefen.kemi.device.AesHelper;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

public class ChangePassword extends BaseTaskInterface2 {

    public ChangePassword(BaseResultListener listener) {
        super(listener);
    }

    /**
     * Both passwords are encrypted with AesHelper before sending. Unlike Login, no SyncUserKey
     * runs first.
     */
    public void startTask(String oldPassword, String newPassword) {
        MyParamsArrayList params = new MyParamsArrayList();
        params.addEncodedParam("enOldPwd", AesHelper.encrypt(oldPassword));
        params.addEncodedParam("enNewPwd", AesHelper.encrypt(newPassword));
        setParams(params);
        start("https://api.example/passport/chgPwd");
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        // The caller learns only that the request completed; unlike Login, no token or key is
        // stored here.
        mListener.onSuccess(mType, null);
    }
}
