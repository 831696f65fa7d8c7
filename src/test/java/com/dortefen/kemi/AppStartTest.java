/*
 * Checks application start-up and crash handling under Robolectric. The first test only reads
 * state that the application set up when Robolectric created it: a stored push channel id, the
 * image loader, the request queue, the default uncaught-exception handler and a typeface. The
 * second test calls that handler directly with a fresh exception. It then inspects the log, the
 * alarm service, an already open activity and the process record.
 */
package com.dortefen.kemi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.mislibs.net.volley.RequestQueueHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** The app starts, reports a crash and restarts, and hands on the push channel id. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsWithEverythingItInitialises() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // The key is matched exactly as written. A missing key falls back to the empty default, so
        // the check fails unless start-up stored a non-empty value under it.
        assertFalse(PrefsHelper.getPrefs(app).getString("channel_id ", "").isEmpty());
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(RequestQueueHolder.getQueue());
        // assertSame checks identity, so AppSystem's own singleton must be the installed handler,
        // not a wrapper around it.
        assertSame(AppSystem.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertNotNull(((MyApplication) app).getTypeface());
    }

    @Test
    public void crashIsReportedAndTheSplashScreenRestarts() {
        // This activity is created before the crash; the handler is expected to finish it, as the
        // check at the end shows.
        Activity open = Robolectric.buildActivity(Activity.class).create().get();
        RuntimeException crash = new RuntimeException("boom");

        // The handler is called directly instead of letting the exception escape, so the test
        // thread survives and the effects can be asserted.
        AppSystem.getInstance().uncaughtException(Thread.currentThread(), crash);

        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            // An entry counts only if it is at ERROR level and carries this very exception object;
            // any other entries under the tag are ignored.
            reported |= item.type == Log.ERROR && item.throwable == crash;
        }
        assertTrue(reported);
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // getNextScheduledAlarm gives null when nothing was scheduled, so a missing restart fails
        // on the next line with an exception rather than a clean assertion.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        ComponentName restart = shadowOf(alarm.operation).getSavedIntent().getComponent();
        // The restart pending intent must name the splash activity by its full component name.
        assertEquals(new ComponentName("com.dortefen.kemi", "com.dortefen.kemi.logic.user.SplashActivity"), restart);
        assertTrue(open.isFinishing());
        // ShadowProcess only records the kill request, so the test JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
