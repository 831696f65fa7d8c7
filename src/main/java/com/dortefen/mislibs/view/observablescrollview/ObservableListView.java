/*
 * Computes a pixel scroll offset for a ListView from the scroll listener's first visible position
 * and cached row heights. It forwards that offset, and each touch, to a TouchTracker, which calls
 * the registered callbacks.
 */
package com.dortefen.mislibs.view.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that reports its offset in pixels to ObservableScrollViewCallbacks. Row heights seen
 * so far are remembered to turn the first visible row into an offset.
 */
public class ObservableListView extends ListView implements ScrollableView {
    private final TouchTracker tracker = new TouchTracker();
    private final SparseIntArray rowHeights = new SparseIntArray();
    /**
     * The last computed offset; it stays 0 until rows are laid out.
     */
    private int scrollY;

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                updateScrollY(first);
            }
        });
    }

    private void updateScrollY(int first) {
        // With no rows laid out there is nothing to measure, so the last offset stays.
        if (getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            rowHeights.put(first + i, getChildAt(i).getHeight());
        }
        // Rows above the first visible one are summed, each with its divider; rows never seen use
        // the first visible row's height. E.g. first 2, heights 100 and 80, divider 1, top -30: y
        // = 182, scrollY = 212.
        int y = 0;
        for (int i = 0; i < first; i++) {
            y += rowHeights.get(i, getChildAt(0).getHeight()) + getDividerHeight();
        }
        scrollY = y - getChildAt(0).getTop();
        tracker.onScroll(scrollY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        tracker.onTouch(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        tracker.callbacks = callbacks;
    }

    public void setTouchInterceptionViewGroup(ViewGroup group) {
        tracker.interceptionGroup = group;
    }

    /**
     * Moves to the row holding offset y, taking the first row's height for every row.
     */
    @Override
    public void scrollVerticallyTo(int y) {
        View first = getChildAt(0);
        int h = first == null ? 0 : first.getHeight() + getDividerHeight();
        if (h > 0) {
            // E.g. y 250 with h 101: row 2, shifted up by 48.
            setSelectionFromTop(y / h, -(y % h));
        } else if (y == 0) {
            setSelection(0);
        }
    }

    @Override
    public int getCurrentScrollY() {
        return scrollY;
    }
}
