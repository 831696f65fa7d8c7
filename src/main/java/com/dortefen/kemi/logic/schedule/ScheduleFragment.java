/*
 * Shows the reminds of one selected day under a month calendar and a week calendar, which
 * MyScrollView switches between by animating heights. The selection lives in selectedDate. The
 * listener classes in this package update it and call loadSchedules, which dispatches
 * "getDaySchedule" to DataFadeImpl; results come back through onSuccess or onFail. List rows
 * report actions through onEvent. A delete is confirmed in a dialog, and the row position is kept
 * in AlertDialogManager for onButtonClick and onSuccess to read. Month changes and month counts
 * are posted to handler with delays, and updateRemindDates marks days that have reminds on both
 * calendars.
 */
package com.dortefen.kemi.logic.schedule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.DataFragment;
import com.dortefen.kemi.Constant.Action.ActionType;
import com.dortefen.kemi.Constant.Remind.DataType;
import com.dortefen.kemi.Constant.Remind.OperationType;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.ActionManager;
import com.dortefen.kemi.data.DataService;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.logic.MainActivity;
import com.dortefen.kemi.logic.comon.empty.EmptyImageView;
import com.dortefen.kemi.logic.comon.helper.ConnectClientManager;
import com.dortefen.kemi.logic.schedule.calendar.DayDecorator;
import com.dortefen.kemi.logic.schedule.view.MyScrollView;
import com.dortefen.kemi.logic.schedule.view.ScheduleView;
import com.dortefen.kemi.net.logic.schedule.CountScheduleByMonths;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.unit.alarm.AlarmScheduler;
import com.dortefen.kemi.unit.alarm.AlarmService;
import com.dortefen.kemi.unit.dialog.AlertDialogManager;
import com.dortefen.kemi.unit.event.EventNotifier;
import com.dortefen.kemi.unit.event.StatusCallback;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.Remind;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;
import com.dortefen.mislibs.sjbbase.adapter.CommonAdapter;
import com.dortefen.mislibs.sjbbase.dialog.OnButtonClickListener;
import com.dortefen.mislibs.sjbbase.util.DateUtil;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;
import com.dortefen.mislibs.view.materialcalendarview.CalendarDay;
import com.dortefen.mislibs.view.materialcalendarview.MaterialCalendarView;
import com.dortefen.mislibs.view.materialcalendarview.week.WeekCalendarView;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 *
 * 日程界面， 包含日历和列表， 二者结合又可产生新的两种分块模式
 *
 */
public class ScheduleFragment extends DataFragment implements
        View.OnClickListener, BaseResultListener, StatusCallback, CallBackEventListener, OnButtonClickListener {

    /**
     * Package-visible, like the calendars, layouts and selectedDate, so the listener classes can
     * read the open state and write the selection directly.
     */
    MyScrollView scrollView;
    private RelativeLayout listContainer;
    private SwipeMenuListView remindListView;
    private EmptyImageView emptyView;
    private CommonAdapter<Remind> adapter;
    MaterialCalendarView monthCalendar;
    WeekCalendarView weekCalendar;
    private TextView monthTitle;
    private TextView weekMonthTitle;
    private TextView todayButton;
    private TextView weekTodayButton;
    LinearLayout monthLayout;
    LinearLayout weekLayout;
    /**
     * Both titles use this format: two-digit month, then four-digit year, each followed by its
     * Chinese unit.
     */
    SimpleDateFormat monthFormat = new SimpleDateFormat("MM月 yyyy年",
            Locale.CHINA);

    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    // 当前选择的时间
    Date selectedDate = new Date();
    /**
     * Rows of the selected day only. The dialog manager's type is a position in this list, and
     * onButtonClick and onSuccess both index with it.
     */
    private List<Remind> remindList = new ArrayList<Remind>();
    /**
     * Gate for updateRemindList: until the "init" event sets it, loaded rows stay in remindList
     * without being shown, and "init" then shows them.
     */
    private boolean loaded = false;
    private AlertDialogManager dialogManager;
    private ConnectClientManager connectManager;
    MainActivity mainActivity;
    /**
     * Reassigned from a color resource at the start of each updateRemindDates call, before the
     * decorators are built.
     */
    int color; // mark color
    private Typeface typeface = MyApplication.getInstance().getTypeface();
    /**
     * Receives delayed messages from onEvent (what 1, the new month's date) and from onSuccess
     * (what 2, month counts). Each send first drops any pending message with the same what.
     */
    Handler handler = new ScheduleHandler(this);
    /**
     * Marked days as yyyyMMdd strings, kept so that deleting a day's last remind can remove just
     * that day's mark.
     */
    private ArrayList<String> remindDates = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_schedule_home, container,
                false);
        // Views must be bound first, because refreshTypeface sets fonts on the title views that
        // bindTitleViews looks up.
        bindViews(rootView);
        refreshTypeface();
        // Registers for app-wide events handled by onEvent(int, String); onDestroy removes the
        // registration.
        EventNotifier.getInstance().addListener(this);
        dialogManager = AlertDialogManager.getInstance();
        connectManager = ConnectClientManager.getInstance();

        return rootView;
    }

    /**
     *
     * 根据日期载入日程内容
     *
     *
     */
    void loadSchedules(Date date) {
        // Asynchronous: the day's rows come back through onSuccess or onFail with the action
        // "getDaySchedule", and nothing is returned here.
        HashMap<String, Object> params = new HashMap<>();
        params.put("date", date);

        DataFadeImpl.getInstance().dispatch(getActivity(),
                DataFadeImpl.Type.DATA_SCHEDULE.ordinal(), "getDaySchedule",
                params, this);
    }

    @Override
    public void onDataHide() {
        // Reloads the currently selected day, which is not necessarily today.
        loadSchedules(selectedDate);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, keyed by the class name.
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Acts only on RESULT_OK with a non-null "data" extra. It then expects a "bundle" extra
        // holding "contact", and "type" picks call or SMS in performContactAction.
        if (resultCode == Activity.RESULT_OK) {
            String leadId = data.getStringExtra("data");
            if (leadId != null) {
                String actionType = data.getStringExtra("type");
                Bundle bundle = data.getBundleExtra("bundle");
                Contact contact = (Contact) bundle.getSerializable("contact");
                performContactAction( actionType,contact, leadId);
            }
        }
    }

    private void bindViews(View rootView) {
        // Order matters. bindLayoutListeners assigns scrollView and both animated layouts, and
        // initRemindList creates the list views; all of these must exist before setViews hands
        // them to scrollView.
        bindTitleViews(rootView);
        initMonthCalendar(rootView);
        initWeekCalendar(rootView);
        bindLayoutListeners(rootView);
        initRemindList(rootView);
        // 将各个view传递给scrollview, 以处理滚动改变尺寸等效果
        scrollView.setViews(weekLayout, monthLayout, listContainer, emptyView, remindListView);
        scrollView.setListener(this);

        rootView.findViewById(R.id.close_month).setOnClickListener(this);
        rootView.findViewById(R.id.open_month).setOnClickListener(this);
    }

    private void refreshTypeface() {
        // Re-reads the app typeface instead of relying on the field's initial value.
        typeface = MyApplication.getInstance().getTypeface();
        monthTitle.setTypeface(typeface);
        todayButton.setTypeface(typeface);
        weekMonthTitle.setTypeface(typeface);
        weekTodayButton.setTypeface(typeface);
    }

    // 绑定标题和回到今天的按钮
    private void bindTitleViews(View rootView) {
        monthTitle = (TextView) rootView.findViewById(R.id.month_title);
        todayButton = (TextView) rootView.findViewById(R.id.today_button);
        // Both today buttons share this fragment's onClick, which handles them alike.
        todayButton.setOnClickListener(this);
        weekMonthTitle = (TextView) rootView.findViewById(R.id.week_month_title);
        weekTodayButton = (TextView) rootView.findViewById(R.id.week_today_button);
        weekTodayButton.setOnClickListener(this);
        // Titles start at selectedDate, which holds the time the fragment was constructed.
        updateMonthTitle(selectedDate);
    }

    // 绑定动画容器的监听器, 主要是为了获取动画容器内部的静态尺寸和相对位置
    private void bindLayoutListeners(final View view) {

        // 收缩时的尺寸值
        monthLayout = (LinearLayout) view.findViewById(R.id.month_animate_layout);
        // Close height comes from the month layout, read once on the first layout pass.
        monthLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new CloseHeightListener(this));
        // 展开时的尺寸值
        weekLayout = (LinearLayout) view.findViewById(R.id.week_animate_layout);
        // Open height comes from the week layout, also read only once.
        weekLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new OpenHeightListener(this));
        // 绑定整个容器的尺寸监听器
        scrollView = (MyScrollView) view.findViewById(R.id.myscrollview);
        // This listener stays registered, so scrollView gets fresh container, week and month
        // heights on every layout pass.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ContainerHeightListener(this,view));
    }

    private void initMonthCalendar(View rootView) {
        MaterialCalendarView.setTypeFace(typeface);
        monthCalendar = (MaterialCalendarView) rootView
                .findViewById(R.id.main_calendar_view);
        monthCalendar.setWeekDayLabels(R.array.calendar_weekdays);
        monthCalendar.setTopbarVisible(false);
        // Starts selected on today, matching the initial selectedDate.
        monthCalendar.setSelectedDate(new Date());
        // Month listeners act only in scrollView's open state and week listeners only outside it,
        // so just one calendar drives the selection at a time.
        monthCalendar.setOnMonthChangedListener(new MonthChangeListener(this));
        monthCalendar.setOnDateChangedListener(new DateChangeListener(this));
    }

    private void initWeekCalendar(View rootView) {
        WeekCalendarView.setTypeface(typeface);
        weekCalendar = (WeekCalendarView) rootView.findViewById(R.id.weekcalendar);
        weekCalendar.setTopbarVisible(false);
        weekCalendar.setWeekDayLabels(R.array.calendar_weekdays);
        weekCalendar.setSelectedDate(new Date());
        weekCalendar.setOnWeekChangedListener(new WeekChangeListener(this));
        weekCalendar.setOnDateChangedListener(new WeekDateChangeListener(this));
    }

    /**
     * 刷新日程
     *
     */
    void reloadDate(Date date) {
        // Loads the day's rows and refreshes both titles; used when a tapped day may lie in
        // another month.
        loadSchedules(date);
        updateMonthTitle(date);
    }

    // 更新月历头部标题
    void updateMonthTitle(Date date) {
        // Both titles get the same text, so the month and week headers always agree.
        monthTitle.setText(monthFormat.format(date));
        weekMonthTitle.setText(monthFormat.format(date));
    }

    public void selectDate(Date date) {
        // Used by the today buttons. It passes true as the second argument to both setCurrentDate
        // calls, while the week listeners pass false to the month calendar, and then reloads the
        // rows.
        selectedDate = date;
        monthCalendar.setCurrentDate(CalendarDay.from(selectedDate), true);
        weekCalendar.setCurrentDate(CalendarDay.from(selectedDate), true);
        weekCalendar.setSelectedDate(selectedDate);
        monthCalendar.setSelectedDate(selectedDate);
        loadSchedules(selectedDate);
    }

    // 初始化日程列表
    private void initRemindList(View rootView) {
        listContainer = (RelativeLayout) rootView.findViewById(R.id.list_container);
        remindListView = (SwipeMenuListView) rootView
                .findViewById(R.id.schedule_list);

        // 设置空白页面
        emptyView = new EmptyImageView(getActivity());
        // The empty view is added to the list's parent and registered through setEmptyView, so
        // AdapterView shows it instead of the list whenever the adapter has no rows. Tapping it is
        // handled by ScheduleClickListener.
        emptyView.setImageRes(R.drawable.ic_emptyview_schedule);
        ((TextView) emptyView.findViewById(R.id.empty_word)).setText("新建日程");
        emptyView.setOnClickListener(new ScheduleClickListener(this));
        ViewGroup group = (ViewGroup) remindListView.getParent();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        group.addView(emptyView, layoutParams);
        remindListView.setEmptyView(emptyView);

        // Created with no data and attached to the list only in updateRemindList, after loading is
        // marked done.
        adapter = new CommonAdapter<Remind>(
                getActivity(), ScheduleView.class, this);
    }

    private void deleteRemind(Remind remind) {
        // The loading indicator is hidden again in onSuccess or onFail.
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        List<String> ids = new ArrayList<>();
        ids.add(remind.getId().toString());
        params.put("ids", ids);
        // The row is marked deleted, saved locally and its alarm rescheduled before the server
        // call, so local state changes before the server answers.
        remind.setIsDelete(true); // 客户端立刻更新状态
        DataService.getInstance().saveReminds(getActivity(), Collections.singletonList(remind));
        // 重设日程的提醒
        AlarmScheduler.getInstance().scheduleRemind(remind);
        // The result arrives in onSuccess as "deleteSchedules", which removes the row at the
        // position stored in the dialog manager.
        DataFadeImpl.getInstance().dispatch(getActivity(),
                DataFadeImpl.Type.DATA_SCHEDULE.ordinal(), "deleteSchedules",
                params, this);
    }

    /**
     *
     * 刷新日程列表
     *
     *
     */
    private void updateRemindList() {
        // Re-attaches the adapter on each refresh and passes the row count to scrollView, with 0
        // for a null list, so it can size the list area.
        if (loaded) {
            adapter.setData(remindList);
            remindListView.setAdapter(adapter);
            scrollView.setRowCount(remindList == null ? 0 : remindList.size());
        }
    }

    public void updateRemindDates(ArrayList<String> dates) {
        // Rebuilds every mark from scratch. The field copy is replaced, null or empty input clears
        // all marks, and old decorators are removed before one new DayDecorator per calendar is
        // added. The local list shadows the field of the same name.
        color = getResources().getColor(R.color.schedule_mark);
        ArrayList<CalendarDay> remindDates = new ArrayList<>();
        this.remindDates.clear();
        if (dates != null) {
            this.remindDates.addAll(dates);
        }
        if ((dates != null) && (dates.size() > 0)) {
            for (String date : dates) {
                Calendar c = Calendar.getInstance();
                // Each string is parsed as yyyyMMdd, and the one resulting list feeds both
                // calendars.
                c.setTime(DateUtil.parseDate(date, "yyyyMMdd"));
                remindDates.add(CalendarDay.from(c));
            }
        }
        monthCalendar.removeDecorators();
        weekCalendar.removeDecorators();
        monthCalendar.addDecorator(new DayDecorator(color, remindDates));
        weekCalendar.addDecorator(new DayDecorator(color, remindDates));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.week_today_button:
            case R.id.today_button: // 更新至今天日期
                Date today = new Date();
                // selectDate moves both calendars to today and also reloads today's rows.
                selectDate(today);
                break;
            case R.id.close_month:// 收缩月历
                scrollView.animateClose();
                break;
            case R.id.open_month: // 展开月历
                scrollView.animateOpen();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the super call, matching the addListener in onCreateView.
        EventNotifier.getInstance().removeListener(this);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onEvent(String action, int type, Object data, Bundle bundle) {
        // For "stateChange" and "delete", type is the row's position in remindList.
        if ("stateChange".equals(action)) {
            // 更改完成状态
            if (remindList != null && type >= 0 && type < remindList.size()) {
                Remind schedule = remindList.get(type);
                schedule.setIsComplete(!schedule.getIsComplete());
                adapter.notifyDataSetChanged();
            }
        } else if ("delete".equals(action)) {
            // The row position is stored in the dialog manager so onButtonClick can find the row after
            // confirmation.
            dialogManager.setTypeAndPayload(type, null);
            dialogManager.showDialogWithButtons(getActivity(), "delete", "温馨提示",
                    "确定要删除该日程", this);
        } else if ("call".equals(action)) {
            contactRemind((Remind) data, ActionType.PHONE);
        } else if ("sms".equals(action)) {
            contactRemind((Remind) data, ActionType.SMS);
        } else if ("left".equals(action) || "right".equals(action)) {

        } else if ("month_changed".equals(action)) {
            // Obtain, then remove any pending what 1, then send. When months are swiped quickly,
            // only the last month's message survives and it is handled one second after the final
            // change.
            Message message = Message.obtain(handler, 1, data);
            handler.removeMessages(1);
            handler.sendMessageDelayed(message,1000);
        } else if (DataType.ALL.name().equals(action)) {
            // Replaces the shown rows with the list carried by the event.
            remindList = (List<Remind>) data;
            updateRemindList();
        } else if ("init".equals(action)) {
            // Marks loading done, so rows kept from earlier results are shown now.
            loaded = true;
            updateRemindList();
        } else if (OperationType.UPDATE.name().equals(action)) {

        } else if (DataType.REMIND_DATES.name().equals(action)) {
            updateRemindDates((ArrayList<String>) data);
        }
    }

    //载入某月日程所在的日期，以便在日历中进行标记
    void loadMonthCounts(Date date) {
        // A null date means the current month. Only one yyyyMM key is sent, so counts come back
        // for a single month, handled in onSuccess as "countScheduleByMonths".
        if (date == null) {
            date = new Date();
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        List<String> yms = new ArrayList<>();
        yms.add(DateUtil.formatDate(date, "yyyyMM"));
        params.put("yms", yms);
        DataFadeImpl.getInstance().dispatch(getActivity(),
                DataFadeImpl.Type.DATA_SCHEDULE.ordinal(), "countScheduleByMonths",
                params, this);
    }

    /**
     * 添加日程
     *
     */
    final void openDetailIfValid() {
        // Compares the selected moment with today's midnight; clear() also zeroes the
        // milliseconds. Any time today passes, while any earlier day, even its last second, shows
        // the toast.
        Calendar c = Calendar.getInstance();
        Calendar current = Calendar.getInstance();
        current.clear();
        current.set(c.get(Calendar.YEAR),c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH),0,0,0);
        Calendar selectedDay = Calendar.getInstance();
        selectedDay.setTime(selectedDate);
        if (selectedDay.getTimeInMillis() < current.getTimeInMillis()) {
            showToast("不能选择之前的时间");
        } else {
            Intent intent = new Intent(getActivity(), ScheduleDetailActivity.class);
            // The selected Date goes to the detail screen as a Serializable extra under "date".
            intent.putExtra("date", selectedDate);
            startActivity(intent);
        }
    }

    /**
     *
     * 联系相关联系人
     *
     */
    private void contactRemind(Remind remind, ActionType type) {
        // A null remind does nothing. The contact is looked up again in local data by the net id
        // of the remind's contact, and if none is found a toast is shown.
        if (remind != null) {
            String netId = remind.getContact().getNetId();
            Contact contact = DataService.getInstance().getContact(getActivity(),
                    netId);
            if (contact != null) {
                connectManager.init(getActivity(),dialogManager,this);
                if (type == ActionType.PHONE) {
                    connectManager.handleAction(2, 0, contact);
                } else {
                    connectManager.handleAction(1, 0, contact);
                }
            } else {
                showToast("找不到联系人");
            }
        }
    }

    @Override
    public void onButtonClick(String id, int result) {
        // Result 0 confirms and result 1 only dismisses; any other value is ignored.
        switch (result) {
            case 0: {
                dialogManager.dismissDialog();
                // The stored type is the row position saved in onEvent "delete". The row's contact
                // is resolved first for the phone and SMS branches, which also need a String
                // payload.
                int type = dialogManager.getType();
                Contact contact = null;
                if (remindList != null && remindList.size() > type) {
                    contact = remindList.get(type).getContact();
                }
                if ("delete".equals(id)) {
                    // The delete runs only when the position still falls within remindList.
                    if (remindList != null && type >= 0 && type < remindList.size()) {
                        deleteRemind(remindList.get(type));
                    }
                } else if ("phone_client".equals(id)) {
                    if (contact != null) {
                        String payload = (String) dialogManager.getPayload();
                        if (payload != null) {
                            performContactAction("phone", contact, payload);
                        }
                    }
                } else if ("sms_client".equals(id)) {
                    if (contact != null) {
                        String payload = (String) dialogManager.getPayload();
                        if (payload != null) {
                            performContactAction("sms", contact, payload);
                        }
                    }
                }
                break;
            }
            case 1:
                dialogManager.dismissDialog();
                break;
            default:
                break;
        }
    }

    private void performContactAction(String actionType, Contact contact, String leadId) {
        // A null contact does nothing, and "delete" or any unknown type falls through with no
        // action.
        if (contact != null) {
            if ("phone".equals(actionType)) {
                ActionManager.getInstance().callContact(getActivity(), contact, leadId);
            } else if ("sms".equals(actionType)) {
                ActionManager.getInstance().sendSmsToContact(getActivity(), contact, leadId, null);
            } else if ("delete".equals(actionType)) {

            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(String action, Object result) {
        // Runs for every action, matching the showLoading in deleteRemind.
        hideLoading();
        if ("getDaySchedule".equals(action)) {
            // The day's rows replace the list. They are also saved and AlarmService is started,
            // but only while the fragment is still attached to an activity.
            this.remindList = (List<Remind>) result;
            updateRemindList();
            // The day's reminds are kept for AlarmService, which sets their alarms.
            Activity activity = getActivity();
            if (activity != null) {
                DataService.getInstance().saveReminds(activity, remindList);
                activity.startService(new Intent(activity, AlarmService.class));
            }
        } else if ("deleteSchedules".equals(action)) {
            // Reads the deleted row's day before removing it, using the position kept in the
            // dialog manager since the confirmation.
            String day = DateUtil.formatDate(
                    remindList.get(dialogManager.getType()).getRemindTime(),
                    "yyyyMMdd");
            remindList.remove(dialogManager.getType());
            // When the day's last row is gone, only that day's mark is dropped. The marks are
            // rebuilt from a copy, because updateRemindDates clears the field before refilling it
            // from its argument.
            if (remindList.size() == 0) {
                remindDates.remove(day);
                updateRemindDates(new ArrayList<>(remindDates));
            }
            // Redraws the shorter list. The event 2 below carries this class name as its origin,
            // which onEvent(int, String) skips, so this fragment does not reload itself.
            adapter.notifyDataSetChanged();
            // 通知其它监听者
            EventNotifier.getInstance().notifyListeners(
                    2, this.getClass()
                            .getName());
        } else if ("countScheduleByMonths".equals(action)) {
            CountScheduleByMonths.Result data = (CountScheduleByMonths.Result) result;
            // Counts are posted as what 2 after a 500 ms delay, dropping any pending what 2 first,
            // so only the latest result reaches the handler.
            Message message = Message.obtain(handler, 2, data);
            handler.removeMessages(2);
            handler.sendMessageDelayed(message, 500);
        }
    }

    @Override
    public void onFail(String action, BaseTaskError error, String reason,
                       Object response) {
        hideLoading();
        if ("getDaySchedule".equals(action)) {
            // A failed day load clears the list, so the previous day's rows do not stay on screen.
            this.remindList.clear();
            updateRemindList();
        }
        // For every action, a non-empty reason is reported and shown as a toast.
        if (!TextUtils.isEmpty(reason)) {
            ErrorReporter.report(action, reason);
            showToast(reason);
        }
    }

    @Override
    public void onEvent(int event, String origin) {
        // Events sent by this class are skipped. Events 1, 2, 4, 12 and 13 reload the selected
        // day, and all others are ignored.
        if (!this.getClass().getName().equals(origin)) {
            if (event == 2
                    || event == 1
                    || event == 4) {
                loadSchedules(selectedDate);
            } else if (event == 13
                    || event == 12) {
                loadSchedules(selectedDate);
            }
        }
    }
}
