/*
 * Keeps one system alarm per reminder in step with that reminder's state. A single instance,
 * created when the class loads, holds the application context and the AlarmManager. scheduleRemind
 * builds a broadcast to AlarmReceiver keyed by the Remind id, then either sets or cancels it.
 */
package com.dortefen.kemi.unit.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.unit.greendb.bean.Remind;

import java.text.SimpleDateFormat;

public class AlarmScheduler {

    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm");
    private static AlarmScheduler instance = new AlarmScheduler(MyApplication.getInstance());
    private AlarmManager alarmManager;
    private Context context;

    private AlarmScheduler(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public static AlarmScheduler getInstance() {
        return instance;
    }

    /**
     * Sets the alarm that hands the Remind to AlarmReceiver at its time, one per Remind id. A
     * deleted, ignored or completed Remind, or one whose time has passed, has its alarm cancelled.
     */
    public void scheduleRemind(Remind remind) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        remind.getContact(); // a stored Remind's client goes along
        intent.putExtra("data", remind);
        // Using the id as the request code makes a given Remind's PendingIntent match across
        // calls, so rescheduling replaces the earlier alarm and cancel finds it.
        // FLAG_UPDATE_CURRENT refreshes the Remind in the extra. For example, a Remind whose time
        // is 1 ms in the past is cancelled, not fired.
        PendingIntent operation = PendingIntent.getBroadcast(context, remind.getId().intValue(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Boolean.TRUE.equals(remind.getIsDelete()) || Boolean.TRUE.equals(remind.getIsIgnore())
                || Boolean.TRUE.equals(remind.getIsComplete())
                || remind.getRemindTime().getTime() <= System.currentTimeMillis()) {
            alarmManager.cancel(operation);
        } else {
            long triggerAt = remind.getRemindTime().getTime();
            // From Android 12, exact alarms need permission, and without it the alarm falls back
            // to set, which the system may deliver late. From 6.0 on, setExactAndAllowWhileIdle
            // still fires while the device is idle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, operation);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, operation);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, operation);
            }
        }
    }

}
