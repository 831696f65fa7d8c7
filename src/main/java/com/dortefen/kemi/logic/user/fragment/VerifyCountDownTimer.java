/*
 * Counts down the verification-code wait for RegisterFragment, writing the remaining seconds into
 * its countdown label each tick and restoring the request button when the time runs out.
 */
package com.dortefen.kemi.logic.user.fragment;

import android.os.CountDownTimer;

import com.dortefen.kemi.R;

class VerifyCountDownTimer extends CountDownTimer {
	final RegisterFragment fragment;

	public VerifyCountDownTimer(RegisterFragment fragment,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.fragment = fragment;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 59 400 ms left shows "59s".
		String result = String.format("%ds", millisUntilFinished / 1000L);
		this.fragment.countdownText.setText(result);
	}

	@Override
	public void onFinish() {
		this.fragment.getCodeButton.setText("获取验证码");
		this.fragment.countdownText.setText("");
		this.fragment.getCodeButton.setClickable(true);
		this.fragment.getCodeButton.setTextColor(this.fragment.getResources()
				.getColor(R.color.text_sub));
	}
}
