/*
 * Marks one SMS template as used by sending only its tempId; on reply it reports success with null
 * data without reading the body.
 */
package com.dortefen.kemi.net.logic.smst;

import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

public class SetSMSTemplateUseStatus extends BaseTaskInterface2 {
    public SetSMSTemplateUseStatus(BaseResultListener listener) {
        super(listener);
    }

    public void startTask(String id) {
        MyParamsArrayList params = new MyParamsArrayList();
        // No userId goes with this request, unlike the list and lookup tasks.
        params.addEncodedParam("tempId", id);
        setParams(params);
        start("https://api.example/smst/setSMSTemplateUseStatus");
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        mListener.onSuccess(mType, null);
    }
}
