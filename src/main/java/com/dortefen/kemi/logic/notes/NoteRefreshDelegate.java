package com.dortefen.kemi.logic.notes;

import com.dortefen.mislibs.view.refreshlayout.BGARefreshLayout;
import com.dortefen.mislibs.view.refreshlayout.i;

class NoteRefreshDelegate implements i {

    final NoteListActivity activity;

    NoteRefreshDelegate(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(BGARefreshLayout refreshLayout) {
        activity.showLoading();
        activity.pageIndex = 1;
        activity.loadNotes(activity.pageIndex, activity.keyword);
    }

    @Override
    public boolean b(BGARefreshLayout refreshLayout) {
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
