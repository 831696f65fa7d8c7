/*
 * Stores the month layout's height as the scroll view's close height on the first global layout
 * pass. It then unregisters itself, so the value is read only once.
 */
package com.dortefen.kemi.logic.schedule;

import android.view.ViewTreeObserver;

/**
 * 收缩高度监听器
 */
class CloseHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ScheduleFragment fragment;

    CloseHeightListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.scrollView.setCloseHeight(fragment.monthLayout.getHeight());
        fragment.monthLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

}
