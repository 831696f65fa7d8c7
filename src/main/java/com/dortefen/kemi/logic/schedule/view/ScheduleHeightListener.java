/*
 * Measures a view once, after its first layout pass, and stores its height in the static
 * ScheduleView.rowHeight, which every ScheduleView shares.
 */
package com.dortefen.kemi.logic.schedule.view;

import android.view.View;
import android.view.ViewTreeObserver;

class ScheduleHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ScheduleView scheduleView;
	final View view;

	ScheduleHeightListener(ScheduleView scheduleView, View view) {
		this.scheduleView = scheduleView;
		this.view = view;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		// Removing itself first makes this a one-shot measurement. Without it, every later layout
		// pass would overwrite rowHeight again.
		view.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		ScheduleView.rowHeight = view.getHeight();
	}

}
