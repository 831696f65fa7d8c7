package com.dortefen.kemi.logic.sms.search;

import com.dortefen.mislibs.view.refreshlayout.BGARefreshLayout;
import com.dortefen.mislibs.view.refreshlayout.i;

/**
 * 加载更多Delegate
 *
 */
class SearchRefreshDelegate implements i {

    final SearchSmstListActivity activity;
    SearchRefreshDelegate(SearchSmstListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean b(BGARefreshLayout refreshLayout) {

        // Under 20 rows means the first page was not full, so no more pages are requested.
        // Returning true starts loading the next page.
        if (activity.adapter.getCount() < 20)
            return false;
        activity.showLoading();
        activity.pageIndex++;
        activity.loadPage();
        return true;
    }


}
