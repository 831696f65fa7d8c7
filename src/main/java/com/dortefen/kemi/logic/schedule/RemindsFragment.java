/*
 * Shows reminds grouped by calendar day in a swipe-menu list, and schedules an alarm for each
 * remind it shows. It deletes whole day groups by marking their reminds ignored and asking the
 * data layer to change their status. Lists arrive through showReminds, either from the host
 * activity or from data-layer answers in onSuccess. The answers to "getScheduleList" and
 * "countScheduleByMonths" both end there. Deletion takes two steps: onEvent records the pending
 * positions and calls deleteReminds, and onSuccess later removes the entries and reports the new
 * count to eventListener as "remind_cnt". dateGroups is rebuilt in place and passed to the adapter
 * after each change.
 */
package com.dortefen.kemi.logic.schedule;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.DataFragment;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.logic.schedule.adapter.ScheduleAdapter;
import com.dortefen.kemi.logic.schedule.calendar.DateGroup;
import com.dortefen.kemi.net.logic.schedule.CountScheduleByMonths;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.unit.alarm.AlarmScheduler;
import com.dortefen.kemi.unit.event.EventNotifier;
import com.dortefen.kemi.unit.greendb.bean.Remind;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;
import com.dortefen.mislibs.sjbbase.display.DisplayUtil;
import com.dortefen.mislibs.sjbbase.util.DateUtil;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 日程提醒页面
 */
public class RemindsFragment extends DataFragment implements View.OnClickListener, AdapterView.OnItemClickListener, BaseResultListener, CallBackEventListener {
	private static final String EVENT_DELETE_DATE_REMIND = "delete_date_remind";
	private static final String EVENT_HIDE_PANEL = "hide_pdl_frag";
	
	SwipeMenuListView remindList;
	
	ScheduleAdapter adapter;
	
	private View panelView;
	
	/**
	 * In onSuccess, a value of 0 or more selects single-remind removal and is checked before
	 * deleteGroupPosition. onEvent sets it to -1 so that the group branch runs instead.
	 */
	int pendingRemindPosition;	//待删除的remind position
	int deleteGroupPosition;	//待删除的group position
	
	/**
	 * The host calls showReminds right after committing the transaction, before onCreateView has
	 * run and the adapter exists. In that case the rebuilt groups are only flagged through
	 * dataChanged, and onResume hands them to the adapter.
	 */
	boolean viewCreated = false;
	boolean dataChanged = false;
	
	/**
	 * Cleared and refilled in place by showReminds, then passed again to adapter.setGroups
	 * followed by notifyDataSetChanged.
	 */
	List<DateGroup> dateGroups = new ArrayList<DateGroup>();
	
	/**
	 * Groups are keyed by this day-only string, so reminds at different times on the same day
	 * share one group.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_reminds, container, false);
		
		initViews(view);
		
		viewCreated = true;
		return view;
	}
	
	private void initViews(View view) {
		remindList = (SwipeMenuListView) view.findViewById(R.id.lv_reminds);
		
		panelView = view.findViewById(R.id.ll_panel);
		view.findViewById(R.id.iv_clock).setOnClickListener(this);
		
		//提醒列表
		adapter = new ScheduleAdapter(getActivity(), R.layout.list_item_remind, R.layout.list_item_date);
		adapter.setListener(this);
		adapter.setGroups(dateGroups);
		remindList.setAdapter(adapter);
		remindList.setOnItemClickListener(this);
		
		setupSwipeMenu();
	}
	
	/**
	 * 加载日程
	 */
	private void loadSchedules(Date date) {
		// A null date stands for the current month.
		if(date == null){
			date = new Date();
		}
		
		HashMap<String, Object> pramas = new HashMap<String, Object>();
		List<String> yms = new ArrayList<String>();
		// Only one year-month key is requested. The answer comes back in onSuccess under
		// "countScheduleByMonths".
		String ym = DateUtil.formatDate(date, "yyyyMM");
		yms.add(ym);
		pramas.put("yms", yms);
		DataFadeImpl.getInstance().dispatch(getActivity(), DataFadeImpl.Type.DATA_SCHEDULE.ordinal(), "countScheduleByMonths", pramas, this);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == Activity.RESULT_OK){
			// Any OK result reloads the current month, for example the one from the detail screen
			// opened in onItemClick.
			loadSchedules((Date) null);
		}
	}
	
	/**
	 * 显示提醒
	 */
	public void showReminds(List<Remind> results) {
		// Grouping assumes the results are sorted by remind time. A new group starts whenever a
		// remind's day differs from the previous remind's day, so a day that appears in two
		// separate runs gets two groups. For example, days A, A, B, A give the groups A(2), B(1),
		// A(1).
		dateGroups.clear();
		DateGroup group = null;
		// The first remind seeds the first group, so the loop from index 1 always has a current
		// group to compare against.
		if(results!=null && !results.isEmpty()){
			group = new DateGroup();
			group.title = dateFormat.format(results.get(0).getRemindTime());
			group.reminders = new ArrayList<Remind>();
			group.reminders.add(results.get(0));
			dateGroups.add(group);
		}
		if(results!=null) {
			for(int i=1; i < results.size(); i++){
				Remind remind = results.get(i);
				String date = dateFormat.format(remind.getRemindTime());
				if(date.equals(group.title)){
					group.reminders.add(results.get(i));
				}else{
					group = new DateGroup();
					group.title = dateFormat.format(remind.getRemindTime());
					group.reminders = new ArrayList<Remind>();
					group.reminders.add(results.get(i));
					dateGroups.add(group);
				}
			}
		}
		
		// Set before the check so that an early call with no view yet is applied later in
		// onResume.
		dataChanged = true;
		if(viewCreated){
			adapter.setGroups(dateGroups);
			adapter.notifyDataSetChanged();
			dataChanged = false;
		}
		
		// Every shown remind has its alarm scheduled again on each reload, including reloads
		// caused by onActivityResult.
		scheduleAlarms(results);
	}
	
	private void scheduleAlarms(List<Remind> results) {
		if(results != null){
			for (Remind remind : results) {
				AlarmScheduler.getInstance().scheduleRemind(remind);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(dataChanged){
			adapter.setGroups(dateGroups);
			adapter.notifyDataSetChanged();
			dataChanged = false;
		}
		MobclickAgent.onPageStart(getClass().getSimpleName()); 
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName()); 
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			animateIn();
		}
	}
	
	/**
	 * 面板进入动画
	 */
	public void animateIn() {
		// The measured height is 0 before the first layout pass. Measuring against the screen size
		// with AT_MOST then supplies the height needed to start the panel fully above its place.
		int height = panelView.getMeasuredHeight();
		if(height == 0){
			int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(DisplayUtil.getScreenWidth(getActivity()), View.MeasureSpec.AT_MOST);
			int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(DisplayUtil.getScreenHeight(getActivity()), View.MeasureSpec.AT_MOST);
			panelView.measure(widthMeasureSpec, heightMeasureSpec);
			height = panelView.getMeasuredHeight();
		}
		
		// Slides from -height down to 0, its resting position, over 600 ms.
		ObjectAnimator animator = ObjectAnimator.ofFloat(panelView, "translationY", -height, 0);
		animator.setDuration(600);
		animator.start();
	}

	/**
	 * 设置滑动菜单
	 */
	private void setupSwipeMenu() {
		//滑动菜单显示
		RemindMenuCreator creator = new RemindMenuCreator(this);
		remindList.setMenuCreator(creator);
		
		// 菜单点击事件处理
		remindList.setOnMenuItemClickListener(new RemindMenuItemClickListener(this));
	}
	
	private void removeRemindAt(int position){
		// position is a flat adapter position that also counts date header rows. The remind is
		// therefore matched by reference inside dateGroups, not by index.
		Remind remind = (Remind) adapter.getItem(position);

		// Scans the groups from the last one. When the removal leaves a group empty, that group is
		// dropped and the scan stops there.
		for(int i = dateGroups.size() -1; i >= 0; i --){
			DateGroup group = dateGroups.get(i);
			for(int j = 0; j < group.reminders.size(); j ++){
				if(group.reminders.get(j) == remind){
					group.reminders.remove(j);
					break;
				}
			}
			//删除空组
			if(group.reminders.isEmpty()){
				dateGroups.remove(i);
				break;
			}
		}
		
		adapter.setGroups(dateGroups);
		
		adapter.notifyDataSetChanged();
		
		//更新提醒数
		if(eventListener != null){
			// Reports the total from adapter.getReminderCount, which the host returns as
			// "countChange".
			eventListener.onEvent("remind_cnt", adapter.getReminderCount(), null, null);
		}
	}
	
	void deleteReminds(List<Remind> reminds){
		// Each remind is marked ignored and rescheduled before the request is sent, whatever the
		// request's outcome. getId must be non-null for the string conversion.
		showLoading();
		ArrayList<String> serverIds = new ArrayList<String>();
		for (Remind remind : reminds) {
			remind.setIsIgnore(true);
			AlarmScheduler.getInstance().scheduleRemind(remind);
			serverIds.add(remind.getId().toString());
		}
		
		HashMap<String, Object> pramas = new HashMap<String, Object>();
		pramas.put("ids", serverIds);
		pramas.put("status", 3);
		DataFadeImpl.getInstance().dispatch(getActivity(), DataFadeImpl.Type.DATA_SCHEDULE.ordinal(), "setScheduleRemindStatus", pramas, this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_clock:
			hidePanel();
			break;
		}
	}
	
	private void hidePanel() {
		if(eventListener != null){
			// RemindsActivity handles only "remind_cnt", so under that host this event has no
			// effect.
			eventListener.onEvent(EVENT_HIDE_PANEL, 0, null, null);
		}
	}

	@Override
	public void onEvent(String eventCode, int stateCode, Object data, Bundle extras) {
		// stateCode carries the group's index in dateGroups. The group's reminds are copied into a
		// separate list before being passed to deleteReminds.
		if(EVENT_DELETE_DATE_REMIND.equals(eventCode)){
			List<Remind> reminds = new ArrayList<Remind>();
			DateGroup dateGroup = dateGroups.get(stateCode);
			for (Remind remind : dateGroup.reminders) {
				reminds.add(remind);
			}				
			
			this.deleteGroupPosition = stateCode;
			this.pendingRemindPosition = -1;
			deleteReminds(reminds);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int type = adapter.getItemViewType(position);
		// View type 1 rows are date headers and are not opened. Remind rows open the detail
		// screen, and its OK result reloads the month through onActivityResult.
		if(type != 1){
			Remind remind = (Remind) adapter.getItem(position);
			
			Intent intent = new Intent(getActivity(), ScheduleDetailActivity.class);
			intent.putExtra("data", remind);
			startActivityForResult(intent, 4607);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(String action, Object result) {
		hideLoading();
		if("getScheduleList".equals(action)){
			showReminds((List<Remind>) result);
		}else if("setScheduleRemindStatus".equals(action)){
			// Chooses what to remove from the fields recorded before the request. The group branch
			// removes by index, so dateGroups must keep its order until this answer arrives.
			if(pendingRemindPosition >= 0){
				//删除remind
				removeRemindAt(pendingRemindPosition);
			}else if(deleteGroupPosition >= 0){
				//删除group
				dateGroups.remove(deleteGroupPosition);
				adapter.setGroups(dateGroups);
				adapter.notifyDataSetChanged();
				//更新提醒数
				if(eventListener != null){
					eventListener.onEvent("remind_cnt", adapter.getReminderCount(), null, null);
				}
				
				//<发送删除事件>
				EventNotifier.getInstance().notifyListeners(3, getClass().getName());
			}
		}else if("countScheduleByMonths".equals(action)){
			// A month count answer carries its reminds in the result object, and they replace the
			// whole list.
			CountScheduleByMonths.Result result1 = (CountScheduleByMonths.Result) result;
			showReminds(result1.reminds);
		}
	}
	
	@Override
	public void onFail(String action, BaseTaskError error, String message, Object extras) {
		hideLoading();
		if("countScheduleByMonths".equals(action)){
			// A failed month load shows an empty list. scheduleAlarms does nothing for null.
			showReminds((List<Remind>) null);
		}
		// A failure without a message only hides the loading state.
		if(TextUtils.isEmpty(message)) return;
		
		ErrorReporter.report(action, message);
		showToast(message);
	}
}
