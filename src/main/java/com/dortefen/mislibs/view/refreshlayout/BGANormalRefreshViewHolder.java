/*
 * Holds the two text lines BGARefreshLayout adds above and below its content. The layout changes
 * the header's text through pulling and refreshing. The footer keeps its loading text and is only
 * shown or hidden.
 */
package com.dortefen.mislibs.view.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The plain header and footer of a BGARefreshLayout: one line of text each, telling the state.
 */
public class BGANormalRefreshViewHolder {
    /**
     * Read by BGARefreshLayout.beginLoadingMore; when false, loading more is never started.
     */
    final boolean loadingMoreEnabled;
    final TextView header;
    final TextView footer;

    public BGANormalRefreshViewHolder(Context context, boolean loadingMoreEnabled) {
        this.loadingMoreEnabled = loadingMoreEnabled;
        header = line(context);
        footer = line(context);
        footer.setText("加载中...");
    }

    private static TextView line(Context context) {
        TextView view = new TextView(context);
        // 12 dp of vertical padding in pixels. BGARefreshLayout later stretches the header's top
        // padding while the user pulls.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        return view;
    }

    void pulling(boolean releaseToRefresh) {
        header.setText(releaseToRefresh ? "释放刷新" : "下拉刷新");
    }

    void refreshing() {
        header.setText("正在刷新...");
    }
}
