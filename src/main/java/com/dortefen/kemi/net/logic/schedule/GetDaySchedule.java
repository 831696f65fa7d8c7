/*
 * Fetches the current user's schedules for a single day and delivers them as database objects.
 * startTask formats the date and fixes the filters and the ascending appoint_time order.
 * onResponse parses the body, converts each NetSchedule with toGreenDao, and reports either a list
 * or a parse failure.
 */
package com.dortefen.kemi.net.logic.schedule;

import com.alibaba.fastjson.JSONArray;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.net.bean.NetSchedule;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;
import com.dortefen.mislibs.sjbbase.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GetDaySchedule extends BaseTaskInterface2 {
	public GetDaySchedule(BaseResultListener listener) {
		super(listener);
	}

	public void startTask(Date date) {
		MyParamsArrayList paramsArrayList = new MyParamsArrayList();

		// Only the calendar day is sent. The time of day is dropped, so any instant on the same
		// day yields the same eight-digit yyyyMMdd string.
		String ymd = DateUtil.formatDate(date, "yyyyMMdd");

		paramsArrayList.addEncodedParam("userId", PrefsHelper.getString("userId", ""));
		paramsArrayList.addEncodedParam("ymd", ymd);
		paramsArrayList.addEncodedParam("status", "1");
		paramsArrayList.addEncodedParam("statusacc", "1");
		paramsArrayList.addEncodedParam("sortfield", "appoint_time");
		paramsArrayList.addEncodedParam("sort", "asc");

		setParams(paramsArrayList);
		start("http://app.example/schedule/getDaySchedule");
	}

	@Override
	public void onResponse(String string) {
		super.onResponse(string);
		try {
			// Unlike the note list, the whole body is parsed as the array, with no data wrapper.
			// Any exception here becomes onFail with ERROR_DATA_PARSE.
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
