package com.dortefen.kemi.net.logic.user;

import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

/**
 * Checks the code sent to the phone number (the userName header) for the code type; the server
 * then allows the register or reset request that follows.
 */
public class VerifyVCode extends BaseTaskInterface2 {
    public VerifyVCode(BaseResultListener listener) {
        super(listener);
    }

    public void verifyVCode(String vCode, String vCodeType) {
        MyParamsArrayList params = new MyParamsArrayList();
        params.addEncodedParam("vCode", vCode);
        params.addEncodedParam("type", vCodeType);
        setParams(params);
        start(NetConstants.Url.USER + "verifyVCode");
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        mListener.onSuccess(mType, null);
    }
}
