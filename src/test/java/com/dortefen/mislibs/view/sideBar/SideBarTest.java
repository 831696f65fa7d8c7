package com.dortefen.mislibs.view.sideBar;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SideBarTest {

    @Test
    public void touchPicksTheLetterUnderTheFingerOncePerChange() {
        SideBar bar = new SideBar(RuntimeEnvironment.getApplication(), null);
        bar.setData(new String[]{"A", "B", "C", "D"});
        bar.layout(0, 0, 30, 400);
        TextView hint = new TextView(RuntimeEnvironment.getApplication());
        bar.setTextView(hint);
        final List<String> letters = new ArrayList<>();
        // The phone book's listener only implements onLetterChanged.
        bar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                letters.add(letter);
            }
        });
        touch(bar, MotionEvent.ACTION_DOWN, 250);
        touch(bar, MotionEvent.ACTION_MOVE, 260);
        touch(bar, MotionEvent.ACTION_MOVE, 399);
        assertEquals("D", hint.getText().toString());
        touch(bar, MotionEvent.ACTION_MOVE, 900);
        touch(bar, MotionEvent.ACTION_UP, 900);
        assertEquals(java.util.Arrays.asList("C", "D"), letters);
        assertEquals(TextView.INVISIBLE, hint.getVisibility());
    }

    private static void touch(SideBar bar, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        bar.onTouchEvent(event);
        event.recycle();
    }
}
