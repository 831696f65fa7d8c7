/*
 * Fetches the server's public key string by reading the puKey field of the reply and passing it to
 * the listener. The request carries no parameters.
 */
package com.dortefen.kemi.net.logic.user;

import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.net.task.BaseTaskInterface2;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPubKey extends BaseTaskInterface2 {

    public GetPubKey(BaseResultListener listener) {
        super(listener);
    }

    public void startTask() {
        start("https://api.example/passport/getPuKey");
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        try {
            // org.json throws JSONException for bad JSON or a missing puKey, which leads to onFail
            // with a parse error message. The stack trace is printed after the listener has been
            // told.
            JSONObject object = new JSONObject(response);
            String pukey = object.getString("puKey");
            mListener.onSuccess(mType, pukey);
        } catch (JSONException e) {
            mListener.onFail(mType, BaseTaskError.ERROR_DATA_PARSE, "解析错误", null);
            e.printStackTrace();
        }
    }
}
