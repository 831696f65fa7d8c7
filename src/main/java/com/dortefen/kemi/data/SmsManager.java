package com.dortefen.kemi.data;

import android.content.Context;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.unit.greendb.bean.SMS;

/**
 * Local storage of SMS templates, reached through DataService.saveSms.
 */
public class SmsManager {

    private static SmsManager instance;

    protected static SmsManager getInstance() {
        if (instance == null) {
            synchronized (SmsManager.class) {
                if (instance == null) {
                    instance = new SmsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the template as given, replacing the row with the same id.
     */
    protected void saveSms(Context context, SMS sms) {
        MyApplication.getDaoSession(context).getSMSDao().insertOrReplace(sms);
    }
}
