/*
 * Base class for pages whose scrollable view has the id scroll. Scroll callbacks and scrollTo
 * calls both pass the current offset to the subclass's updateScrollView. setScrollYArgument stores
 * a starting offset under ARG_SCROLL_Y for the subclass to read while building its views.
 */
package com.dortefen.kemi.logic.client.fragment;

import android.os.Bundle;
import android.view.View;

import com.dortefen.kemi.R;
import com.dortefen.kemi.logic.client.adapter.NoDataAdapter;
import com.dortefen.mislibs.sjbbase.BaseFragment;
import com.dortefen.mislibs.view.observablescrollview.ObservableListView;
import com.dortefen.mislibs.view.observablescrollview.ScrollCallbacks;
import com.dortefen.mislibs.view.observablescrollview.ScrollState;
import com.dortefen.mislibs.view.observablescrollview.ScrollableView;

public abstract class FlexibleSpaceWithImageBaseFragment<S extends ScrollableView> extends BaseFragment implements
		ScrollCallbacks {

	public void setScrollYArgument(int scrollY) {
		// Negative offsets are ignored; otherwise any existing arguments are replaced by a new
		// bundle.
		if (scrollY >= 0) {
			Bundle args = new Bundle();
			args.putInt("ARG_SCROLL_Y", scrollY);
			setArguments(args);
		}
	}

	public void scrollToPosition(int position, int padding) {
		View view = getView();
		// Does nothing when the view is not created yet or has no scroll child.
		if (view != null) {
			ScrollableView scrollable = (ScrollableView) view.findViewById(R.id.scroll);
			if (scrollable != null) {
				scrollable.scrollVerticallyTo(position);
			}
		}
	}

	public void scrollTo(int scrollY) {
		updateScrollView(scrollY, getView());
	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		// Scroll callbacks that arrive without a view are ignored, so updateScrollView always gets
		// a non-null view from this path.
		if (getView() != null) {
			updateScrollView(scrollY, getView());
		}
	}

	@Override
	public final void onDownMotionEvent() {
	}

	@Override
	public final void onUpOrCancelMotionEvent(ScrollState scrollState) {
	}

	protected S getScrollView() {
		View view = getView();
		// Returns null when the view does not exist; the cast to S is unchecked.
		return view == null ? null : (S) view.findViewById(R.id.scroll);
	}

	/**
	 * The header scrolls with the list; the caller sets the list's adapter afterwards.
	 */
	protected void addListHeader(ObservableListView listView, View header) {
		listView.addHeaderView(header);
	}

	/**
	 * Until the page's data arrives the list shows its headers above one placeholder row.
	 */
	protected void setDefaultAdapter(ObservableListView listView) {
		listView.setAdapter(new NoDataAdapter(getActivity()));
	}

	protected abstract void updateScrollView(int scrollY, View view);
}
