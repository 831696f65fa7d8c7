/*
 * Fetches the user's contacts, sending the contact version stored on the local User along with
 * paging, keyword and tag filters. The short startTask overloads all funnel into the four-argument
 * one. onResponse parses the clist page, imports the contacts through DataService, stores the
 * returned version and then signals success with no data. Any failure along that path becomes a
 * parse error.
 */
package com.dortefen.kemi.net.logic.contact;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.data.DataService;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.net.bean.NetContact;
import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.kemi.unit.greendb.bean.User;
import com.dortefen.mislibs.net.param.MyParamsArrayList;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;

import android.text.TextUtils;

import java.util.List;

public class GetContactList extends BaseTaskInterface2 {

    /**
     * Holds the contacts parsed from the latest response and is replaced on each one.
     */
    private List<NetContact> mData;

    public GetContactList(BaseResultListener listener) {
        super(listener);
    }

    public void startTask(int pageIndex, int pageSize, String kw, String[] tagIds) {
        // Stays 0 when no User is stored. A stored User whose version is null sends an empty
        // dataVersion instead.
        Long version = 0L;

        MyParamsArrayList params = new MyParamsArrayList();
        params.addEncodedParam("userId", PrefsHelper.getString("userId", ""));
        User user = DataService.getInstance().getUser(MyApplication.getInstance());
        if (user != null) {
            version = user.getContactVersion();
        }
        params.addEncodedParam("dataVersion", version == null ? "" : version.toString());
        params.addEncodedParam("pageIndex", String.valueOf(pageIndex));
        params.addEncodedParam("pageSize", String.valueOf(pageSize));
        params.addEncodedParam("kw", kw);
        // Joins tag ids with commas, so {"3","7"} becomes "3,7". A null array sends an empty
        // string.
        params.addEncodedParam("tagIds", tagIds == null ? "" : TextUtils.join(",", tagIds));

        setParams(params);
        start(NetConstants.Url.CONTACT + "getContactPage");
    }

    public void startTask() {
        startTask("");
    }

    /**
     * Requests page 1 with size 5000 and no tag filter. startTask() calls this with an empty
     * keyword.
     */
    public void startTask(String kw) {
        startTask(1, 5000, kw, null);
    }


    @Override
    public void onResponse(String json) {
        super.onResponse(json);

        try {
            JSONObject responseInfo = JSONObject.parseObject(json);
            // getLongValue gives 0 when contactVersion is absent, so a reply without it stores
            // version 0.
            Long dataVersion = responseInfo.getLongValue("contactVersion");
            JSONObject contactListInfo = responseInfo.getJSONObject("clist");
            String dataStr = contactListInfo.getString("data");
            mData = JSONArray.parseArray(dataStr, NetContact.class);

            // 把联系人保存到数据库
            DataService.getInstance().importNetContacts(MyApplication.getInstance(), mData);

            // Updates the version only after the import returns. If the import throws, the stored
            // version stays unchanged and the catch reports a failure.
            DataService.getInstance().updateContactVersion(MyApplication.getInstance(), dataVersion);

            mListener.onSuccess(mType, null);

        } catch (Exception e) {
            // Any exception in parsing, import or version update lands here and is reported as
            // ERROR_DATA_PARSE with an empty message. A missing clist also ends up here, since
            // getString on null throws.
            ErrorReporter.error(mType, e.getMessage());
            mListener.onFail(mType, BaseTaskError.ERROR_DATA_PARSE, "", null);
        }
    }
}
