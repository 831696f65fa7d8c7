/*
 * Measures a ListView's rows by building each one through its adapter, so that a list nested in a
 * scroll view can be given a fixed height that shows every row. setListViewHeightBasedOnChildren
 * relies on getTotalListViewHeight, and both height methods add up rows through sumHeights.
 * Measuring creates a fresh view for every row, so the cost grows with the adapter's count.
 */
package com.dortefen.mislibs.sjbbase.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Heights of a list's rows, measured through its adapter, for lists placed inside scroll views.
 */
public class ListViewUtil {

    /**
     * Height of all rows, header and footer views included, with the dividers between them.
     */
    public static int getTotalListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int count = adapter.getCount();
        // Dividers sit only between rows. Three rows of 40 px with a 2 px divider give 120 + 2 * 2
        // = 124. Math.max keeps an empty adapter at 0 instead of a negative divider total.
        return sumHeights(listView, adapter, 0, count) + listView.getDividerHeight() * Math.max(count - 1, 0);
    }

    /**
     * Height of the data rows alone, without header and footer views.
     */
    public static int getContentHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        // When a list has header or footer views, its adapter is a HeaderViewListAdapter.
        // Unwrapping it leaves only the data rows in the count.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        int count = adapter.getCount();
        return sumHeights(listView, adapter, 0, count) + listView.getDividerHeight() * Math.max(count - 1, 0);
    }

    /**
     * Fixes the list's height to the height of all its rows.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView.getAdapter() == null) {
            return;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int height = getTotalListViewHeight(listView);
        if (params == null) {
            // A list that is not yet in a layout has no params, so new ones are made with
            // MATCH_PARENT width.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        listView.setLayoutParams(params);
    }

    private static int sumHeights(ListView listView, ListAdapter adapter, int from, int to) {
        // Before the list is laid out its width is 0, so rows are then measured with no width
        // limit. A row whose text wraps can therefore measure shorter than it later turns out.
        int width = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int total = 0;
        for (int i = from; i < to; i++) {
            // Passing null as the convert view makes the adapter build a new row each time rather
            // than reuse one.
            View item = adapter.getView(i, null, listView);
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // A fixed positive height is measured exactly. MATCH_PARENT and WRAP_CONTENT are
            // negative constants, so those rows measure their own height.
            int h = item.getLayoutParams().height;
            item.measure(width, h > 0 ? View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        return total;
    }
}
