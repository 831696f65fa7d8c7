/*
 * Fetches one contact by server id and hands the listener the whole reply parsed as a NetContact.
 */
package com.dortefen.kemi.net.logic.contact;

import com.alibaba.fastjson.JSON;
import com.dortefen.kemi.net.bean.NetContact;
import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

public class GetContactById extends BaseTaskInterface2 {

    public GetContactById(BaseResultListener listener) {
        super(listener);
    }

    public void startTask(String contactId) {
        MyParamsArrayList params = new MyParamsArrayList();

        params.addEncodedParam("contactId", contactId);

        setParams(params);
        start(NetConstants.Url.CONTACT + "getContactById");
    }


    @Override
    public void onResponse(String json) {
        super.onResponse(json);

        // Maps the entire body, not a nested field, onto NetContact by field name, and that object
        // becomes the result.
        NetContact contact = JSON.parseObject(json, NetContact.class);

        mListener.onSuccess(mType, contact);
    }
}
