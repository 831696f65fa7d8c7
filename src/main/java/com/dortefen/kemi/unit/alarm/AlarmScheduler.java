package com.dortefen.kemi.unit.alarm;

import android.app.AlarmManager;
import android.content.Context;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.unit.greendb.bean.Remind;

import java.text.SimpleDateFormat;

/**
 * Singleton built from the application context when the class is first loaded.
 * MyApplication.getInstance() must already return the application by then.
 */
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

    public void scheduleRemind(Remind remind) {
        // no alarm is set here
    }

}
