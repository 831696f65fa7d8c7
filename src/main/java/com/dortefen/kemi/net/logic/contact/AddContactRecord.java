/*
 * Records contact events for the current user. Each given contact id is sent as a repeated
 * contactIds parameter along with one contactType, and any response is reported as success.
 */
package com.dortefen.kemi.net.logic.contact;

import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

import java.util.List;

public class AddContactRecord extends BaseTaskInterface2 {

    public AddContactRecord(BaseResultListener listener) {
        super(listener);
    }

    public void startTask(List<String> contactIds, String contactType) {
        MyParamsArrayList params = new MyParamsArrayList();

        params.addEncodedParam("userId", PrefsHelper.getString("userId", ""));
        // Adds one contactIds entry per id, in list order. contactIds must not be null. An empty
        // list sends no contactIds at all.
        for (String contactId : contactIds) {
            params.addEncodedParam("contactIds", contactId);
        }
        params.addEncodedParam("contactType", contactType);

        setParams(params);
        start(NetConstants.Url.CONTACT + "setContactRecord");
    }


    @Override
    public void onResponse(String json) {
        super.onResponse(json);

        mListener.onSuccess(mType, null);
    }
}
