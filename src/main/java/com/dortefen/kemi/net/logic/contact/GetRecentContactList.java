/*
 * Fetches the user's recent contacts matching a keyword. It returns them to the listener as
 * Contact objects built by NetRecentContact.toGreenDao, without saving them locally.
 */
package com.dortefen.kemi.net.logic.contact;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.net.bean.NetRecentContact;
import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.mislibs.net.param.MyParamsArrayList;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

public class GetRecentContactList extends BaseTaskInterface2 {

    /**
     * Set from the dataVersion of each response that parses. It is package-private, so other
     * classes in the package can read it.
     */
    Long dataVersion;

    public GetRecentContactList(BaseResultListener listener) {
        super(listener);
    }

    public void startTask(String kw) {
        MyParamsArrayList params = new MyParamsArrayList();

        params.addEncodedParam("userId", PrefsHelper.getString("userId", ""));
        params.addEncodedParam("kw", kw);
        // Always sends the fixed text "1" as dataVersion, unlike GetContactList, which sends the
        // stored version.
        params.addEncodedParam("dataVersion", "1");

        setParams(params);
        start(NetConstants.Url.CONTACT + "getHistoryContactList");
    }



    @Override
    public void onResponse(String json) {
        super.onResponse(json);

        try {


            JSONObject info = JSONObject.parseObject(json);
            // getLong gives null when the field is missing, so dataVersion can be null after a
            // response.
            dataVersion = info.getLong("dataVersion");
            String dataStr = info.getString("data");
            List<NetRecentContact> netDataSet = JSONArray.parseArray(dataStr, NetRecentContact.class);

            List<Contact> contacts = new ArrayList<>();
            // Converts the entries in order. Any exception during parsing or conversion is caught
            // below, and onSuccess runs only after the loop ends. The listener therefore gets the
            // full list or a failure, never part of the list.
            for (NetRecentContact contact : netDataSet) {
                contacts.add(contact.toGreenDao());
            }

            mListener.onSuccess(mType, contacts);

        } catch (Exception e) {
            ErrorReporter.error(mType, e.getMessage());
            mListener.onFail(mType, BaseTaskError.ERROR_DATA_PARSE, "", null);
        }
    }
}
