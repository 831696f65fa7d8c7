/*
 * Changes the user name by sending newUserName alone and reports success with null data once a
 * reply arrives.
 */
package com.dortefen.kemi.net.logic.user;

import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

public class ChangeUserName extends BaseTaskInterface2 {
    public ChangeUserName(BaseResultListener listener) {
        super(listener);
    }

    public void startTask(String newUserName) {
        MyParamsArrayList params = new MyParamsArrayList();
        // The name goes as given, not encrypted like the passwords, and no userId accompanies it.
        params.addEncodedParam("newUserName", newUserName);
        setParams(params);
        start("https://api.example/passport/chgUserName");
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        mListener.onSuccess(mType, null);
    }
}
