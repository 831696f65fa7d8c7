/*
 * A fragment base that shows one content view inside a container layout, stores a data object and
 * an event listener for subclasses, and offers empty hooks for data, status and visibility changes
 * that subclasses override.
 */
package com.dortefen;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dortefen.mislibs.sjbbase.BaseFragment;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;
import com.dortefen.mislibs.sjbbase.listener.ActionListener;

public class DataFragment extends BaseFragment implements CallBackEventListener {

	protected RelativeLayout container;

	protected View contentView;

	protected CallBackEventListener eventListener;

	protected Object data;

	public void setContentView(View view) {
		contentView = view;
		// The view is attached only when a container exists and its first child is not already
		// this view, so repeated calls with the same view leave the container alone; with no
		// container the view is only remembered.
		if (container != null && container.getChildAt(0) != contentView) {
			container.removeAllViews();
			LinearLayout.LayoutParams Llp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			container.addView(contentView, Llp);
		}
	}

	public void setEventListener(CallBackEventListener eventListener) {
		this.eventListener = eventListener;
	}

	/**
	 * Events from the callback interface are ignored unless a subclass overrides this.
	 */
	@Override
	public void onEvent(String action, int code, Object obj, Bundle bundle) {
	}

	public void onDataUpdated(Object obj) {
		// sub override
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void onDataReady() {
		// sub override
	}

	public void onDataClear() {
		// sub override
	}

	public void onDataHide() {
		// sub override
	}

	public void onStatusChanged(int status) {
		// sub override
	}

	public void setVisibleToUser(boolean isVisible) {
		// sub override
	}

	@Override
	public void setOnActionEvent(ActionListener actionListener) {
		// sub override
	}
}
