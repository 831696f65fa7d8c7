/*
 * Turns load-more pulls into requests for the next template page; pull-down refresh does nothing.
 */
package com.dortefen.kemi.logic.sms.fragement;

import com.dortefen.mislibs.view.refreshlayout.BGARefreshLayout;

class SmsRefreshDelegate implements BGARefreshLayout.BGARefreshLayoutDelegate {

    final ChooseSmsTemplateFragment fragment;

    SmsRefreshDelegate(ChooseSmsTemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Under 20 rows it declines and loads nothing. The count is the total number of rows, so
        // after pages of 20 and 5 a pull still requests page 3.
        if (fragment.adapter.getCount() < 20) {
            return false;
        }
        fragment.showLoading();
        fragment.pageIndex++;
        fragment.loadTemplates(fragment.pageIndex, fragment.keyword);
        return true;
    }


}
