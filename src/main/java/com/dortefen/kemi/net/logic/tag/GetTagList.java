/*
 * Loads the saved user's contact tags and delivers them as a list of Tag beans. The reply is read
 * as a bare JSON array whose objects carry tagId and tagName, and each element becomes one Tag in
 * the same order. Any exception while building the list is reported through ErrorReporter and sent
 * to the listener as a data-parse failure.
 */
package com.dortefen.kemi.net.logic.tag;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.kemi.unit.greendb.bean.Tag;
import com.dortefen.mislibs.net.param.MyParamsArrayList;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

public class GetTagList extends BaseTaskInterface2 {
    public GetTagList(BaseResultListener listener) {
        super(listener);
    }

    public void startTask() {
        MyParamsArrayList params = new MyParamsArrayList();
        params.addEncodedParam("userId", PrefsHelper.getString("userId", ""));
        setParams(params);
        start("https://api.example/ct/getContactTagList");
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        try {
            List<Tag> tags = new ArrayList<>();
            // Here the whole response is the array, unlike GetSmstList, which reads its items from
            // a data field.
            JSONArray tagArrays = JSONArray.parseArray(response);
            for (int i = 0; i < tagArrays.size(); i++) {
                JSONObject tagStr = tagArrays.getJSONObject(i);
                Tag tag = new Tag();
                tag.setId(tagStr.getLong("tagId"));
                tag.setValue(tagStr.getString("tagName"));
                tags.add(tag);
            }
            mListener.onSuccess(mType, tags);
        } catch (Exception e) {
            ErrorReporter.report(mType, e.getMessage());
            mListener.onFail(mType, BaseTaskError.ERROR_DATA_PARSE, "", null);
        }
    }
}
