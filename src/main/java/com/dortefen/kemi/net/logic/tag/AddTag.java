/*
 * Creates a contact tag for the saved user and returns it as a Tag bean built from the reply. Both
 * the id and the name come from the reply's newId and newTag fields, not from the name that was
 * sent.
 */
package com.dortefen.kemi.net.logic.tag;

import com.alibaba.fastjson.JSONObject;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.kemi.unit.greendb.bean.Tag;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

public class AddTag extends BaseTaskInterface2 {
    public AddTag(BaseResultListener listener) {
        super(listener);
    }

    /**
     * tagName is sent together with the saved userId.
     */
    public void startTask(String tagName) {
        MyParamsArrayList params = new MyParamsArrayList();
        params.addEncodedParam("userId", PrefsHelper.getString("userId", ""));
        params.addEncodedParam("tagName", tagName);
        setParams(params);
        start("https://api.example/ct/addTag");
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        // Parsing is not wrapped in a try, so a malformed reply throws out of onResponse rather
        // than calling onFail.
        JSONObject object = JSONObject.parseObject(response);
        Tag tag = new Tag();
        tag.setId(object.getLong("newId"));
        tag.setValue(object.getString("newTag"));
        mListener.onSuccess(mType, tag);
    }
}
