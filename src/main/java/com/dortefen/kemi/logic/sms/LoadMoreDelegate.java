/*
 * Handles the pull-up gesture of the SMS template list. It requests the next page only when the
 * list holds at least 20 items, otherwise it tells the layout there is nothing more to load.
 */
package com.dortefen.kemi.logic.sms;

import com.dortefen.mislibs.view.refreshlayout.BGARefreshLayout;

class LoadMoreDelegate implements BGARefreshLayout.BGARefreshLayoutDelegate {

	final SmstListActivity activity;

	LoadMoreDelegate(SmstListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		boolean hasMoreData = false;
		if (activity.smsList.size() < 20) {
			return hasMoreData;
		} else {
			hasMoreData = true;
			activity.showLoading();
			// The pre-increment advances the shared page before the request. onFail steps it back
			// if that page fails.
			activity.loadSmsTemplates(++activity.page, "");
		}
		return hasMoreData;
	}

}
