/*
 * Fetches the current user's schedules for a contact, optionally narrowed by two lists of types,
 * newest appoint_time first, and delivers them as database objects. onResponse parses the body as
 * a plain array, converts each NetSchedule, and reports either the list or ERROR_DATA_PARSE.
 */
package com.dortefen.kemi.net.logic.schedule;

import com.alibaba.fastjson.JSONArray;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.net.bean.NetSchedule;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

import java.util.ArrayList;
import java.util.List;

public class GetScheduleList extends BaseTaskInterface2 {
	public GetScheduleList(BaseResultListener listener) {
		super(listener);
	}

	/**
	 * @param types     筛选多个类型，传空表示不筛选
	 */
	public void startTask(List<String> types, List<String> schedule_types, String contactId) {
		MyParamsArrayList paramsArrayList = new MyParamsArrayList();
		paramsArrayList.addEncodedParam("userId", PrefsHelper.getString("userId", ""));
		// contactId is passed through as given, with no empty-string substitution.
		paramsArrayList.addEncodedParam("contactId", contactId);


		// Each filter is sent only when its list is non-empty, as a flag set to "1" plus one
		// repeated entry per value. For example, types ["1","3"] gives remindTypeAcc=1,
		// remindType=1 and remindType=3. Null and empty lists both mean no filter.
		if ((types != null) && (types.size() > 0)) {
			paramsArrayList.addEncodedParam("remindTypeAcc", "1");
			for (String type : types) {
				paramsArrayList.addEncodedParam("remindType", type);
			}
		}
		if ((schedule_types != null) && (schedule_types.size() > 0)) {
			paramsArrayList.addEncodedParam("typeacc", "1");
			for (String type : schedule_types) {
				paramsArrayList.addEncodedParam("type", type);
			}
		}
		paramsArrayList.addEncodedParam("status", "1");
		paramsArrayList.addEncodedParam("statusacc", "1");
		paramsArrayList.addEncodedParam("sortfield", "appoint_time");
		paramsArrayList.addEncodedParam("sort", "desc");

		setParams(paramsArrayList);
		start("http://app.example/schedule/getScheduleList");
	}

	@Override
	public void onResponse(String string) {
		super.onResponse(string);
		try {
			List<NetSchedule> netSchedules = JSONArray.parseArray(string, NetSchedule.class);

			List<Object> reminds = new ArrayList<>();
			for (NetSchedule netSchedule : netSchedules) {
				reminds.add(netSchedule.toGreenDao());
			}
			mListener.onSuccess(mType, reminds);

		} catch (Exception e) {
			mListener.onFail(mType, BaseTaskError.ERROR_DATA_PARSE, "", null);
		}
	}
}
