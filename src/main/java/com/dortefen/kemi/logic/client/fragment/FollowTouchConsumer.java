package com.dortefen.kemi.logic.client.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Attached to the bottom bar; always returning true keeps its touches from the list beneath.
 */
class FollowTouchConsumer implements View.OnTouchListener {
	final FollowRecordFragment fragment;

	FollowTouchConsumer(FollowRecordFragment followRecordFragment) {
		fragment = followRecordFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// touch event consumer, prevent the listener receive the touch event
		// when touch the bottom control bar
		return true;
	}

}
