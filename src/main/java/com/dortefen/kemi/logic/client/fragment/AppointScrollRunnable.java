/*
 * Runnable that restores an AppointRecordFragment list's scroll by placing row 0 at a negative top
 * offset.
 */
package com.dortefen.kemi.logic.client.fragment;

import android.annotation.SuppressLint;

class AppointScrollRunnable implements Runnable {
    final AppointRecordFragment fragment;
    final int position;
    AppointScrollRunnable(AppointRecordFragment appointRecordFragment, int position) {
        fragment= appointRecordFragment;
        this.position = position;
    }

    @Override
    @SuppressLint("NewApi")
    public void run() {
        // Only the remainder within one header height is kept: position 250 with headerHeight 200
        // gives -50. headerHeight must not be zero.
        int offset = -(position % fragment.headerHeight);
        fragment.listView.setSelectionFromTop(0, offset);
    }
}
