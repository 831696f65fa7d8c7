/*
 * A service that, each time it is started, reloads every reminder needing an alarm and schedules
 * it. onStartCommand asks DataService for the AllNeedRemind set with itself as the callback.
 * onEvent then passes each returned Remind to AlarmScheduler and ignores events with other action
 * names.
 */
package com.dortefen.kemi.unit.alarm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.dortefen.kemi.Constant.Remind.DataType;
import com.dortefen.kemi.data.DataService;
import com.dortefen.kemi.unit.greendb.bean.Remind;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;

import java.util.List;

public class AlarmService extends Service implements CallBackEventListener {

    public static String simpleName = AlarmService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DataService.getInstance().loadRemindsInRange(this, DataType.AllNeedRemind, null, null, this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onEvent(String action, int id, Object data, Bundle bundle) {
        if (DataType.AllNeedRemind.name().equals(action)) {
            List<Remind> reminds = (List<Remind>) data;
            for (Remind remind : reminds) {
                AlarmScheduler.getInstance().scheduleRemind(remind);
            }
        }
    }
}
