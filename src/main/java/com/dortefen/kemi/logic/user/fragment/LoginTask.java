/*
 * Logs the user in on a background thread after RegisterFragment's password operation succeeds. It
 * saves the user name, waits for a push channel id to show up in preferences, then dispatches a
 * "login" request whose result returns to the fragment's onSuccess or onFail.
 */
package com.dortefen.kemi.logic.user.fragment;

import android.text.TextUtils;

import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.data.prefs.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

class LoginTask implements Runnable {
	final RegisterFragment fragment;
	final String userName;
	final String password;

	LoginTask(RegisterFragment fragment, String userName, String password) {
		this.fragment = fragment;
		this.userName = userName;
		this.password = password;
	}

	public void run() {
		PrefsHelper.saveString(fragment.getActivity(), "userName",
				userName);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userName", userName);
		params.put("ps", password);
		String channelId;
		channelId = PrefsHelper.getString("channel_id ", "");
		// At most six checks 500 ms apart, about three seconds in all.
		for (int i = 0; i < 6; i++) {
			if (TextUtils.isEmpty(channelId)) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				channelId = PrefsHelper.getString("channel_id ", "");
			} else {
				break;
			}
		}
		// Stops if the fragment has lost its activity during the wait.
		if (this.fragment.getActivity() == null) {
			return;
		}
		if (TextUtils.isEmpty(channelId)) {
			this.fragment.getActivity().runOnUiThread(
					new ToastRunnable(this));
		}
		params.put("channelId", channelId);
		DataFadeImpl
				.getInstance()
				.dispatch(this.fragment.getActivity(),
						DataFadeImpl.Type.DATA_USER.ordinal(), "login", params,
						this.fragment);
	}
	
}
