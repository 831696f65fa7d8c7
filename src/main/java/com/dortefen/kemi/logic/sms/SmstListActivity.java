/*
 * Pages through the user's SMS templates in a swipe list and sends each action on to another
 * screen. loadSmsTemplates records the page and asks DataFadeImpl for it. onSuccess clears the
 * list when page 1 arrives, appends the rows and refreshes. LoadMoreDelegate asks for later pages
 * on pull-up. Tapping a row opens EditSmsTemplate for it, the add buttons open it empty, and the
 * adapter's "send" event marks the template used and opens PhoneBookActivity with its text. Any
 * RESULT_OK coming back, and any delete success reported here, reloads from page 1.
 */
package com.dortefen.kemi.logic.sms;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.data.impl.DataFadeImpl.Type;
import com.dortefen.kemi.logic.phonebook.PhoneBookActivity;
import com.dortefen.kemi.logic.sms.adapter.SmsListAdapter;
import com.dortefen.kemi.logic.sms.search.SearchSmstListActivity;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.unit.greendb.bean.SMS;
import com.dortefen.mislibs.sjbbase.BaseActivity;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;
import com.dortefen.mislibs.view.refreshlayout.BGARefreshLayout;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SmstListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, BaseResultListener,
		CallBackEventListener {

	private BGARefreshLayout refreshLayout;
	private SwipeMenuListView swipeListView;
	private TextView addButton;
	private RelativeLayout searchButton;
	private ImageView backButton;
	private ImageView emptyAddButton;
	/**
	 * Last code used by onClick. onActivityResult ignores the request code and reacts to any
	 * RESULT_OK.
	 */
	private int requestCode;
	private final int editRequestCode = 1;
	private final int addRequestCode = 2;
	private final int searchRequestCode = 3;
	private String pageName;
	private SmsListAdapter adapter;
	/**
	 * Shared with LoadMoreDelegate, which reads its size, and with the adapter, which refreshList
	 * hands it to again.
	 */
	List<SMS> smsList = new ArrayList<SMS>();
	/**
	 * Page of the latest request. It starts at 1, LoadMoreDelegate advances it, and onFail steps
	 * it back.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msgt_list);
		initViews();
		applyTypeface();
		showLoading();
		// Every load from this screen sends an empty key; only the page changes.
		loadSmsTemplates(1, "");
	}

	private void initViews() {
		refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_layout);
		swipeListView = (SwipeMenuListView) findViewById(R.id.sms_template_list);
		addButton = (TextView) findViewById(R.id.choose_sms_add_button);
		backButton = (ImageView) findViewById(R.id.sms_template_back);
		searchButton = (RelativeLayout) findViewById(R.id.sms_template_search_layout);
		emptyAddButton = (ImageView) findViewById(R.id.empty_sms_template);
		emptyAddButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		emptyAddButton.setOnClickListener(this);
		adapter = new SmsListAdapter(this, smsList);
		swipeListView.setAdapter(adapter);
		adapter.setEventListener(this);
		initSwipeMenu();

		refreshLayout.setDelegate(new LoadMoreDelegate(this));
		com.dortefen.mislibs.view.refreshlayout.BGANormalRefreshViewHolder viewHolder = new com.dortefen.mislibs.view.refreshlayout.BGANormalRefreshViewHolder(this, true);
		refreshLayout.setRefreshViewHolder(viewHolder);
		// Pull-down is off, so paging by pull-up through LoadMoreDelegate is the only active
		// gesture.
		refreshLayout.setPullDownRefreshEnable(false);

	}

	private void refreshList() {
		// The placeholder image and its word are shown together, and only when the list is empty.
		emptyAddButton.setVisibility(smsList.size() == 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.empty_sms_word).setVisibility(emptyAddButton.getVisibility());
		adapter.setList(smsList);
		adapter.notifyDataSetChanged();
	}

	private void applyTypeface() {
		Typeface tf = MyApplication.getInstance().getTypeface();
		addButton.setTypeface(tf);
		TextView templateAdd = (TextView) findViewById(R.id.sms_template_add);
		templateAdd.setTypeface(tf);
		TextView searchText = (TextView) findViewById(R.id.sms_template_search_text);
		searchText.setTypeface(tf);
	}

	/**
	 * Stores the page before dispatching, so onSuccess and onFail know which page the reply is
	 * for.
	 */
	void loadSmsTemplates(int page, String key) {
		this.page = page;
		HashMap<String, Object> event = new HashMap<String, Object>();
		event.put("page", page);
		event.put("key", key);
		DataFadeImpl.getInstance().dispatch(this, Type.DATA_SMS.ordinal(),
				"getSMSTemplatePage", event, this);
	}

	private void initSwipeMenu() {
		SmsSwipeMenuCreator creator = new SmsSwipeMenuCreator(this);
		swipeListView.setMenuCreator(creator);
		swipeListView.setOnMenuItemClickListener(new SmsMenuItemListener(this));
		swipeListView.setOnItemClickListener(this);
	}

	int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sms_template_back:
			finish();
			break;
		case R.id.empty_sms_template:
		case R.id.choose_sms_add_button:
			// The empty-state image and the add button both open the editor with no extras, which
			// is add mode.
			requestCode = addRequestCode;
			Intent addIntent = new Intent();
			addIntent.setClass(this, EditSmsTemplate.class);
			startActivityForResult(addIntent, requestCode);
			break;
		case R.id.sms_template_search_layout:
			requestCode = searchRequestCode;
			Intent searchIntent = new Intent();
			searchIntent.setClass(this, SearchSmstListActivity.class);
			startActivityForResult(searchIntent, requestCode);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is ignored. An OK result from the editor, the search screen or the
		// phone book all trigger a full reload from page 1.
		if (resultCode == RESULT_OK) {
			this.page = 1;
			loadSmsTemplates(this.page, "");
			showLoading();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getPageName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getPageName());
		MobclickAgent.onPause(this);
	}

	private String getPageName() {
		if (pageName != null) {
			// do nothing;
		} else {
			pageName = getClass().getName();
		}
		return pageName;
	}

	@Override
	public void onEvent(String type, int index, Object obj, Bundle data) {
		// index is the adapter row. The use-status request has no listener, so its result is never
		// seen here.
		if ("send".equals(type)) {
			HashMap<String, Object> event = new HashMap<String, Object>();
			event.put("tempId", smsList.get(index).getId().toString());
			DataFadeImpl.getInstance().dispatch(this,
					Type.DATA_SMS.ordinal(), "setSMSTemplateUseStatus", event,
					null);
			Intent intent = new Intent();
			intent.putExtra("data", smsList.get(index).getContent());
			intent.putExtra("type", 0);
			intent.setClass(this, PhoneBookActivity.class);
			// Uses editRequestCode, so an OK result from PhoneBookActivity also reloads the list.
			startActivityForResult(intent, editRequestCode);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent editIntent = new Intent();
		// The id is sent as a String because EditSmsTemplate reads it with getStringExtra. No
		// "position" is sent, so its result carries 0, and this screen reloads rather than using
		// it.
		editIntent.putExtra("id", smsList.get(position).getId()
				.toString());
		editIntent.putExtra("content", smsList.get(position)
				.getContent());
		editIntent.setClass(this, EditSmsTemplate.class);
		startActivityForResult(editIntent, editRequestCode);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(String requestName, Object data) {
		if ("getSMSTemplatePage".equals(requestName)) {
			hideLoading();
			// Page 1 replaces the list and other pages append. For example, a reload after an
			// edit, with 40 rows loaded, drops them all and keeps only the new first page.
			if (this.page == 1) {
				smsList.clear();
			}
			smsList.addAll((List<SMS>) data);
			refreshList();
			refreshLayout.endLoadingMore();
			refreshLayout.endRefreshing();
		} else if ("delSMSTemplate".equals(requestName)) {
			// A delete reported to this screen reloads the list from the first page.
			this.page = 1;
			showLoading();
			loadSmsTemplates(this.page, "");
		}

	}

	@Override
	public void onFail(String requestName, BaseTaskError error, String msg,
			Object data) {
		// Loading indicators stop on every failure, whatever the request was.
		hideLoading();
		refreshLayout.endLoadingMore();
		refreshLayout.endRefreshing();
		if (!TextUtils.isEmpty(msg)) {
			ErrorReporter.report(requestName, msg);
			showToast(msg);
		}
		// No data on page 1 clears the list and shows the placeholder. On later pages the loaded
		// items stay, and the page goes back so the next pull asks for it again.
		if (BaseTaskError.ERROR_NO_DATA.equals(error) && this.page == 1) {
			smsList.clear();
			refreshList();
		} else if ("getSMSTemplatePage".equals(requestName) && this.page > 1) {
			this.page--;
		}

	}
}
