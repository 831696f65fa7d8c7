/*
 * Tracks live activities through lifecycle callbacks registered in onCreate. Each activity is
 * added when created and removed when destroyed, so finishAll can finish all those still alive.
 * The static list is guarded by its own lock.
 */
package com.dortefen.mislibs.sjbbase;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, so finishAll can close the whole app.
 */
public class BaseApplication extends Application {

    /**
     * Static so that finishAll works without an instance.
     */
    private static final List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Only activities created after these callbacks are registered are tracked.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (activities) {
                    activities.add(activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (activities) {
                    activities.remove(activity);
                }
            }

            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        });
    }

    /** Finishes every activity that is still alive. */
    public static void finishAll() {
        List<Activity> alive;
        synchronized (activities) {
            // A copy is iterated so the lock is not held while finishing, and later removals from
            // onActivityDestroyed cannot disturb the loop.
            alive = new ArrayList<Activity>(activities);
        }
        for (Activity activity : alive) {
            // Activities that are already finishing are skipped.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
