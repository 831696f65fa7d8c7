/*
 * Restores a FollowRecordFragment's saved scroll offset and is posted from initViews through a
 * global layout listener.
 */
package com.dortefen.kemi.logic.client.fragment;

import android.annotation.SuppressLint;

class FollowScrollRunnable implements Runnable {
	final FollowRecordFragment fragment;
	final int position;

	FollowScrollRunnable(FollowRecordFragment followRecordFragment, int position) {
		fragment = followRecordFragment;
		this.position = position;
	}

	@Override
	@SuppressLint("NewApi")
	public void run() {
		// Position 250 with headerHeight 200 puts row 0 at -50. headerHeight must not be zero.
		int offset = -(position % fragment.headerHeight);
		fragment.listView.setSelectionFromTop(0, offset);
	}
}
