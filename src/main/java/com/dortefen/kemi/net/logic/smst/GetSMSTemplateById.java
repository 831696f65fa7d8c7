/*
 * Fetches one SMS template by id for the saved user and hands it to the listener as an SMS bean.
 * startTask sends userId from preferences (an empty string when none is saved) together with
 * tempId, and onResponse copies the reply's tempId and content fields into the bean.
 */
package com.dortefen.kemi.net.logic.smst;

import com.alibaba.fastjson.JSONObject;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.kemi.unit.greendb.bean.SMS;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

public class GetSMSTemplateById extends BaseTaskInterface2 {
    public GetSMSTemplateById(BaseResultListener listener) {
        super(listener);
    }

    public void startTask(String id) {
        MyParamsArrayList params = new MyParamsArrayList();
        params.addEncodedParam("userId", PrefsHelper.getString("userId", ""));
        params.addEncodedParam("tempId", id);
        setParams(params);
        start("https://api.example/smst/getSMSTemplateById");
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        // There is no try/catch here, so a reply that fails to parse makes onResponse throw
        // instead of reaching onFail.
        JSONObject object = JSONObject.parseObject(response);
        SMS smst = new SMS();
        smst.setId(object.getLong("tempId"));
        smst.setContent(object.getString("content"));
        mListener.onSuccess(mType, smst);
    }
}
