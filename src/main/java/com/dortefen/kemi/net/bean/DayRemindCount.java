package com.dortefen.kemi.net.bean;

/**
 * 按天提醒数量统计
 */
public class DayRemindCount {
    /**
     * 某天的提醒数量
     */
    public int count;
    /**
     * 某天
     */
    public String ymd;
}
