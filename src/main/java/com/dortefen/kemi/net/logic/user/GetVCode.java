/*
 * Requests a verification code of the given type. When no aes_key is saved, it first runs
 * SyncUserKey and sends the request only after that succeeds; otherwise it sends at once. Either
 * way the request carries just the type, and success is reported with null data.
 */
package com.dortefen.kemi.net.logic.user;

import android.text.TextUtils;

import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

public class GetVCode extends BaseTaskInterface2 {
    public GetVCode(BaseResultListener listener) {
        super(listener);
    }

    public void startTask(final String vCodeType) {
        // Logout clears aes_key, so the first code request after logging out takes this path
        // through SyncUserKey.
        if (TextUtils.isEmpty(PrefsHelper.getString("aes_key", ""))) {
            new SyncUserKey(new BaseResultListener() {
                @Override
                public void onSuccess(String type, Object data) {
                    MyParamsArrayList params = new MyParamsArrayList();
                    params.addEncodedParam("type", vCodeType);
                    setParams(params);
                    start("https://api.example/passport/genVCode");
                }

                @Override
                public void onFail(String type, BaseTaskError error, String msg, Object data) {
                    // A failed key sync is passed on with SyncUserKey's own type, error and
                    // message, and no code request is sent.
                    mListener.onFail(type, error, msg, data);
                }
            }).startTask();
        } else {
            MyParamsArrayList params = new MyParamsArrayList();
            params.addEncodedParam("type", vCodeType);
            setParams(params);
            start("https://api.example/passport/genVCode");
        }

    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        mListener.onSuccess(mType, null);
    }
}
