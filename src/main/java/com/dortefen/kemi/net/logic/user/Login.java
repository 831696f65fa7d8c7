/*
 * Logs in by first running SyncUserKey, then sending the AES-encrypted password and a channelId.
 * The reply's uid is saved as userId, and its token is decrypted with AesHelper and saved as token
 * before success is reported. Key-sync failures are forwarded as they are. Parse or decrypt
 * failures are reported through ErrorReporter and become data-parse failures.
 */
package com.dortefen.kemi.net.logic.user;

import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.device.AesHelper;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends BaseTaskInterface2 {
    public Login(BaseResultListener listener) {
        super(listener);
    }

    public void startTask(final String password, final String channelId) {
        new SyncUserKey(new BaseResultListener() {
            @Override
            public void onSuccess(String type, Object data) {
                MyParamsArrayList params = new MyParamsArrayList();
                // Encryption happens here, after SyncUserKey has succeeded, rather than when
                // startTask is called.
                params.addEncodedParam("enPwd", AesHelper.encrypt(password));
                params.addEncodedParam("channelId", channelId);
                setParams(params);
                start("https://api.example/passport/login");
            }

            @Override
            public void onFail(String type, BaseTaskError error, String msg, Object data) {
                mListener.onFail(type, error, msg, data);
            }
        }).startTask();

    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String uid = jsonObject.getString("uid");
            // userId is written before the token is read, so if the token step fails the new uid
            // stays saved while the listener gets onFail.
            PrefsHelper.putString("userId", uid);
            //token保存起来
            try {
                String token = jsonObject.getString("token");
                token = AesHelper.decrypt(token);
                PrefsHelper.putString("token", token);
                mListener.onSuccess(mType, null);
            } catch (Exception e) {
                ErrorReporter.report(mType, e.getMessage());
                mListener.onFail(mType, BaseTaskError.ERROR_DATA_PARSE, "", null);
            }
        } catch (JSONException e) {
            ErrorReporter.report(mType, e.getMessage());
            mListener.onFail(mType, BaseTaskError.ERROR_DATA_PARSE, "", null);
        }
    }
}
