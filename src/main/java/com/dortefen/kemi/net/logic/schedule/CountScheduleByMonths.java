/*
 * Asks for per-day schedule counts over a set of months, plus the reminds returned with them, and
 * merges both into one Result. startTask sends the current userId and one ym entry per month.
 * onResponse parses countData and remindData in separate try blocks, so a failure in one still
 * lets the other reach the listener. onSuccess is called even when both lists end up empty.
 */
package com.dortefen.kemi.net.logic.schedule;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.net.bean.DayRemindCount;
import com.dortefen.kemi.net.bean.NetRemind;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.kemi.unit.greendb.bean.Remind;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

import java.util.ArrayList;
import java.util.List;

public class CountScheduleByMonths extends BaseTaskInterface2 {
	public CountScheduleByMonths(BaseResultListener listener) {
		super(listener);
	}

	public void startTask(List<String> yearMonths) {
		MyParamsArrayList paramsArrayList = new MyParamsArrayList();
		paramsArrayList.addEncodedParam("userId", PrefsHelper.getString("userId", ""));
		// Each month adds another ym entry under the same key. An empty list sends only userId.
		for (String yearMonth : yearMonths) {
			paramsArrayList.addEncodedParam("ym", yearMonth);
		}
		setParams(paramsArrayList);
		start("http://app.example/schedule/countScheduleByMonths");
	}

	@Override
	public void onResponse(String string) {
		//	{"data":{"countData":[{"ymd":"[{\"cnt\":1,\"day\":\"25\"},{\"cnt\":1,\"day\":\"9\"}]","ym":"201512"},{"ymd":"[{\"cnt\":1,\"day\":\"23\"},{\"cnt\":1,\"day\":\"3\"}]","ym":"201601"},{"ymd":"[{\"cnt\":1,\"day\":\"9\"},{\"cnt\":1,\"day\":\"16\"},{\"cnt\":1,\"day\":\"14\"},{\"cnt\":1,\"day\":\"21\"},{\"cnt\":1,\"day\":\"13\"},{\"cnt\":1,\"day\":\"3\"},{\"cnt\":1,\"day\":\"5\"}]","ym":"201602"}],"remindData":[{"contactId":218,"type":"1","isDel":0,"addTime":"20160205111745","scheduleId":"1454641172411352","scheduleTime":"20160207100000","updateTime":"20160205111745","userId":25,"content":"x2"},{"contactId":218,"type":"1","isDel":0,"addTime":"20160202110354","scheduleId":"1454401427191187","scheduleTime":"20160205180000","updateTime":"20160202110354","userId":25,"content":"x1"}]}}
		super.onResponse(string);
		JSONObject data = JSONObject.parseObject(string);

		ArrayList<String> daysWithReminds = new ArrayList<>();
		try {
			// countData and remindData are read from the top level of the parsed object. Each
			// countData entry's ymd value is itself a JSON array held as a string, so it is parsed
			// a second time into DayRemindCount objects. The ymd field of every one is appended to
			// a single flat list covering all months, in response order.
			JSONArray countData = data.getJSONArray("countData");
			for (int i = 0; i < countData.size(); i++) {
				JSONObject countData0 = (JSONObject) countData.get(i);
				List<DayRemindCount> dayRemindCounts = JSONArray.parseArray(countData0.getString("ymd"), DayRemindCount.class);
				for (DayRemindCount dayRemindCount : dayRemindCounts) {
					daysWithReminds.add(dayRemindCount.ymd);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		ArrayList<Remind> reminds = new ArrayList<>();
		try {
			// remindData is parsed into NetRemind objects, and each is converted with toGreenDao.
			// A failure partway keeps the reminds converted before it.
			String remindData = data.getString("remindData");
			List<NetRemind> remindDatas = JSONArray.parseArray(remindData, NetRemind.class);
			for (NetRemind netRemind : remindDatas) {
				reminds.add(netRemind.toGreenDao());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Result result = new Result();
		result.daysWithReminds = daysWithReminds;
		result.reminds = reminds;
		mListener.onSuccess(mType, result);
	}

	/**
	 * Plain holder passed to onSuccess. Both lists are always non-null, since they are created
	 * before either try block runs.
	 */
	public static class Result {
		public ArrayList<String> daysWithReminds;
		public ArrayList<Remind> reminds;
	}
}
