/*
 * Deletes several contact tags in one request and reports success with null data. A separate index
 * value can be stored and read back through setIndex and getIndex; the request does not send it.
 */
package com.dortefen.kemi.net.logic.tag;

import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

import java.util.List;

public class DeleteTag extends BaseTaskInterface2 {
    private int index;

    public DeleteTag(BaseResultListener listener) {
        super(listener);
    }

    public void startTask(List<String> ids) {
        MyParamsArrayList params = new MyParamsArrayList();
        // Each id becomes its own tagIds parameter, so ["3", "7"] sends tagIds twice. A null or
        // empty list sends the request with no ids.
        if (ids != null) {
            for (String id : ids) {
                params.addEncodedParam("tagIds", id);
            }
        }
        setParams(params);
        start("https://api.example/ct/delTag");
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        mListener.onSuccess(mType, null);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
