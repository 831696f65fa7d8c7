/*
 * Asks the server for the user's status and hands the reply's status string to the listener. The
 * only parameter is type, with the fixed value nothing.
 */
package com.dortefen.kemi.net.logic.user;

import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserStatus extends BaseTaskInterface2 {
    public GetUserStatus(BaseResultListener listener) {
        super(listener);
    }

    public void startTask() {
        MyParamsArrayList params = new MyParamsArrayList();
        params.addEncodedParam("type", "nothing");
        setParams(params);
        start("https://api.example/passport/getUserStatus");
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        try {
            JSONObject object = new JSONObject(response);
            String status = object.getString("status");
            // getString throws when msg is absent, so a reply with a status but no msg ends in
            // onFail rather than onSuccess. The msg value itself is not kept.
            object.getString("msg");
            mListener.onSuccess(mType, status);
        } catch (JSONException e) {
            mListener.onFail(mType, BaseTaskError.ERROR_DATA_PARSE, "解析错误", null);
            e.printStackTrace();
        }
    }
}
