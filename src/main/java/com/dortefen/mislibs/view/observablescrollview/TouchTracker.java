/*
 * Reports a view's scroll offsets to its callbacks and tracks whether a finger is down. onTouch
 * starts and ends a drag. onScroll turns each new offset into a direction and passes it on with
 * the firstScroll and dragging flags that onTouch sets. The owning view must feed both touch
 * events and offsets for those flags to hold.
 */
package com.dortefen.mislibs.view.observablescrollview;

import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * The touch and scroll bookkeeping the observable views share: reports offsets to the callbacks
 * and, while the user drags, keeps the interception group from taking the gesture.
 */
class TouchTracker {
    /**
     * Both fields are set directly by the owning view and may be null; each use checks them.
     */
    ObservableScrollViewCallbacks callbacks;
    ViewGroup interceptionGroup;
    private int prevScrollY;
    private boolean firstScroll;
    private boolean dragging;
    private ScrollState state = ScrollState.STOP;

    void onTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Both flags are raised together, so the first offset change after a touch-down is
                // reported with firstScroll true.
                firstScroll = dragging = true;
                state = ScrollState.STOP;
                if (callbacks != null) {
                    callbacks.onDownMotionEvent();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (interceptionGroup != null) {
                    // The group may intercept again once the finger lifts.
                    interceptionGroup.requestDisallowInterceptTouchEvent(false);
                }
                if (callbacks != null) {
                    callbacks.onUpOrCancelMotionEvent(state);
                }
                break;
        }
    }

    void onScroll(int scrollY) {
        if (scrollY == prevScrollY) {
            return;
        }
        // A larger offset counts as UP: going from 100 to 140 gives UP. The equal case returns
        // above, and prevScrollY starts at 0, so a first offset of 0 is never reported.
        state = scrollY > prevScrollY ? ScrollState.UP : ScrollState.DOWN;
        prevScrollY = scrollY;
        if (dragging && interceptionGroup != null) {
            interceptionGroup.requestDisallowInterceptTouchEvent(true);
        }
        if (callbacks != null) {
            callbacks.onScrollChanged(scrollY, firstScroll, dragging);
        }
        firstScroll = false;
    }
}
