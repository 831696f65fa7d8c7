package com.dortefen.kemi.net.logic.smst;

import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

public class DeleteSmst extends BaseTaskInterface2 {

    private int mIndex;

    public DeleteSmst(BaseResultListener listener) {
        super(listener);
    }

    /**
     * index is handed back on success; the request itself sends just tempId.
     */
    public void startTask(int index, String id) {
        mIndex = index;
        MyParamsArrayList params = new MyParamsArrayList();
        params.addEncodedParam("tempId", id);
        setParams(params);
        start("https://api.example/smst/delSMSTemplate");
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        // Success carries the row index; the response body is not read here.
        mListener.onSuccess(mType, mIndex);
    }
}
