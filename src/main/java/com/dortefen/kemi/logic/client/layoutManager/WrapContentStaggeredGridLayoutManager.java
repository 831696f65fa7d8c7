package com.dortefen.kemi.logic.client.layoutManager;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * ListView 测量使用的Layout
 */
public class WrapContentStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public WrapContentStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    /**
     * Adds one measured height for every getSpanCount() children. With 7 children and a span
     * count of 3, indices 0, 3 and 6 count, giving three rows. An item count of 0 leaves the
     * height at 0.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int size = 0;
        if (state.getItemCount() != 0) {
            int childCount = getItemCount();
            // The same view is measured on every pass, so each counted row adds the same height.
            View child = recycler.getViewForPosition(0);
            for (int i = 0; i < childCount; ++i) {
                measureChild(child, widthSpec, heightSpec);
                if (i % getSpanCount() == 0) {
                    size += child.getMeasuredHeight() + getBottomDecorationHeight(child);
                }
            }
        }
        final int width = View.MeasureSpec.getSize(widthSpec);
        setMeasuredDimension(width, size);
    }
}
