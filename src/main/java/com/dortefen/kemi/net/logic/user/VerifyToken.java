package com.dortefen.kemi.net.logic.user;

import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

/**
 * Asks the server whether the stored token (sent in the token header) is still a live session.
 */
public class VerifyToken extends BaseTaskInterface2 {
    public VerifyToken(BaseResultListener listener) {
        super(listener);
    }

    public void startTask() {
        MyParamsArrayList params = new MyParamsArrayList();
        params.addEncodedParam("type", "nothing");
        setParams(params);
        start(NetConstants.Url.USER + "verifyToken");
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        mListener.onSuccess(mType, null);
    }
}
