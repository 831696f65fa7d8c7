package com.dortefen.kemi.net;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.kemi.AppSystem;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.data.UserManager;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.device.AesHelper;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.unit.event.EventNotifier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kemiserver.KemiServer;

/**
 * Starts the stand-in server for each test, points kemi.server at it, and sends requests as the
 * screens do, through DataFadeImpl.
 */
public abstract class ServerTestBase {
    protected KemiServer server;
    protected Context app;

    /** What a request reported. */
    protected static class Result implements BaseResultListener {
        public boolean done, ok;
        public String type, msg;
        public Object data;
        public BaseTaskError error;

        @Override
        public void onSuccess(String type, Object data) {
            this.type = type;
            this.data = data;
            ok = done = true;
        }

        @Override
        public void onFail(String type, BaseTaskError error, String msg, Object data) {
            this.type = type;
            this.error = error;
            this.msg = msg;
            this.data = data;
            done = true;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new KemiServer();
        System.setProperty("kemi.server", "http://127.0.0.1:" + server.start(0) + "/");
        app = RuntimeEnvironment.getApplication();
        // The app keeps its application, database session, user and event listeners in statics, and each test has
        // a new application: each test starts with its own.
        setStatic(MyApplication.class, "instance", app);
        for (String name : new String[] {"instance", "daoMaster", "daoSession"}) {
            setStatic(AppSystem.class, name, null);
        }
        setStatic(UserManager.class, "currentUser", null);
        setStatic(EventNotifier.class, "instance", new EventNotifier());
        AesHelper.setAesKey(null);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("kemi.server");
    }

    protected Result dispatch(DataFadeImpl.Type type, String action, Map<String, Object> params) {
        Result result = new Result();
        DataFadeImpl.getInstance().dispatch(app, type.ordinal(), action, params, result);
        return await(result);
    }

    /** Runs the main looper, where Volley delivers, until the request has answered. */
    protected static Result await(Result result) {
        until(() -> result.done);
        return result;
    }

    /** Runs the main looper, where Volley delivers, until the condition holds (20 s at most). */
    protected static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The view under the root that shows the text. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Drags a finger leftwards across the list at the height, as a swipe that opens a row's menu. */
    protected static void swipeLeft(View list, float y) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 400 - 50 * i, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 150, y, 0));
    }

    /** Whether a request sent through the app's Volley queue has not been answered yet. */
    protected static boolean inFlight() {
        try {
            java.lang.reflect.Field current = com.android.volley.RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            java.util.Set<?> requests = (java.util.Set<?>) current.get(com.dortefen.mislibs.net.volley.RequestQueueHolder.getQueue());
            synchronized (requests) {
                return !requests.isEmpty();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the action with the server out of reach, until the requests it sent have failed. */
    protected static void offline(Runnable action) {
        String server = System.getProperty("kemi.server");
        System.setProperty("kemi.server", "http://127.0.0.1:1/");
        action.run();
        until(() -> !inFlight());
        System.setProperty("kemi.server", server);
    }

    protected static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    protected Result login(String phone, String password) {
        PrefsHelper.putString("userName", phone);
        return dispatch(DataFadeImpl.Type.DATA_USER, "login", map("userName", phone, "ps", password, "channelId", ""));
    }

    /** Registers the number with the code the server made, then signs in, as the register screen does. */
    protected void signUp(String phone, String password) {
        PrefsHelper.putString("userName", phone);
        Result code = dispatch(DataFadeImpl.Type.DATA_USER, "getVCode", map("VCodeType", "1"));
        assertTrue(code.msg, code.ok);
        Result reg = dispatch(DataFadeImpl.Type.DATA_USER, "passwordOperation",
                map("VCodeType", "1", "ps", password, "code", server.lastCode(phone)));
        assertTrue(reg.msg, reg.ok);
        Result login = login(phone, password);
        assertTrue(login.msg, login.ok);
    }
}
