/*
 * Deletes contacts on the server by id. It accepts a list or a single id and sends both as
 * contactIds to the same delContactInfo endpoint. Any response is reported as success.
 */
package com.dortefen.kemi.net.logic.contact;

import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

import java.util.List;

public class DeleteContact extends BaseTaskInterface2 {

    public DeleteContact(BaseResultListener listener) {
        super(listener);
    }

    public void startTask(List<String> contactIds) {
        MyParamsArrayList params = new MyParamsArrayList();

        // A null list is allowed and sends the request with no contactIds.
        if (contactIds != null) {
            for (String contactId : contactIds) {
                params.addEncodedParam("contactIds", contactId);
            }
        }

        setParams(params);
        start(NetConstants.Url.CONTACT + "delContactInfo");
    }

    public void startTask(String contactId) {
        MyParamsArrayList params = new MyParamsArrayList();

        // Sends the single id the same way as a one-element list, so both overloads use the same
        // parameter name.
        params.addEncodedParam("contactIds", contactId);

        setParams(params);
        start(NetConstants.Url.CONTACT + "delContactInfo");
    }


    @Override
    public void onResponse(String json) {
        super.onResponse(json);

        mListener.onSuccess(mType, null);
    }
}
