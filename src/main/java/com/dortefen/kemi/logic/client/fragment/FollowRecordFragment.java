/*
 * Shows one contact's follow-up notes in an ObservableListView below a collapsing header, with a
 * selection mode for deleting them. setContact starts a request through DataFadeImpl with this
 * fragment as the listener, and onSuccess and onFail route each reply by its type string.
 * Selection state lives in the adapter and is mirrored by checkedCount, the select-all box and the
 * count on the delete button. setOnActionEvent must be called before any reply arrives, because
 * result handling calls actionListener without a null check.
 */
package com.dortefen.kemi.logic.client.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.logic.client.ClientDetailActivity;
import com.dortefen.kemi.logic.client.model.NoteItem;
import com.dortefen.kemi.logic.client.adapter.NoDataAdapter;
import com.dortefen.kemi.logic.client.adapter.PhotoGroupAdapter;
import com.dortefen.kemi.logic.client.adapter.PhotoGroupHolder;
import com.dortefen.kemi.net.bean.NetContact;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.unit.greendb.bean.Note;
import com.dortefen.mislibs.sjbbase.display.DisplayUtil;
import com.dortefen.mislibs.sjbbase.listener.ActionListener;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;
import com.dortefen.mislibs.sjbbase.util.ListViewUtil;
import com.dortefen.mislibs.view.observablescrollview.ObservableListView;
import com.dortefen.mislibs.view.observablescrollview.ScrollUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowRecordFragment extends FlexibleSpaceWithImageBaseFragment<ObservableListView> implements View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener,
		BaseResultListener {

	private static final String TAG = FollowRecordFragment.class.getSimpleName();
	private NetContact contact;
	ObservableListView listView;
	private RelativeLayout bottomBar;
	private CheckBox selectAllBox;
	private TextView deleteButton;
	private PhotoGroupAdapter adapter;
	private NoDataAdapter emptyAdapter;
	private List<NoteItem> notes = new ArrayList<NoteItem>();
	private ActionListener actionListener;
	private int checkedCount;
	/**
	 * Set just before the select-all box is unchecked because one row was deselected.
	 * onCheckedChanged then skips clearing every selection once and resets the flag.
	 */
	private boolean skipNextCheckChange;
	/**
	 * True while a footer row follows the notes, so onItemClick can ignore taps on that row.
	 */
	private boolean footerVisible;
	private View footerView;
	private boolean selectionMode;
	private int contentHeight;
	int headerHeight; // header(spacer) view height
	private String pageName;

	/**
	 * Reset to 1 before reloading after an OK activity result.
	 */
	private int pageIndex = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ErrorReporter.log(TAG, TAG + "  onCreateView");
		View rootView = inflater.inflate(R.layout.fragment_follow_record, container, false);
		initViews(rootView);
		bindListeners();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	/**
	 * Asks for up to 100 notes for the current contact. The reply comes back under the type
	 * "getNoteList". It reads contact.contactId, so setContact must have stored a contact first.
	 */
	private void requestNoteList(int pageIndex) {
		HashMap params = new HashMap();
		params.put("pageIndex", pageIndex);
		params.put("pageSize", 100);
		params.put("contactId", String.valueOf(contact.contactId));
		DataFadeImpl.getInstance().dispatch(getActivity(), DataFadeImpl.Type.DATA_NOTE.ordinal(), "getNoteList", params, this);
	}

	private void initViews(View view) {
		bottomBar = (RelativeLayout) view.findViewById(R.id.bottom_control_bar);
		selectAllBox = (CheckBox) view.findViewById(R.id.selectAll_checkbox);
		deleteButton = (TextView) view.findViewById(R.id.delete_followRecord_textview);
		listView = (ObservableListView) view.findViewById(R.id.scroll);

		Typeface typeface = MyApplication.getInstance().getTypeface();
		selectAllBox.setTypeface(typeface);
		deleteButton.setTypeface(typeface);

		int actionbarHeight = getResources().getDimensionPixelSize(R.dimen.actionButton_size);
		int tabHeight = getResources().getDimensionPixelSize(R.dimen.followTab_height);
		int statusBarHeight = DisplayUtil.getStatusBarHeight(getActivity());
		int screenHeight = DisplayUtil.getScreenHeight(getActivity());
		headerHeight = getResources().getDimensionPixelSize(R.dimen.followHeaderView_height);
		// Space left for the list below the action bar, tab and status bar. For example, a 1920
		// screen with 144 + 120 + 72 leaves 1584. This value sizes the empty view and the footer.
		contentHeight = screenHeight - (actionbarHeight + tabHeight + statusBarHeight);
		emptyAdapter = new NoDataAdapter(getActivity(), contentHeight, 16);

		// The spacer is list row 0 and reserves room for the header and tab drawn over the list,
		// which is why onItemClick shifts positions by one.
		View headerStump = createSpacerView(headerHeight + tabHeight);
		addListHeader(listView, headerStump);

		// Touch Interception
		listView.setTouchInterceptionViewGroup((ViewGroup) view.findViewById(R.id.scroll_infoView));
		Bundle arguments = getArguments();
		// A saved scroll offset is reapplied after the next layout pass, and the header is placed
		// for that offset right away.
		if (arguments != null && arguments.containsKey("ARG_SCROLL_Y")) {
			final int position = arguments.getInt("ARG_SCROLL_Y", 0);
			ScrollUtils.addOnGlobalLayoutListener(listView, new FollowScrollRunnable(FollowRecordFragment.this, position));
			updateScrollView(position, view);
		} else {
			updateScrollView(0, view);
		}
		listView.setScrollViewCallbacks(this);

		adapter = new PhotoGroupAdapter(getActivity(), notes);
		adapter.setTypeface(typeface);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	private void bindListeners() {

		deleteButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		selectAllBox.setOnCheckedChangeListener(this);
		bottomBar.setOnTouchListener(new FollowTouchConsumer(this));
		listView.setOnTouchListener(new FollowTouchPassThrough(this));
	}

	/**
	 * Null input, an empty list or an empty wrap result all lead to the empty state. The normal
	 * adapter is set again because showEmptyState may have swapped in emptyAdapter.
	 */
	private void showNotes(List<Note> data) {

		boolean hasNotes = true;

		if (notes != null) {
			notes.clear();
		}

		if (data == null || data.size() < 1) {
			hasNotes = false;
		} else {
			notes = wrapNotes(data);
			if (notes == null || notes.size() < 1) {
				hasNotes = false;
			}
		}

		if (hasNotes) {
			adapter.setItems(notes);
			adapter.notifyDataSetChanged();
			listView.setAdapter(adapter);
			refreshFooter();
			actionListener.onAction(16, 1, null);
		} else {
			showEmptyState();

		}
	}

	public void setContact(NetContact contact) {

		ErrorReporter.log(TAG, TAG + "  setContact");
		if (contact != null) {
			this.contact = contact;
			requestNoteList(pageIndex);
		}

	}

	private List<NoteItem> wrapNotes(List<Note> data) {
		List<NoteItem> notes = new ArrayList<NoteItem>();
		NoteItem item;
		for (Note note : data) {
			item = new NoteItem();
			item.setNote(note);
			notes.add(item);
		}
		return notes;
	}

	/**
	 * Replaces any old footer with one that fills the rest of the screen when the notes are short,
	 * or otherwise matches the bottom bar so the last note can scroll above it. Example: with
	 * contentHeight 1000, a bar of 100 and content of 600, 900 > 600 gives a footer of 400. With
	 * 950 of content, the footer is 100.
	 */
	private void refreshFooter() {
		if (footerView != null) {
			listView.removeFooterView(footerView);
		}
		int listContentHeight = ListViewUtil.getContentHeight(listView);
		// The bar only takes space while selection mode is on.
		int bottomBarHeight = selectionMode ? getResources().getDimensionPixelOffset(R.dimen.bottomBar_height) : 0;
		if (notes != null && notes.size() > 0) {
			int space = (contentHeight - bottomBarHeight) > listContentHeight ? (contentHeight - listContentHeight) : bottomBarHeight;
			footerView = createFooterView(space);
			listView.addFooterView(footerView);
		}
	}

	/**
	 * 
	 * @param footerHeight
	 * @return footerView
	 * @说明 创建footer view
	 * 
	 */
	private View createFooterView(int footerHeight) {
		footerVisible = true;
		View footer = LayoutInflater.from(getActivity()).inflate(R.layout.list_footer, null);
		android.widget.AbsListView.LayoutParams layoutParams = new android.widget.AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, footerHeight);
		footer.setLayoutParams(layoutParams);
		return footer;
	}

	private View createSpacerView(int height) {
		View spacerView = new View(getActivity());
		android.widget.AbsListView.LayoutParams layoutParams = new android.widget.AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
		spacerView.setLayoutParams(layoutParams);
		spacerView.setClickable(true);
		return spacerView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result reloads the notes from page 1.
		if (resultCode == Activity.RESULT_OK) {
			pageIndex = 1;
			requestNoteList(pageIndex);
		}
	}

	/**
	 * Leaving selection mode clears every adapter selection, the counter, the select-all box and
	 * the delete label, and hides the bar. In both modes the footer is recomputed, because its
	 * height depends on whether the bar shows.
	 */
	public void setSelectionMode(boolean is) {
		selectionMode = is;
		if (!selectionMode) {
			for (int i = 0; i < notes.size(); i++) {
				adapter.setSelected(i, false);
			}
			checkedCount = 0;
			bottomBar.setVisibility(View.GONE);
			selectAllBox.setChecked(false);
			deleteButton.setText("删除");
		} else {
			bottomBar.setVisibility(View.VISIBLE);
		}

		refreshFooter();
		if (adapter != null) {
			adapter.setSelectMode(is);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Removes the footer and swaps in emptyAdapter, whose row is sized from contentHeight.
	 */
	private void showEmptyState() {
		if (footerView != null) {
			listView.removeFooterView(footerView);
		}
		actionListener.onAction(16, 0, null);
		listView.setAdapter(emptyAdapter);
		footerVisible = false;

	}

	@Override
	public void setOnActionEvent(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	/**
	 * Collects the ids of rows the adapter marks as selected, walking from the end. Nothing is
	 * sent when no row is selected. Rows are removed locally only when the "deleteNote" reply
	 * succeeds.
	 */
	private void deleteSelected(List<NoteItem> list) {

		List<String> selectedId = new ArrayList<String>();
		if (list != null && list.size() > 0) {
			for (int i = (list.size() - 1); i >= 0; i--) {
				if (adapter.isSelected(i)) {
					selectedId.add(list.get(i).note.getId().toString());
				}
			}
			if (selectedId.isEmpty()) {
				showToast("没有选中的记录");
			} else {
				showLoading();
				HashMap params = new HashMap();
				params.put("noteIds", selectedId);
				DataFadeImpl.getInstance().dispatch(getActivity(), DataFadeImpl.Type.DATA_NOTE.ordinal(), "deleteNote", params, this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete_followRecord_textview:
			deleteSelected(notes);
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example with 3 notes: the spacer is row 0, the notes are rows 1 to 3 and the footer is
		// row 4. After subtracting one, the footer maps to 3, which equals the adapter count and
		// is ignored; the spacer maps to -1.
		position -= 1;// 减去header层
		if (position >= 0 && !(footerVisible && position == adapter.getCount())) {
			if (selectionMode) {
				toggleItemChecked(view, position);
			} else {
				openNote(position);
			}
		}
	}

	/**
	 * The count is compared before it changes. With 3 notes all checked, unchecking one sets
	 * skipNextCheckChange and clears select-all, whose listener then leaves the other selections
	 * alone. The count then drops to 2 and the label reads 删除(2). Checking the last unchecked row
	 * ticks select-all, whose listener selects every row and sets the count to notes.size().
	 */
	private void toggleItemChecked(View view, int position) {
		PhotoGroupHolder holder = (PhotoGroupHolder) view.getTag();
		CheckBox check = holder.selectBox;
		check.toggle();
		adapter.setSelected(position, check.isChecked());
		if (check.isChecked()) {
			checkedCount++;
			if (checkedCount == notes.size()) {
				selectAllBox.setChecked(true);
			}
		} else {
			if (checkedCount == notes.size()) {
				skipNextCheckChange = true;
				selectAllBox.setChecked(false);
			}
			checkedCount--;
		}
		if (checkedCount == 0) {
			deleteButton.setText("删除");
		} else {
			deleteButton.setText("删除(" + checkedCount + ")");
		}
	}

	public boolean hasNotes() {
		return notes != null && !notes.isEmpty();
	}

	private void openNote(int position) {
		Note note;
		if (notes.size() > 0) {
			note = notes.get(position).note;
			actionListener.onAction(16, 2, note);
		} else {
			actionListener.onAction(16, 3, null);
		}
	}

	/**
	 * Runs both for user taps and for setChecked calls made elsewhere in this class. An uncheck is
	 * ignored once while skipNextCheckChange is set.
	 */
	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
		if (isChecked) {
			for (int i = 0; i < notes.size(); i++) {
				adapter.setSelected(i, true);
			}

			checkedCount = notes.size();
			updateDeleteText();

		} else {
			if (skipNextCheckChange) {
				skipNextCheckChange = false;
			} else {
				for (int i = 0; i < notes.size(); i++) {
					adapter.setSelected(i, false);
				}
				checkedCount = 0;
				updateDeleteText();
			}
		}
	}

	private void updateDeleteText() {
		adapter.notifyDataSetChanged();
		if (checkedCount == 0) {
			deleteButton.setText("删除");
		} else {
			deleteButton.setText("删除(" + checkedCount + ")");
		}
	}

	@Override
	public void scrollToPosition(int position, int prevPosition) {
		View view = getView();
		if (view != null) {
			ObservableListView listView = (ObservableListView) view.findViewById(R.id.scroll);
			if (listView != null) {
				View firstVisibleView = listView.getChildAt(0);
				if (firstVisibleView != null) {
					int firstPosition = 0;
					if (prevPosition < position) {
						int itemHeight = firstVisibleView.getHeight();
						firstPosition = position / itemHeight;
						position %= itemHeight;
					}

					listView.setSelectionFromTop(firstPosition, -position);
				}
			}
		}
	}

	@Override
	public void updateScrollView(int top, View view) {
		View headerView = view.findViewById(R.id.child);
		// The header slides up with the list and stops at zero. With headerHeight 300, a top of
		// 100 gives 200, and any top of 300 or more gives 0.
		ViewHelper.setTranslationY(headerView, Math.max(0, -top + headerHeight));
		ClientDetailActivity host = (ClientDetailActivity) getActivity();
		if (host != null) {
			host.onScrollChanged(top, listView);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getPageName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getPageName());
	}

	private String getPageName() {
		// Lazily caches the class name as the analytics page name used by onResume and onPause.
		return this.pageName != null ? this.pageName : (this.pageName = this.getClass().getName());
	}

	@Override
	public void onSuccess(String type, Object data) {
		hideLoading();
		if ("getNoteList".equals(type)) {
			showNotes((List<Note>) data);
		} else if ("deleteNote".equals(type)) {
			for (int i = notes.size() - 1; i >= 0; i--) {
				if (adapter.isSelected(i)) {
					notes.remove(i);
				}
			}
			adapter.setItems(notes);
			adapter.notifyDataSetChanged();
			if (notes != null && notes.size() > 0) {
				refreshFooter();
			} else {
				showEmptyState();
				setSelectionMode(false);
				actionListener.onAction(16, 0, null);
			}
			deleteButton.setText("删除");
			checkedCount = 0;
		}
	}

	@Override
	public void onFail(String type, BaseTaskError errorType, String error, Object data) {
		hideLoading();
		ErrorReporter.report(type, error);
		if (BaseTaskError.ERROR_NO_DATA.equals(errorType)) {
			showNotes(null);
		}
		if (!TextUtils.isEmpty(error)) {
			ErrorReporter.report(type, error);
			showToast(error);
		}
	}

}
