package com.dortefen.kemi.logic.client.layoutManager;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.by;
import android.support.v7.widget.ce;
import android.view.View;

/**
 * ListView 测量使用的Layout
 */
public class WrapContentStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public WrapContentStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    /**
     * Adds one measured height for every g() children. With 7 children and g() of 3, indices 0, 3
     * and 6 count, giving three rows. g() must not be 0, and state.e() of 0 leaves the height at
     * 0.
     */
    @Override
    public void a(by recycler, ce state, int widthSpec, int heightSpec) {
        int size = 0;
        if (state.e() != 0) {
            int childCount = B();
            // The same view is measured on every pass, so each counted row adds the same height.
            View child = recycler.c(0);
            for (int i = 0; i < childCount; ++i) {
                a(child, widthSpec, heightSpec);
                if (i % g() == 0) {
                    size += child.getMeasuredHeight() + j(child);
                }
            }
        }
        final int width = View.MeasureSpec.getSize(widthSpec);
        c(width, size);
    }
}
