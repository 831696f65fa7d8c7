package com.dortefen.kemi.logic.sms;

import com.dortefen.mislibs.view.refreshlayout.BGARefreshLayout;
import com.dortefen.mislibs.view.refreshlayout.i;

class LoadMoreDelegate implements i {

	final SmstListActivity activity;

	LoadMoreDelegate(SmstListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(BGARefreshLayout refreshLayout) {

	}

	@Override
	public boolean b(BGARefreshLayout refreshLayout) {
		boolean hasMoreData = false;
		// Returns false without loading when fewer than 20 templates are held. Otherwise it
		// increments page and requests it, e.g. from page 1 to page 2.
		if (activity.smsList.size() < 20) {
			return hasMoreData;
		} else {
			hasMoreData = true;
			activity.showLoading();
			activity.loadSmsTemplates(++activity.page, "");
		}
		return hasMoreData;
	}

}
