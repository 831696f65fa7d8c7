/*
 * Uploads a batch of contacts in one form-data request. Each contact is trimmed and serialized to
 * JSON under the repeated contacts field, followed by its files under cf. The listener is then
 * told of success.
 */
package com.dortefen.kemi.net.logic.contact;

import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.net.bean.NetContact;
import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.body.BodyType;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

import java.io.File;
import java.util.List;

public class AddContacts extends BaseTaskInterface2 {

    public AddContacts(BaseResultListener listener) {
        super(listener);
    }

    public void startTask(List<NetContact> contacts, String source) {

        // Runs concatToProperSize on every contact before any parameter is built, so the JSON
        // below reflects its result.
        for (NetContact contact : contacts) {
            contact.concatToProperSize();
        }

        MyParamsArrayList params = new MyParamsArrayList();

        params.addEncodedParam("userId", PrefsHelper.getString("userId", ""), "");
        params.addEncodedParam("source", source, "");

        for (NetContact contact : contacts) {
            // Removes phone numbers from the end until at most three remain. Counting down keeps
            // the remaining indexes valid while removing: with five numbers, indexes 4 and 3 go
            // and 0 to 2 stay. This changes the caller's NetContact objects.
            for (int i = contact.phoneNos.size() - 1; i >= 3; i--) {
                contact.phoneNos.remove(i);
            }
            params.addEncodedParam("contacts", contact.toJSONString(), "");
            // Adds each contact's cf parts right after its contacts entry. A contact with no files
            // adds one empty-path File, so every contact contributes at least one cf part.
            if (contact.mFiles != null && contact.mFiles.size() > 0) {
                for (File file : contact.mFiles) {
                    params.addParam("cf", file);
                }
            } else {
                params.addParam("cf", new File(""));
            }
        }

        // Unlike the other tasks, all fields and files share one list passed to setBody, and
        // setParams is not called.
        setBody(BodyType.From_Data.ordinal(), params);
        start(NetConstants.Url.CONTACT + "addContact");
    }


    @Override
    public void onResponse(String json) {
        super.onResponse(json);

        mListener.onSuccess(mType, null);
    }
}
