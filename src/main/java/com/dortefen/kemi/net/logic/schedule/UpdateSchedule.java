/*
 * Sends a Remind to the server, either creating a schedule or updating the one with the remind's
 * id, and reports the schedule id from the response. startTask builds the shared fields first,
 * then adds scheduleId and picks the endpoint by isUpdate. The constructor sits after the methods.
 */
package com.dortefen.kemi.net.logic.schedule;

import com.alibaba.fastjson.JSONObject;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.kemi.unit.greendb.bean.Remind;
import com.dortefen.mislibs.net.param.MyParamsArrayList;
import com.dortefen.mislibs.sjbbase.util.DateUtil2;

public class UpdateSchedule extends BaseTaskInterface2 {

	/**
	 * @param isUpdate true 时更新已有提醒，否则添加新提醒
	 */
	public void startTask(Remind reminds, boolean isUpdate) {
		MyParamsArrayList paramsArrayList = new MyParamsArrayList();
		String url;
		// Any exception while reading the remind, such as a contact with a null net id, reports
		// ERROR_NO_DATA with "params error!". It then returns before any request starts.
		try {
			paramsArrayList.addEncodedParam("userId", PrefsHelper.getString("userId", ""));
			paramsArrayList.addEncodedParam("scheduleType", reminds.getRemindType());
			paramsArrayList.addEncodedParam("contactId", reminds.getContact() == null ? "" : reminds.getContact().getNetId().toString());
			paramsArrayList.addEncodedParam("scheduleDate", DateUtil2.formatDateTime(reminds.getRemindTime()), "");
			paramsArrayList.addEncodedParam("scheduleText", reminds.getContent(), "");
		} catch (Exception e) {
			e.printStackTrace();
			mListener.onFail(mType, BaseTaskError.ERROR_NO_DATA, "params error!", null);
			return;
		}
		if (isUpdate) {
			// This runs outside the try, so a null remind id throws from startTask instead of
			// reaching onFail.
			paramsArrayList.addEncodedParam("scheduleId", reminds.getId().toString(), "");
			url = "http://app.example/schedule/updateSchedule";
		} else {
			url = "http://app.example/schedule/addSchedule";
		}

		setParams(paramsArrayList);
		start(url);
	}

	@Override
	public void onResponse(String string) {
		super.onResponse(string);
		// The new or updated schedule's id is read as a long from the top-level scheduleId field
		// of the response.
		mListener.onSuccess(mType, JSONObject.parseObject(string).getLong("scheduleId"));
	}

	public UpdateSchedule(BaseResultListener listener) {
		super(listener);
	}
}
