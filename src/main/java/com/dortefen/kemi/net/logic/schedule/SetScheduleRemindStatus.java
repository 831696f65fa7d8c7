/*
 * Sets a caller-supplied remind status on one or more schedules in a single request and reports
 * success without a payload.
 */
package com.dortefen.kemi.net.logic.schedule;

import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskInterface2;
import com.dortefen.mislibs.net.param.MyParamsArrayList;

import java.util.List;

public class SetScheduleRemindStatus extends BaseTaskInterface2 {
	public SetScheduleRemindStatus(BaseResultListener listener) {
		super(listener);
	}

	public void startTask(List<String> scheduleIds, String newStatus) {
		MyParamsArrayList paramsArrayList = new MyParamsArrayList();
		// Ids repeat under the scheduleId key, and newStatus is sent verbatim. An empty list sends
		// only newStatus.
		for (String scheduleId : scheduleIds) {
			paramsArrayList.addEncodedParam("scheduleId", scheduleId);
		}
		paramsArrayList.addEncodedParam("newStatus", newStatus);
		setParams(paramsArrayList);
		start("http://app.example/schedule/setScheduleRemindStatus");
	}

	@Override
	public void onResponse(String string) {
		super.onResponse(string);
		mListener.onSuccess(mType, null);
	}
}
