/*
 * Sets MyScrollView.touching for as long as an opening animation runs, then clears it and records
 * status Open when the animation ends.
 */
package com.dortefen.kemi.logic.schedule.view;

import com.nineoldandroids.animation.Animator;

class ScrollOpenListener implements Animator.AnimatorListener {

	final MyScrollView scrollView;

	ScrollOpenListener(MyScrollView view) {
		this.scrollView = view;
	}

	@Override
	public void onAnimationStart(Animator arg0) {
		scrollView.touching = true;
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {

	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		// The status changes only here, at the end, so status still holds the old value during the
		// animation.
		scrollView.touching = false;
		scrollView.status = MyScrollView.Status.Open;
	}

	@Override
	public void onAnimationCancel(Animator arg0) {

	}

}
