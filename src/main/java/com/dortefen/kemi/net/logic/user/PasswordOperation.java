/*
 * Runs a register or password-reset flow: VerifyVCode checks the code first, and only then is the
 * encrypted password sent. The code type given at construction picks the second request and is
 * also passed to the verification. Both second requests send only enPwd and share one onResponse
 * that reports success with null data.
 */
package com.dortefen.kemi.net.logic.user;

import com.dortefen.kemi.device.AesHelper;
import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

/**
 * 对密码的一系列操作
 */
public class PasswordOperation extends BaseTaskInterface2 {
    /**
     * Fixed per instance. A null value throws NullPointerException at the equals call once
     * verification succeeds.
     */
    String mVCodeType;

    public PasswordOperation(BaseResultListener listener, String vCodeType) {
        super(listener);
        mVCodeType = vCodeType;
    }

    /**
     * 开始执行的方法(注册或找回密码流程)
     */
    public void startTask(final String password, String vCode) {
        new VerifyVCode(new BaseResultListener() {
            @Override
            public void onSuccess(String type, Object data) {//验证成功
                // Only TYPE_REGISTER leads to registration; every other type resets the password.
                if (mVCodeType.equals(NetConstants.VCodeType.TYPE_REGISTER)) {//进行注册
                    register(password);
                } else {//重置密码
                    resetPassword(password);
                }

            }

            @Override
            public void onFail(String type, BaseTaskError error, String msg, Object data) {
                // A failed check stops the flow and forwards VerifyVCode's type, error and
                // message, so no password is sent.
                mListener.onFail(type, error, msg, data);
            }
        }).verifyVCode(vCode, mVCodeType);
    }

    /**
     * 注册
     */
    final void register(String password) {
        MyParamsArrayList params = new MyParamsArrayList();
        String pwd = AesHelper.encrypt(password);
        params.addEncodedParam("enPwd", pwd);
        setParams(params);
        start("https://api.example/passport/reg");
    }

    /**
     * 重置密码
     */
    final void resetPassword(String password) {
        MyParamsArrayList params = new MyParamsArrayList();
        String pwd = AesHelper.encrypt(password);
        params.addEncodedParam("enPwd", pwd);
        setParams(params);
        start("https://api.example/passport/resetPwd");
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        mListener.onSuccess(mType, null);
    }
}
