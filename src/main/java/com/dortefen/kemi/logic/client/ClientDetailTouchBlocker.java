/*
 * Touch listener that returns true for every event, consuming it, so the attached view's own touch
 * handling is skipped while it is enabled.
 */
package com.dortefen.kemi.logic.client;

import android.view.MotionEvent;
import android.view.View;

class ClientDetailTouchBlocker implements View.OnTouchListener {
    final ClientDetailActivity activity;

    ClientDetailTouchBlocker(ClientDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
