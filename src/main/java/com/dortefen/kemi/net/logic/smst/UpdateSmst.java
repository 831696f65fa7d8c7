/*
 * Saves an SMS template, choosing between creating and updating by whether an id is given, and
 * reports the resulting template id. startTask keeps the id for onResponse, which prefers a newId
 * from the reply and otherwise falls back to the kept id.
 */
package com.dortefen.kemi.net.logic.smst;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

public class UpdateSmst extends BaseTaskInterface2 {
    private String content;
    private String mID;

    public UpdateSmst(BaseResultListener listener) {
        super(listener);
    }

    public void startTask(String id, String content) {
        this.mID = id;
        this.content = content;
        MyParamsArrayList params = new MyParamsArrayList();
        String url = "https://api.example/smst/addSMSTemplate";
        // A null or empty id means a new template, so tempId is left out and the add request is
        // used. For example, ("", "Hi") adds a template and ("12", "Hi") updates template 12.
        if (!TextUtils.isEmpty(id)) {
            params.addEncodedParam("tempId", id);
            url = "https://api.example/smst/updateSMSTemplate";
        }
        params.addEncodedParam("userId", PrefsHelper.getString("userId", ""));
        params.addEncodedParam("tempContent", content);
        setParams(params);
        start(url);
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        // Unlike the newId read below, a failure to parse the reply here is not caught.
        JSONObject object = JSONObject.parseObject(response);
        // mID is kept if reading newId throws or the reply has no newId; otherwise the returned
        // value replaces it.
        String id = mID;
        try {
            String newId = object.getString("newId");
            if (newId != null) {
                id = newId;
            }
        } catch (Exception e) {
        }
        mListener.onSuccess(mType, id);
    }
}
