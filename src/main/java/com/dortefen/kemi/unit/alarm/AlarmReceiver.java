/*
 * Receives a reminder's alarm broadcast and shows it either as a notification or as AlarmActivity,
 * depending on whether the app's process is in the foreground. In the background, the Remind from
 * the "data" extra becomes a notification whose tap opens ScheduleDetailActivity with that Remind.
 * Otherwise the incoming intent itself is redirected to AlarmActivity, so its extras travel
 * unchanged.
 */
package com.dortefen.kemi.unit.alarm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.NotificationCompat;

import com.dortefen.kemi.R;
import com.dortefen.kemi.logic.schedule.ScheduleDetailActivity;
import com.dortefen.kemi.unit.greendb.bean.Remind;

import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isAppInBackground(context)) {
            showNotification(context, (Remind) intent.getSerializableExtra("data"));
        } else {
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, AlarmActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * True only when this app's process is listed with an importance other than foreground. A
     * process missing from the list counts as not in the background.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    private void showNotification(Context context, Remind remind) {
        PendingIntent pendingIntent = buildContentIntent(context, remind);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The sound is a fixed entry of the device's internal audio media. It replaces the default
        // sound, which is masked out of the defaults below.
        Uri sound = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "20");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getString(R.string.alert_remind)).setContentText(remind.getContent())
                .setSmallIcon(R.drawable.notification_icon).setDefaults(Notification.DEFAULT_ALL & ~Notification.DEFAULT_SOUND).setContentIntent(pendingIntent).setAutoCancel(true).setSound(sound);
        Notification note = builder.build();
        // The fixed id 1 means a later reminder's notification replaces an earlier one that is
        // still showing, and auto-cancel removes it when tapped.
        manager.notify(1, note);
    }

    private PendingIntent buildContentIntent(Context context, Remind remind) {
        Intent intent = new Intent();
        intent.setClass(context, ScheduleDetailActivity.class);
        intent.putExtra("data", remind);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every reminder share one PendingIntent
        // whose extras are overwritten by the latest Remind. That matches the single notification
        // slot.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
