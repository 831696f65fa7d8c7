/*
 * Requests one page of the saved user's SMS templates and converts them to SMS beans. startTask
 * fixes the page size at 20 and orders by last_use_time descending. onResponse reads the reply's
 * "data" array as SMST objects, converts each with toGreenDao and delivers the list. Any exception
 * during parsing or conversion is reported through ErrorReporter and turned into a data-parse
 * failure.
 */
package com.dortefen.kemi.net.logic.smst;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.net.bean.SMST;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.kemi.unit.greendb.bean.SMS;
import com.dortefen.mislibs.net.param.MyParamsArrayList;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

public class GetSmstList extends BaseTaskInterface2 {
    public GetSmstList(BaseResultListener listener) {
        super(listener);
    }

    /**
     * @param pageIndex 页码
     */
    public void startTask(int pageIndex, String content) {
        MyParamsArrayList params = new MyParamsArrayList();
        params.addEncodedParam("userId", PrefsHelper.getString("userId", ""));
        params.addEncodedParam("pageIndex", String.valueOf(pageIndex));
        params.addEncodedParam("pageSize", "20");
        // content is sent unchanged as tempContent alongside the paging and sort fields.
        params.addEncodedParam("tempContent", content);
        params.addEncodedParam("sortField", "last_use_time");
        params.addEncodedParam("sort", "desc");
        setParams(params);
        start("https://api.example/smst/getSMSTemplatePage");
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        try {
            JSONObject object = JSONObject.parseObject(response);
            List<SMST> smsts = JSONArray.parseArray(object.getString("data"), SMST.class);
            List<SMS> datas = new ArrayList<>();
            // Order is kept, one SMS per SMST, so a page of 20 items yields a list of 20.
            for (SMST smst : smsts) {
                datas.add(smst.toGreenDao());
            }
            mListener.onSuccess(mType, datas);
        } catch (Exception e) {
            ErrorReporter.report(mType, e.getMessage());
            // The listener gets an empty message and null data; the exception text goes only to
            // ErrorReporter.
            mListener.onFail(mType, BaseTaskError.ERROR_DATA_PARSE, "", null);
        }
    }
}
