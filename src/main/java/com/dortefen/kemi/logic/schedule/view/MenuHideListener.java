/*
 * Runs when the menu's hide animation ends. It hides the menu's root view, then either opens the
 * screen the user picked or reports a "take_card" event to the callback.
 */
package com.dortefen.kemi.logic.schedule.view;

import android.animation.Animator;
import android.view.View;

class MenuHideListener implements Animator.AnimatorListener {

	final ScheduleMenu menu;

	MenuHideListener(ScheduleMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onAnimationCancel(Animator arg0) {

	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		menu.rootView.setVisibility(View.GONE);
		// A stored Intent wins over actionType. The take-card button is the one click that sets
		// actionType 1 and also clears pendingIntent.
		if (menu.pendingIntent != null) {
			menu.activity.startActivityForResult(menu.pendingIntent, 0);
		} else if (menu.actionType == 1 && menu.callback != null) {
			menu.callback.onEvent("take_card", -1, null, null);
		}
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {

	}

	@Override
	public void onAnimationStart(Animator arg0) {

	}

}
