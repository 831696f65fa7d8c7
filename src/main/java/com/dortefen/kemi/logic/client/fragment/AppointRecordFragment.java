/*
 * Shows a contact's schedule reminders in a list under a collapsing header, and supports
 * multi-select deletion. setContact starts a DataFadeImpl request; the result comes back in
 * onSuccess, which routes by method name either to refreshList or, after a delete, to
 * removeSelected. The shared state is kept in step by index: reminds holds everything loaded,
 * records holds the visible rows, and the adapter holds checked flags for those rows, with
 * selectedCount tracking them. setOnActionEvent must be called before the view is created, because
 * refreshList and showEmpty report through actionListener right away.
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
import com.dortefen.kemi.data.DataService;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.logic.client.ClientDetailActivity;
import com.dortefen.kemi.logic.client.model.RemindItem;
import com.dortefen.kemi.logic.client.adapter.NoDataAdapter;
import com.dortefen.kemi.logic.client.adapter.RemindAdapter;
import com.dortefen.kemi.logic.client.adapter.RemindViewHolder;
import com.dortefen.kemi.net.bean.NetContact;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.unit.event.EventNotifier;
import com.dortefen.kemi.unit.greendb.bean.Remind;
import com.dortefen.mislibs.sjbbase.action.ActionListener;
import com.dortefen.mislibs.sjbbase.display.DisplayUtil;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;
import com.dortefen.mislibs.sjbbase.util.ListViewUtil;
import com.dortefen.mislibs.view.observablescrollview.ObservableListView;
import com.dortefen.mislibs.view.observablescrollview.ScrollViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppointRecordFragment extends FlexibleSpaceWithImageBaseFragment<ObservableListView>
		implements View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener,
		BaseResultListener {

	private static final String LOG_TAG = AppointRecordFragment.class.getSimpleName();
	private RemindAdapter adapter;
	int headerHeight;
	ObservableListView listView;
	private RelativeLayout bottomBar;
	private TextView deleteButton;
	private CheckBox selectAllBox;
	private View footerView;
	/**
	 * Set just before selectAllBox is unchecked from toggleItem, so that onCheckedChanged skips
	 * clearing every row.
	 */
	private boolean skipUncheck;
	/**
	 * Visible rows only: the reminds whose isDelete flag is false, in the same order as reminds.
	 */
	private List<RemindItem> records = new ArrayList<>();
	/**
	 * Everything the last getScheduleList returned, including reminds already flagged as deleted.
	 */
	private List<Remind> reminds = new ArrayList<>();
	/**
	 * Reminds sent in the latest delete request; once that request succeeds they are removed from
	 * reminds.
	 */
	private List<Remind> deletedReminds = new ArrayList<>();
	private NetContact contact;
	private boolean selectMode;
	/**
	 * Count of checked rows, kept in step with the adapter's checked flags by toggleItem,
	 * onCheckedChanged and setSelectMode.
	 */
	private int selectedCount;
	private ActionListener actionListener;
	/**
	 * True while a padding footer is attached, so onItemClick can ignore taps on it.
	 */
	private boolean hasFooter;
	private int spacing;
	/**
	 * Height the list should fill; footers pad the rows up to this value.
	 */
	private int listHeight;
	private String pageName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		ErrorReporter.debug(LOG_TAG, LOG_TAG + "  onCreateView");
		View view = inflater.inflate(
				R.layout.fragment_appoint_record, container, false);
		initViews(view);
		bindListeners();

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ErrorReporter.debug(LOG_TAG, LOG_TAG + "  onViewCreated");
		// If contact is not set yet, this only shows the empty view; the list is filled later,
		// when the getScheduleList result arrives.
		refreshList();
	}

	private void initViews(View view) {
		bottomBar = (RelativeLayout) view.findViewById(R.id.appoint_delete_button_container);
		selectAllBox = (CheckBox) view.findViewById(R.id.selectAll);
		deleteButton = (TextView) view.findViewById(R.id.button_delete);
		listView = (com.dortefen.mislibs.view.observablescrollview.ObservableListView)
																		view.findViewById(R.id.contact_detail_listView);
		Typeface typeface = MyApplication.getInstance().getTypeface();
		selectAllBox.setTypeface(typeface);
		deleteButton.setTypeface(typeface);
		headerHeight = this.getResources().getDimensionPixelSize(
				R.dimen.appoint_header_height);
		spacing = this.getResources().getDimensionPixelSize(
				R.dimen.appoint_spacing);
		int bottomHeight = this.getResources().getDimensionPixelSize(
				R.dimen.appoint_bottom_height);
		int statusHeight = DisplayUtil.getStatusBarHeight(getActivity());
		int screenHeight = DisplayUtil.getScreenHeight(getActivity());
		// For example, a 1920 screen minus a 150 bottom bar, 20 spacing and a 60 status bar gives
		// 1690.
		listHeight = screenHeight - bottomHeight - spacing - statusHeight;
		View placeholderView = new View(getActivity());
		// A blank header fills the space under the collapsing header, which makes every real row's
		// list position one higher than its index.
		placeholderView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, headerHeight + spacing));
		placeholderView.setClickable(true);
		listView.addHeaderView(placeholderView);
		listView.setMinimumHeight(listHeight);
		setDefaultAdapter(listView);
		listView.setTouchInterceptionViewGroup((ViewGroup) view.findViewById(R.id.appoint_root_view));

		Bundle args = getArguments();
		// When a saved scroll offset is passed in, the list is scrolled after layout and the
		// background is moved at once, so the header matches from the start.
		if (args != null && args.containsKey("ARG_SCROLL_Y")) {
			int position = args.getInt("ARG_SCROLL_Y", 0);
			ScrollViewUtil.runAfterLayout(listView, new AppointScrollRunnable(
					this, position));
			updateScrollView(position, view);
		} else {
			updateScrollView(0, view);
		}

		listView.setScrollViewCallbacks(this);
	}

	private void bindListeners() {
		deleteButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		selectAllBox.setOnCheckedChangeListener(this);
		bottomBar.setOnTouchListener(new AppointTouchConsumer(this));
	}

	private void loadSchedules() {
		HashMap<String, String> map = new HashMap<>();
		map.put("contactId", String.valueOf(contact.contactId));
		DataFadeImpl.getInstance().dispatch(
				getActivity(), DataFadeImpl.Type.DATA_SCHEDULE.ordinal(),
				"getScheduleList", map, this);
	}

	private void refreshList() {
		if (contact == null) {
			showEmpty();
			return;
		}
		if (records != null) {
			records.clear();
		}
		// Rows are rebuilt from scratch and a new adapter is made on every load, so any earlier
		// checked state is dropped.
		if (reminds != null && reminds.size() > 0) {
			for (Remind remind : reminds) {
				if (remind.getIsDelete() == false) {
					RemindItem item = new RemindItem();
					item.setRemind(remind);
					records.add(item);
				}
			}
			// Marks the first row of each date group before the adapter reads the rows.
			markDateHeaders(records);
			adapter = new RemindAdapter(getActivity(), records);
			Typeface typeface = MyApplication.getInstance().getTypeface();
			adapter.setTypeface(typeface);
			listView.setAdapter(adapter);
			if (footerView != null) {
				listView.removeFooterView(footerView);
			}
			int totalHeight = ListViewUtil.getTotalListViewHeight(listView);
			// For example, with listHeight 1690 and rows measuring 1200, the footer is 490 tall;
			// when the rows are taller than listHeight it is 0.
			int footerHeight = listHeight > totalHeight ? listHeight - totalHeight : 0;
			footerView = createFooterView(footerHeight);
			listView.addFooterView(footerView);
			listView.setOnItemClickListener(this);
			actionListener.onAction(17, 1, null);
		} else {
			showEmpty();
		}
	}

	private View createFooterView(int footerHeight) {
		hasFooter = true;
		View convertView = LayoutInflater.from(getActivity()).inflate(
				R.layout.appoint_list_footer, null);
		convertView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, footerHeight));
		return convertView;
	}

	public void setContact(NetContact contact) {
		ErrorReporter.debug(LOG_TAG, LOG_TAG + "  setContact");
		this.contact = contact;
		loadSchedules();
	}

	public boolean hasReminds() {
		return reminds != null && reminds.size() > 0;
	}

	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
		int bottomBarHeight = 0;
		// The old footer is removed before measuring, so totalHeight covers only the header and
		// rows.
		if (footerView != null) {
			listView.removeFooterView(footerView);
		}
		int totalHeight = ListViewUtil.getTotalListViewHeight(listView);
		if (!selectMode) {
			// Leaving select mode unchecks each checked row and lowers selectedCount once per row,
			// which brings it back to zero.
			for(int i=0;i<records.size();i++) {
				if (adapter.isChecked(i)) {
					adapter.setChecked(i, false);
					selectedCount--;
				}
			}
			deleteButton.setText("删除");
			selectAllBox.setChecked(false);
			bottomBar.setVisibility(View.GONE);
		} else {
			bottomBarHeight = getResources().getDimensionPixelOffset(R.dimen.appoint_bar_height);
			bottomBar.setVisibility(View.VISIBLE);
		}
		if (records != null && records.size() > 0) {
			// The footer is rebuilt to match the new bar state. When the rows are shorter than
			// listHeight minus the bar, it fills up to listHeight; otherwise it is exactly the
			// bar's height.
			footerView = createFooterView(listHeight - bottomBarHeight > totalHeight ? listHeight - totalHeight : bottomBarHeight);
			listView.addFooterView(footerView);
		}
		if (adapter != null) {
			adapter.setEditMode(selectMode);
			// Turns each row's checkbox on or off for the new mode.
			adapter.notifyDataSetInvalidated();
		}
	}

	private void showEmpty() {
		actionListener.onAction(17, 0, null);
		// NoDataAdapter replaces the reminder adapter, but the old adapter field is kept.
		listView.setAdapter(new NoDataAdapter(getActivity(), listHeight, 17));
		hasFooter = false;
	}

	private void updateDeleteText() {
		adapter.notifyDataSetChanged();
		if (selectedCount == 0) {
			deleteButton.setText("删除");
		} else {
			deleteButton.setText("删除(" + selectedCount + ")");
		}
	}
	/**
	 * Flags the first item of each run of items that share the same first ten characters of date.
	 * Grouping uses contains, so a later item still counts as the same group if its date contains
	 * the current prefix anywhere. Each date must have at least ten characters, or substring
	 * throws.
	 */
	private List<RemindItem> markDateHeaders(List<RemindItem> reminds) {
		if (reminds != null && reminds.size() > 0) {
			String d = null;
			for (RemindItem item : reminds) {
				if (TextUtils.isEmpty(d)) {
					d = item.date.substring(0, 10);
					item.special = true;
				} else if (!item.date.contains(d)) {
					d = item.date.substring(0, 10);
					item.special = true;
				}
			}
		}
		return reminds;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			loadSchedules();
		}
	}

	@Override
	public void setOnActionEvent(ActionListener actionEvent) {
		this.actionListener = actionEvent;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts one for the placeholder header. For example, list position 3 is row 2, and
		// position 0, the header itself, gives -1 and is ignored.
		int pos = position - 1;
		// The footer sits just after the last row, so its pos equals the adapter's count.
		if(pos < 0 || (hasFooter && pos == adapter.getCount())) {
			return;
		}
		if (selectMode) {
			toggleItem(view, pos);
		}else{
			openReminder(pos);
		}
	}

	private void toggleItem(View view, int index) {
		RemindViewHolder holder = (RemindViewHolder) view.getTag();
		holder.checkBox.toggle();
		// The adapter's flag follows the checkbox after it has been toggled, so the two stay in
		// step.
		adapter.setChecked(index, holder.checkBox.isChecked());
		if (holder.checkBox.isChecked()) {
			selectedCount++;
			if (selectedCount == records.size()) {
				selectAllBox.setChecked(true);
			}
		} else {
			// Compares before lowering the count, so this fires only when every row was selected.
			// skipUncheck must be set before setChecked(false), because that call runs
			// onCheckedChanged straight away.
			if (selectedCount == records.size()) {
				skipUncheck = true;
				selectAllBox.setChecked(false);
			}
			selectedCount--;
		}
		if (selectedCount == 0) {
			deleteButton.setText("删除");
		} else {
			deleteButton.setText("删除(" + selectedCount + ")");
		}
	}

	private void openReminder(int pos) {
		if(reminds != null && reminds.size() > 0) {
			// pos indexes the shown rows, which skip reminds flagged as deleted.
			Remind remind = remindAt(pos);
			// Passes the tapped remind along with the action codes; with no reminds loaded, the
			// other code is sent with null.
			actionListener.onAction(17, 2, remind);
		} else {
			actionListener.onAction(17, 3, null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_delete:
			List<String> ids = new ArrayList<>();
			List<Remind> deleted = new ArrayList<>();
			// Goes from the last row down. Flagging a remind as deleted shifts the mapping that
			// remindAt uses only for rows after it, so the lower indices still to be visited still
			// resolve to the right reminds.
			for (int i = records.size() - 1; i >= 0; i--) {
				if (adapter.isChecked(i)) {
					Remind remind = remindAt(i);
					String id = remind.getId().toString();
					ids.add(id);
					remind.setIsDelete(true); // 客户端立刻更新状态
					deleted.add(remind);
				}
			}
			// Remembered so that removeSelected can drop these reminds from reminds once the
			// server confirms.
			deletedReminds = deleted;
			DataService.getInstance().saveReminds(getActivity(), deleted);
			showLoading();
			deleteSchedules(ids);
			break;
		default:
			break;
		}
	}

	/**
	 * For example, with reminds [A flagged deleted, B, C] and pos 1: A is skipped without counting
	 * down, B moves pos from 1 to 0, and C is returned. An index past the last visible remind
	 * gives null.
	 */
	private Remind remindAt(int pos) {
		// Maps a row index to its remind, skipping reminds flagged as deleted.
		for (Remind remind : reminds) {
			// Thanks to && short-circuiting, pos counts down only for reminds that are not
			// flagged, so pos is a visible-row index.
			if (remind.getIsDelete() == false && pos-- == 0) {
				return remind;
			}
		}
		return null;
	}

	private void deleteSchedules(List<String> ids) {
		showLoading();
		HashMap<String, List<String>> map = new HashMap<>();
		map.put("ids", ids);
		DataFadeImpl.getInstance().dispatch(getActivity(), DataFadeImpl.Type.DATA_SCHEDULE.ordinal(),
											"deleteSchedules", map, this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Also reached when toggleItem checks the last row; setting every flag and making
		// selectedCount the row count leaves the same state.
		if (isChecked) {
			for (int i = 0; i < records.size(); i++) {
				adapter.setChecked(i, true);
			}
			// The label then shows the full count in parentheses.
			selectedCount = records.size();
			updateDeleteText();
		} else {
			// Consumes the flag set by toggleItem, leaving the other rows checked.
			if (skipUncheck) {
				skipUncheck = false;
			} else {
				for (int i = 0; i < records.size(); i++) {
					adapter.setChecked(i, false);
				}
				selectedCount = 0;
				updateDeleteText();
			}
		}
	}

	@Override
	public void scrollToPosition(int position, int lastPosition) {
		View view = getView();
		if (view == null) {
			return;
		}
		ObservableListView list = (ObservableListView) view
				.findViewById(R.id.contact_detail_listView);
		if (list == null) {
			return;
		}

		View child = list.getChildAt(0);
		if (null != child) {
			int first = 0;
			// When scrolling forward, the pixel offset is split by the first child's height. For
			// example, 250 with rows 100 tall gives row 2 at offset 50, so the call is
			// setSelectionFromTop(2, -50). Otherwise row 0 is used with the whole offset.
			if (lastPosition < position) {
				int h = child.getHeight();
				first = position / h;
				position = position % h;
			}
			list.setSelectionFromTop(first, -position);
		}
	}

	@Override
	public void updateScrollView(int position, View view) {
		// The background follows the scroll until it reaches the top. For example, with
		// headerHeight 300, position 100 moves it to 200, and 400 clamps it to 0.
		ViewHelper.setTranslationY(view.findViewById(R.id.list_background),
				Math.max(0, -position + headerHeight));

		// The host activity must be a ClientDetailActivity, or the cast fails; while detached,
		// getActivity is null and the activity is not notified.
		ClientDetailActivity activity = (ClientDetailActivity) getActivity();
		if (activity != null) {
			activity.onScrollChanged(position, listView);
		}
	}

	private void removeSelected() {
		// Going backwards keeps the indices still to be checked valid while removing. The reminds
		// sent for deletion are removed from reminds.
		for (int i = records.size() - 1; i >= 0; i--) {
			// This relies on the adapter's checked flags still matching the indices used in
			// onClick.
			if (adapter.isChecked(i)) {
				records.remove(i);
			}
		}
		reminds.removeAll(deletedReminds);
		if (footerView != null) {
			listView.removeFooterView(footerView);
		}
		adapter.setReminds(records);
		adapter.notifyDataSetChanged();
		if (records != null && records.size() > 0) {
			int totalHeight = ListViewUtil.getTotalListViewHeight(listView);
			footerView = createFooterView(listHeight > totalHeight ? listHeight - totalHeight : 0);
			listView.addFooterView(footerView);
		} else {
			// Once every row has been deleted, the empty view replaces the list and select mode is
			// closed, which also hides the bottom bar.
			showEmpty();
			setSelectMode(false);
			actionListener.onAction(17, 0, null);
		}
		deleteButton.setText("删除");
		selectedCount = 0;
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
		if (pageName != null) {
			return pageName;
		}
		// The class name is cached and used for both MobclickAgent onPageStart and onPageEnd, so
		// each pair uses the same page name.
		pageName = this.getClass().getName();
		return pageName;

	}

	@Override
	public void onSuccess(String method, Object obj) {
		hideLoading();
		if ("getScheduleList".equals(method)) {
			// Unchecked cast: a getScheduleList result is assumed to be a List of Remind.
			reminds = (List<Remind>) obj;
			refreshList();
		} else if ("deleteSchedules".equals(method)) {
			// Listeners are told about the deletion with code 2 and this class's name before the
			// rows are removed here.
			EventNotifier.getInstance().notifyListeners(
					2, this.getClass().getName());
			removeSelected();
		}
	}

	@Override
	public void onFail(String method, BaseTaskError error, String errorCode, Object obj) {
		hideLoading();
		// The loading indicator is hidden on every failure, but a toast and an error report appear
		// only when an error code is present.
		if (!TextUtils.isEmpty(errorCode)) {
			ErrorReporter.error(method, errorCode);
			showToast(errorCode);
		}
	}
}
