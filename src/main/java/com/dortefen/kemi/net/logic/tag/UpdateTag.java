/*
 * Renames a contact tag by sending its tagId and the new tagName; success is reported with null
 * data and the reply body is not read.
 */
package com.dortefen.kemi.net.logic.tag;

import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

public class UpdateTag extends BaseTaskInterface2 {
    public UpdateTag(BaseResultListener listener) {
        super(listener);
    }

    public void startTask(String id, String newValue) {
        MyParamsArrayList params = new MyParamsArrayList();
        // No userId is sent; the tag id alone identifies the tag.
        params.addEncodedParam("tagId", id);
        params.addEncodedParam("tagName", newValue);
        setParams(params);
        start("https://api.example/ct/updateContactTag");
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        mListener.onSuccess(mType, null);
    }
}
