/*
 * Touch listener for the follow-record list that leaves every event unconsumed, so the list's own
 * scrolling and item clicks still run.
 */
package com.dortefen.kemi.logic.client.fragment;

import android.view.MotionEvent;
import android.view.View;

class FollowTouchPassThrough implements View.OnTouchListener {
	final FollowRecordFragment fragment;

	FollowTouchPassThrough(FollowRecordFragment followRecordFragment) {
		fragment = followRecordFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false; // ListView will capture the consumed event by default
	}

}
