/*
 * Measures a LinearLayoutManager-driven RecyclerView as a fixed height per item, so the list
 * reports the height of all its rows to whatever contains it. The row height is computed once per
 * instance from 50dp, before either constructor body runs.
 */
package com.dortefen.kemi.logic.client.layoutManager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortefen.kemi.MyApplication;
import com.dortefen.mislibs.sjbbase.display.DisplayUtil;

/**
 * ListView 测量使用的Layout
 */
public class FieldListLayoutManager extends LinearLayoutManager {
    private int rowHeightPx;

    {
        // 一个Item的高度
        rowHeightPx = DisplayUtil.dip2px(MyApplication.getInstance(), 50.0F);
    }

    public FieldListLayoutManager(Context context) {
        super(context);
    }

    public FieldListLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Height is row height times getItemCount() and ignores heightSpec, so a parent's height limit is never
     * applied.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int width = View.MeasureSpec.getSize(widthSpec);
        // With a 50dp row at density 2.0 (100px) and 6 items this is 600px; an empty adapter
        // measures 0.
        final int height = rowHeightPx * getItemCount();

        setMeasuredDimension(width, height);
    }
}
