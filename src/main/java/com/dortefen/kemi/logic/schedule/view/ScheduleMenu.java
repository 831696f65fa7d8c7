/*
 * Drives a popup menu of five buttons over a tappable backdrop. playShowAnimation slides the
 * buttons up into place. Any click records what to do and calls dismiss, which ends a running show
 * animation and plays the drop animation. The chosen action is deferred: onClick stores an Intent
 * or actionType in package fields, and MenuHideListener reads them when the drop ends, hides
 * rootView and then starts the activity or fires the callback. Both animator sets are built on
 * first use and reused afterwards, so their positions come from getY() at that first call.
 */
package com.dortefen.kemi.logic.schedule.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;

import com.dortefen.kemi.R;
import com.dortefen.kemi.logic.company.CompanyInfoActivity;
import com.dortefen.kemi.logic.notes.NoteDetailActivity;
import com.dortefen.kemi.logic.phonebook.PhoneBookActivity;
import com.dortefen.kemi.logic.schedule.ScheduleDetailActivity;
import com.dortefen.mislibs.sjbbase.BaseActivity;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;

public class ScheduleMenu implements View.OnClickListener {

	private TextView takeCardView;
	private TextView scheduleView;
	private TextView noteView;
	private TextView phoneBookView;
	private TextView companyView;
	private View overlayView;
	/**
	 * These package fields are read by MenuHideListener when the hide animation ends.
	 */
	BaseActivity activity;
	View rootView;
	/**
	 * Set by onClick. Null means no screen is opened after hiding.
	 */
	Intent pendingIntent;
	/**
	 * -1 means no action. 1 marks the take-card button.
	 */
	int actionType = -1;
	CallBackEventListener callback;
	private AnimatorSet showAnimators;
	private AnimatorSet hideAnimators;

	public ScheduleMenu(BaseActivity act, View view) {
		this.activity = act;
		this.rootView = view;

		takeCardView = (TextView) view.findViewById(R.id.schedule_menu_btn_1);
		scheduleView = (TextView) view.findViewById(R.id.schedule_menu_btn_5);
		noteView = (TextView) view.findViewById(R.id.schedule_menu_btn_6);
		phoneBookView = (TextView) view.findViewById(R.id.schedule_menu_btn_2);
		companyView = (TextView) view.findViewById(R.id.schedule_menu_btn_4);
		overlayView = view.findViewById(R.id.schedule_menu_layout);

		overlayView.setOnClickListener(this);
		takeCardView.setOnClickListener(this);
		scheduleView.setOnClickListener(this);
		noteView.setOnClickListener(this);
		phoneBookView.setOnClickListener(this);
		companyView.setOnClickListener(this);
	}

	public void setCallback(CallBackEventListener call) {
		this.callback = call;
	}

	public void applyTypeface(Typeface tf) {
		takeCardView.setTypeface(tf);
		scheduleView.setTypeface(tf);
		noteView.setTypeface(tf);
		phoneBookView.setTypeface(tf);
		companyView.setTypeface(tf);
	}

	public void playShowAnimation() {
		// Clears an earlier take-card choice, so a later backdrop tap doesn't fire take_card
		// again.
		actionType = -1;
		overlayView.setFocusable(true);
		// Built once. The from and to values are fixed from getY() at this first call, so later
		// layout changes aren't reflected.
		if (showAnimators == null) {
			showAnimators = new AnimatorSet();
			showAnimators.playTogether(
					createRiseAnimator(takeCardView, 650f),
					createRiseAnimator(phoneBookView, 600f),
					createRiseAnimator(scheduleView, 1400f),
					createRiseAnimator(noteView, 1200f),
					createRiseAnimator(companyView, 650f));
		}
		showAnimators.start();
	}

	public void playHideAnimation() {
		overlayView.setFocusable(false);
		if (hideAnimators == null) {
			hideAnimators = new AnimatorSet();

			ObjectAnimator noteAnimator = createDropAnimator(noteView, 1200f,
					300);
			ObjectAnimator takeCardAnimator = createDropAnimator(takeCardView,
					700f, 300);
			hideAnimators.playTogether(
					createDropAnimator(scheduleView, 1400f, 200), noteAnimator,
					takeCardAnimator,
					createDropAnimator(phoneBookView, 600f, 400),
					createDropAnimator(companyView, 650f, 400));

			// Added only once because the set is reused. Adding it on every call would stack
			// listeners and run the end action several times.
			hideAnimators.addListener(new MenuHideListener(this));
		}
		hideAnimators.start();
	}

	/**
	 * translationY runs from getY()+height down to getY() over 700 ms, with a backward start and
	 * an overshoot at the end. For example, a view at y 100 with height 650 animates from 750 to
	 * 100.
	 */
	private ObjectAnimator createRiseAnimator(TextView view, float height) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view,
				"TranslationY",
				new float[] { view.getY() + height, view.getY() });
		animator.setRepeatCount(0);
		animator.setDuration(700);
		animator.setInterpolator(new AnticipateOvershootInterpolator());
		return animator;
	}

	/**
	 * Given a single value, the animator starts from the current translationY and ends at
	 * getY()+dropHeight, speeding up as it goes. The durations (200, 300 and 400 ms) stagger the
	 * buttons, and the set ends, triggering MenuHideListener, after the longest, 400 ms.
	 */
	private ObjectAnimator createDropAnimator(TextView view, float dropHeight,
			int duration) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view,
				"TranslationY", new float[] { view.getY() + dropHeight });
		animator.setRepeatCount(0);
		animator.setDuration(duration);
		animator.setInterpolator(new AccelerateInterpolator());
		return animator;
	}

	@Override
	public void onClick(View view) {
		// A fresh Intent is made per click. Branches that open nothing set it back to null so
		// MenuHideListener skips starting an activity.
		pendingIntent = new Intent();
		if (view.getId() == R.id.schedule_menu_btn_5) {
			pendingIntent.setClass(activity, ScheduleDetailActivity.class);
			dismiss();
		} else if (view.getId() == R.id.schedule_menu_btn_1) {
			pendingIntent = null;
			actionType = 1;
			dismiss();
		} else if (view.getId() == R.id.schedule_menu_btn_6) {
			pendingIntent.setClass(activity, NoteDetailActivity.class);
			dismiss();
		} else if (view.getId() == R.id.schedule_menu_btn_2) {
			pendingIntent.setClass(activity, PhoneBookActivity.class);
			pendingIntent.putExtra("type", 0);
			dismiss();
		} else if (view.getId() == R.id.schedule_menu_layout) {
			pendingIntent = null;
			dismiss();
		} else if (view.getId() == R.id.schedule_menu_btn_4) {
			pendingIntent.setClass(activity, CompanyInfoActivity.class);
			pendingIntent.putExtra("info", "");
			dismiss();
		}
	}

	/**
	 * Ends a running show animation first, which jumps the buttons to their final positions, so
	 * the drop doesn't compete with it over translationY.
	 */
	public void dismiss() {
		if (showAnimators != null && showAnimators.isRunning()) {
			showAnimators.end();
		}
		playHideAnimation();
	}

}
