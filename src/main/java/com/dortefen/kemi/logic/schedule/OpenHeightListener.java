/*
 * Stores the week layout's height as the scroll view's open height on the first global layout
 * pass, then removes itself so later passes leave it unchanged.
 */
package com.dortefen.kemi.logic.schedule;

import android.view.ViewTreeObserver;

/**
 *   展开高度监听器
 */
class OpenHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {


    final ScheduleFragment fragment;

    OpenHeightListener(ScheduleFragment scheduleFragment) {
        this.fragment = scheduleFragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.scrollView.setOpenHeight(fragment.weekLayout.getHeight());
        fragment.weekLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
