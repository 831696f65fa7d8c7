/*
 * Fetches one schedule by id and hands it to the listener already converted with toGreenDao.
 */
package com.dortefen.kemi.net.logic.schedule;

import com.alibaba.fastjson.JSONObject;
import com.dortefen.kemi.net.bean.NetSchedule;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

public class GetScheduleById extends BaseTaskInterface2 {
	public GetScheduleById(BaseResultListener listener) {
		super(listener);
	}

	public void startTask(String scheduleId) {
		MyParamsArrayList paramsArrayList = new MyParamsArrayList();
		paramsArrayList.addEncodedParam("scheduleId", scheduleId);
		setParams(paramsArrayList);
		start("http://app.example/schedule/getScheduleById");
	}

	@Override
	public void onResponse(String string) {
		super.onResponse(string);
		// The whole body is parsed as one NetSchedule. With no try/catch, a parse or conversion
		// exception propagates out of onResponse and the listener is not called.
		NetSchedule netSchedule = JSONObject.parseObject(string, NetSchedule.class);
		mListener.onSuccess(mType, netSchedule.toGreenDao());
	}
}
