/*
 * Shows a short toast on the UI thread; LoginTask posts it when no push channel id was found.
 */
package com.dortefen.kemi.logic.user.fragment;

import android.widget.Toast;

class ToastRunnable implements Runnable {
	final LoginTask task;

	ToastRunnable(LoginTask task) {
		this.task = task;
	}

	public void run() {
		Toast.makeText(this.task.fragment.getActivity(), "您的手机可能收不到推送",
				Toast.LENGTH_SHORT).show();
	}
}
