/*
 * One day's title and reminders, shown by ScheduleAdapter as a header with rows below it.
 */
package com.dortefen.kemi.logic.schedule.calendar;

import com.dortefen.kemi.unit.greendb.bean.Remind;

import java.util.List;

/**
 * 组合一天的所有日程
 */
public class DateGroup {

    public String title;
    public List<Remind> reminders;
}
