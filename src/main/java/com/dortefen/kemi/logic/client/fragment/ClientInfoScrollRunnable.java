/*
 * Restores a ClientInfoFragment's scroll view to a stored vertical pixel position when run, with
 * horizontal scroll at zero.
 */
package com.dortefen.kemi.logic.client.fragment;

class ClientInfoScrollRunnable implements Runnable {
	final ClientInfoFragment fragment;
	final int position;

	ClientInfoScrollRunnable(ClientInfoFragment clientInfoFragment, int position) {
		fragment = clientInfoFragment;
		this.position = position;
	}

	@Override
	public void run() {

		fragment.scrollView.scrollTo(0, position);
	}

}
