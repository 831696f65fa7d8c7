/*
 * Supplies paging for the search list's refresh layout: pull-down refresh does nothing, and
 * load-more requests the next page through the activity.
 */
package com.dortefen.kemi.logic.sms.search;

import com.dortefen.mislibs.view.refreshlayout.BGARefreshLayout;

/**
 * 加载更多Delegate
 *
 */
class SearchRefreshDelegate implements BGARefreshLayout.BGARefreshLayoutDelegate {

    final SearchSmstListActivity activity;
    SearchRefreshDelegate(SearchSmstListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // With fewer than 20 rows in the adapter it returns false and sends no request. With 20 or
        // more, pageIndex goes for example from 1 to 2 and loadPage asks for page 2.
        if (activity.adapter.getCount() < 20)
            return false;
        activity.showLoading();
        activity.pageIndex++;
        activity.loadPage();
        return true;
    }


}
