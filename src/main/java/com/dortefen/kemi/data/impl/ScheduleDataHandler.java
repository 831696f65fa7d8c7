package com.dortefen.kemi.data.impl;

import android.content.Context;

import com.dortefen.kemi.data.handler.BaseDataHandler;
import com.dortefen.kemi.net.logic.schedule.CountScheduleByMonths;
import com.dortefen.kemi.net.logic.schedule.DeleteSchedules;
import com.dortefen.kemi.net.logic.schedule.GetDaySchedule;
import com.dortefen.kemi.net.logic.schedule.GetScheduleById;
import com.dortefen.kemi.net.logic.schedule.GetScheduleList;
import com.dortefen.kemi.net.logic.schedule.SetScheduleRemindStatus;
import com.dortefen.kemi.net.logic.schedule.UpdateSchedule;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.unit.greendb.bean.Remind;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns schedule action names into network tasks from the schedule logic package. dispatch wraps
 * the listener in a RequestResultListener keyed by the action, then calls the matching method,
 * which reads typed params by fixed keys and starts its task. addSchedule and updateSchedule start
 * the same UpdateSchedule task and differ only in its boolean flag. Unknown actions start nothing
 * and never call the listener.
 */
public class ScheduleDataHandler extends BaseDataHandler {

    private static ScheduleDataHandler instance;

    /**
     * Double-checked lazy creation of the single instance; the private constructor prevents other
     * instances.
     */
    public static ScheduleDataHandler getInstance() {
        if (instance == null) {
            synchronized (ScheduleDataHandler.class) {
                if (instance == null) {
                    instance = new ScheduleDataHandler();
                }
            }
        }
        return instance;
    }

    private ScheduleDataHandler() {

    }

    public void dispatch(Context context, String action, HashMap<String, Object> paramsMap, BaseResultListener listener) {
        // For example, action "addSchedule" reaches onSuccess as ("addSchedule", obj), even though
        // the task behind it is UpdateSchedule.
        RequestResultListener resultListener = new RequestResultListener(action, listener);
        if ("getScheduleList".equals(action)) {
            getScheduleList(context, paramsMap, resultListener);
        } else if ("addSchedule".equals(action)) {
            addSchedule(context, paramsMap, resultListener);

        } else if ("deleteSchedules".equals(action)) {
            deleteSchedules(context, paramsMap, resultListener);

        } else if ("getDaySchedule".equals(action)) {
            getDaySchedule(context, paramsMap, resultListener);

        } else if ("getScheduleById".equals(action)) {
            getScheduleById(context, paramsMap, resultListener);

        } else if ("updateSchedule".equals(action)) {
            updateSchedule(context, paramsMap, resultListener);

        } else if ("setScheduleRemindStatus".equals(action)) {
            setScheduleRemindStatus(context, paramsMap, resultListener);

        } else if ("countScheduleByMonths".equals(action)) {
            countScheduleByMonths(context, paramsMap, resultListener);
        }
    }

    public void getScheduleList(Context context, Map<String, Object> paramsMap, BaseResultListener listener) {
        // Both "status" and "types" are unchecked list casts; a missing key passes null.
        List<String> status = (List<String>) paramsMap.get("status");
        List<String> types = (List<String>) paramsMap.get("types");
        // The value under "contactId" is passed as the task's third argument.
        String keyword = (String) paramsMap.get("contactId");
        new GetScheduleList(listener).startTask(status, types, keyword);
    }


    public void getDaySchedule(Context context, Map<String, Object> paramsMap, BaseResultListener listener) {
        // The value under "date" must be a java.util.Date.
        Date date = (Date) paramsMap.get("date");
        new GetDaySchedule(listener).startTask(date);
    }


    public void getScheduleById(Context context, Map<String, Object> paramsMap, BaseResultListener listener) {
        // The schedule id is read under "id".
        String id = (String) paramsMap.get("id");
        new GetScheduleById(listener).startTask(id);
    }

    public void addSchedule(Context context, Map<String, Object> paramsMap, BaseResultListener listener) {
        Remind remind = (Remind) paramsMap.get("remind");
        // The same task as updateSchedule, started with false.
        new UpdateSchedule(listener).startTask(remind, false);
    }


    public void updateSchedule(Context context, Map<String, Object> paramsMap, BaseResultListener listener) {
        Remind remind = (Remind) paramsMap.get("remind");
        // The same task as addSchedule, started with true.
        new UpdateSchedule(listener).startTask(remind, true);
    }


    public void setScheduleRemindStatus(Context context, Map<String, Object> paramsMap, BaseResultListener listener) {
        List<String> list = (List<String>) paramsMap.get("ids");
        // String.valueOf turns any value into text: Integer 1 becomes "1", and a missing key
        // becomes the string "null" rather than null.
        new SetScheduleRemindStatus(listener).startTask(list, String.valueOf(paramsMap.get("status")));
    }


    public void deleteSchedules(Context context, Map<String, Object> paramsMap, BaseResultListener listener) {
        // Uses the same "ids" key as setScheduleRemindStatus.
        List<String> list = (List<String>) paramsMap.get("ids");
        new DeleteSchedules(listener).startTask(list);
    }

    public void countScheduleByMonths(Context context, Map<String, Object> paramsMap, BaseResultListener listener) {
        // A list under the key "yms", passed unchanged to CountScheduleByMonths.
        List<String> list = (List<String>) paramsMap.get("yms");
        new CountScheduleByMonths(listener).startTask(list);
    }


}
