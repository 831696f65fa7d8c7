/*
 * Removes schedules by posting their ids to the status-setting endpoint with newStatus fixed at
 * "2". onResponse reports success with no payload.
 */
package com.dortefen.kemi.net.logic.schedule;

import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

import java.util.List;

public class DeleteSchedules extends BaseTaskInterface2 {
	public DeleteSchedules(BaseResultListener listener) {
		super(listener);
	}

	public void startTask(List<String> scheduleIds) {
		MyParamsArrayList paramsArrayList = new MyParamsArrayList();
		// One scheduleId entry is added per id. An empty list still sends the request with only
		// newStatus.
		for (String scheduleId : scheduleIds) {
			paramsArrayList.addEncodedParam("scheduleId", scheduleId);
		}
		paramsArrayList.addEncodedParam("newStatus", "2");
		setParams(paramsArrayList);
		start("http://app.example/schedule/setScheduleStatus");
	}

	@Override
	public void onResponse(String string) {
		super.onResponse(string);
		mListener.onSuccess(mType, null);
	}
}
