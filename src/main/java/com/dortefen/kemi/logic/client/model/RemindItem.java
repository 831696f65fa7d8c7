/*
 * Converts a Remind record into display fields for RemindAdapter, replacing each missing value
 * with a default, so the type, date, time, content and flags are never left null or empty after
 * setRemind.
 */
package com.dortefen.kemi.logic.client.model;

import android.text.TextUtils;

import com.dortefen.kemi.ResultCodes;
import com.dortefen.kemi.unit.greendb.bean.Remind;
import com.dortefen.mislibs.sjbbase.util.DateUtil2;

public class RemindItem {

    public String type;
    public String date;
    public String time;
    public String content;
    public boolean complete;
    public boolean deleted;

    /**
     * Not set by setRemind; RemindAdapter shows a time header only for rows after the first where
     * this is true.
     */
    public boolean special;

    public boolean checked;

    public void setRemind(Remind remind) {
        // A null or empty type defaults to remindNormal as a string, which matches the string
        // comparisons in RemindAdapter.
        if (TextUtils.isEmpty(remind.getRemindType())) {
            this.type = String.valueOf(ResultCodes.remindNormal);
        } else {
            this.type = remind.getRemindType();
        }
        // Without a remind time, both date and time fall back to the current moment.
        if (remind.getRemindTime() == null) {
            this.date = DateUtil2.getCurrentDateTime();
            this.time = DateUtil2.getCurrentTime();
        } else {
            this.date = DateUtil2.formatDateTime(remind.getRemindTime());
            this.time = DateUtil2.formatDate(remind.getRemindTime(), "HH:mm:ss");
        }
        if (TextUtils.isEmpty(remind.getContent())) {
            this.content = "无提醒内容";
        } else {
            this.content = remind.getContent();
        }
        // Null Boolean flags become false instead of being unboxed, since unboxing null would
        // throw.
        if (remind.getIsComplete() == null) {
            this.complete = false;
        } else {
            this.complete = remind.getIsComplete();
        }
        if (remind.getIsDelete() == null) {
            this.deleted = false;
        } else {
            this.deleted = remind.getIsDelete();
        }
    }

}
