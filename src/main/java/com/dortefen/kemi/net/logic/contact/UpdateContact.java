/*
 * Sends an edited contact to the server as form data. The contact JSON goes in the params list and
 * its files in the body list, and any response is reported as success. One overload builds the
 * NetContact from item, tag and note lists plus a contact id; the other takes a ready NetContact.
 */
package com.dortefen.kemi.net.logic.contact;

import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.logic.client.model.DataItem;
import com.dortefen.kemi.net.bean.NetContact;
import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.kemi.unit.greendb.bean.Tag;
import com.dortefen.mislibs.net.body.BodyType;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

import java.io.File;
import java.util.List;

public class UpdateContact extends BaseTaskInterface2 {

    public UpdateContact(BaseResultListener listener) {
        super(listener);
    }

    public void startTask(List<DataItem> mobileBookItemList, List<Tag> cTagItemList, List<DataItem> noteList,
                          Long contactId, String kw, String note) {
        // Sets contactId on the built object before it is sent.
        NetContact netContact = new NetContact(mobileBookItemList, cTagItemList, noteList, kw, note);
        netContact.contactId = contactId;
        startTask(netContact);
    }

    public void startTask(NetContact netContact) {

        // Runs before serialization, so the JSON sent reflects its result.
        netContact.concatToProperSize();

        MyParamsArrayList params = new MyParamsArrayList();
        MyParamsArrayList files = new MyParamsArrayList();
        params.addEncodedParam("userId", PrefsHelper.getString("userId", ""));

        // An exception here is printed and not rethrown. setParams, setBody and start still run
        // with the parts added so far.
        try {

            params.addEncodedParam("contact", netContact.toJSONString());


            if (netContact.mFiles != null && netContact.mFiles.size() > 0) {
                for (File file : netContact.mFiles) {
                    files.addParam("cf", file);
                }
            } else {
                // With no files, a single empty-path File is sent under cf, the same as in
                // AddContacts and AddFeedBack.
                files.addParam("cf", new File(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setParams(params);
        setBody(BodyType.From_Data.ordinal(), files);

        start(NetConstants.Url.CONTACT + "updateContact");
    }


    @Override
    public void onResponse(String json) {
        super.onResponse(json);

        mListener.onSuccess(mType, null);
    }


}
