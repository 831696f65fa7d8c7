package com.dortefen.kemi.logic.client.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Always returns true, so touches on the attached view never reach the views beneath.
 */
class AppointTouchConsumer implements View.OnTouchListener {
    final AppointRecordFragment fragment;
    AppointTouchConsumer(AppointRecordFragment appointRecordFragment){
        fragment= appointRecordFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //touch event consumer, prevent the listener receive the touch event  when touch the bottom control bar
        return true;
    }
}
