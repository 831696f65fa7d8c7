/*
 * Logs out on the server, then clears the saved token and aes_key so later requests start without
 * them.
 */
package com.dortefen.kemi.net.logic.user;

import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

public class Logout extends BaseTaskInterface2 {
    public Logout(BaseResultListener listener) {
        super(listener);
    }

    public void startTask() {
        MyParamsArrayList params = new MyParamsArrayList();
        params.addEncodedParam("type", "nothing");
        setParams(params);
        start("https://api.example/passport/logout");
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        // Clearing happens only after a reply reaches onResponse. The emptied aes_key makes
        // GetVCode run SyncUserKey before its next request.
        PrefsHelper.putString("token", "");
        PrefsHelper.putString("aes_key", "");
        mListener.onSuccess(mType, null);
    }
}
