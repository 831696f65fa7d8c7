/*
 * Links the refresh layout's pull-down and load-more callbacks to NoteListActivity.loadNotes. Each
 * one shows loading and sets activity.pageIndex before the request. Pull-down always restarts at
 * page 1, while load-more advances one page.
 */
package com.dortefen.kemi.logic.notes;

import com.dortefen.mislibs.view.refreshlayout.BGARefreshLayout;

class NoteRefreshDelegate implements BGARefreshLayout.BGARefreshLayoutDelegate {

    final NoteListActivity activity;

    NoteRefreshDelegate(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        activity.showLoading();
        activity.pageIndex = 1;
        activity.loadNotes(activity.pageIndex, activity.keyword);
    }

    /**
     * Fewer than 10 rows on screen means no further page is expected. It returns false and sends
     * no request, so 9 rows stop paging and 10 rows ask for the next page.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (activity.noteItems.size() < 10) {
            return false;
        } else {
            activity.showLoading();
            activity.pageIndex++;
            activity.loadNotes(activity.pageIndex, activity.keyword);
            return true;
        }
    }
}
