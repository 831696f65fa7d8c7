/*
 * Passes a ScrollView's vertical offset and touch events to a TouchTracker, which calls the
 * registered callbacks.
 */
package com.dortefen.mislibs.view.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its offset to ObservableScrollViewCallbacks.
 */
public class ObservableScrollView extends ScrollView implements ScrollableView {
    private final TouchTracker tracker = new TouchTracker();

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class runs first, then t, the new vertical offset, is reported.
        super.onScrollChanged(l, t, oldl, oldt);
        tracker.onScroll(t);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker sees every touch before normal scrolling handles it.
        tracker.onTouch(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        // The callbacks live on the tracker, which reports both scrolls and touches.
        tracker.callbacks = callbacks;
    }

    public void setTouchInterceptionViewGroup(ViewGroup group) {
        tracker.interceptionGroup = group;
    }

    @Override
    public void scrollVerticallyTo(int y) {
        // The horizontal offset is fixed at 0.
        scrollTo(0, y);
    }

    @Override
    public int getCurrentScrollY() {
        return getScrollY();
    }
}
