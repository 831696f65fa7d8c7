/*
 * On every global layout pass, passes the root view's height to the scroll view, together with the
 * week and month layout heights. It never unregisters, so the sizes follow later layout changes.
 */
package com.dortefen.kemi.logic.schedule;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 容器高度监听器
 */
class ContainerHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ScheduleFragment fragment;
    final View view;

    ContainerHeightListener(ScheduleFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        fragment.scrollView.setContainerHeight(view.getHeight());
        if (fragment.scrollView != null) {
            fragment.scrollView.setHeights(view.getHeight(),
                    fragment.weekLayout.getHeight(), fragment.monthLayout.getHeight());

        }
    }
}
