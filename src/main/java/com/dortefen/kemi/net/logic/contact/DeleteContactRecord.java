/*
 * Deletes contact records by id through the delTouchRecord endpoint and reports success with no
 * data.
 */
package com.dortefen.kemi.net.logic.contact;

import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

import java.util.List;

public class DeleteContactRecord extends BaseTaskInterface2 {

    public DeleteContactRecord(BaseResultListener listener) {
        super(listener);
    }

    public void startTask(List<String> contactRecordIds) {
        MyParamsArrayList params = new MyParamsArrayList();

        if (contactRecordIds != null) {
            for (String contactId : contactRecordIds) {
                // Sends record ids under the parameter name contactIds, the same name
                // DeleteContact uses. A null list sends none.
                params.addEncodedParam("contactIds", contactId);
            }
        }

        setParams(params);
        start(NetConstants.Url.CONTACT + "delTouchRecord");
    }


    @Override
    public void onResponse(String json) {
        super.onResponse(json);

        mListener.onSuccess(mType, null);
    }
}
