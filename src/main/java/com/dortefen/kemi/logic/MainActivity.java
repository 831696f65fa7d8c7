/*
 * Main screen that holds three fragments in one container, a monthly schedule and two client
 * lists, and shows one at a time, with currentFragment tracking which. selectedDate picks the
 * month whose reminder counts are requested through DataFadeImpl. The answer comes back to
 * onSuccess or onFail, which refresh the calendar markers, the reminds list and the bell badge.
 * Fragments, the reside menu, the add menu and the popups report back through onEvent(String,
 * ...). A card scan runs from the camera capture (request 10091) through onScanDone to
 * CardScanCallback, and scanPending keeps the loading indicator up in between.
 */
package com.dortefen.kemi.logic;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.DataFragment;
import com.dortefen.kemi.Constant;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.device.CameraChecker;
import com.dortefen.kemi.logic.client.NewClientActivity;
import com.dortefen.kemi.logic.client.helper.BusinessCardScanner;
import com.dortefen.kemi.logic.clientList.AllClientsFragment;
import com.dortefen.kemi.logic.clientList.ClientsPopWindow;
import com.dortefen.kemi.logic.clientList.RecentClientsFragment;
import com.dortefen.kemi.logic.filter.ContactFilterPopWindow;
import com.dortefen.kemi.logic.filter.bean.FilterInfo;
import com.dortefen.kemi.logic.notes.NoteListActivity;
import com.dortefen.kemi.logic.phonebook.PhoneBookActivity;
import com.dortefen.kemi.logic.schedule.RemindsActivity;
import com.dortefen.kemi.logic.schedule.ScheduleFragment;
import com.dortefen.kemi.logic.schedule.view.ResideMenuLayout;
import com.dortefen.kemi.logic.schedule.view.ScheduleMenu;
import com.dortefen.kemi.logic.sms.SmstListActivity;
import com.dortefen.kemi.logic.tag.LabelManagement;
import com.dortefen.kemi.logic.user.MySettingsActivity;
import com.dortefen.kemi.net.logic.schedule.CountScheduleByMonths;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.unit.dialog.AlertDialogManager;
import com.dortefen.kemi.unit.event.EventNotifier;
import com.dortefen.kemi.unit.event.StatusCallback;
import com.dortefen.kemi.unit.greendb.bean.Remind;
import com.dortefen.mislibs.sjbbase.BaseActivity;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;
import com.dortefen.mislibs.sjbbase.dialog.OnButtonClickListener;
import com.dortefen.mislibs.sjbbase.display.DisplayUtil;
import com.dortefen.mislibs.sjbbase.util.DateUtil;
import com.dortefen.mislibs.sjbbase.util.DateUtil2;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;
import com.dortefen.mislibs.view.ResideMenu.ResideMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener,
        BaseResultListener, StatusCallback, CallBackEventListener, OnButtonClickListener {

    private RadioGroup tabGroup;
    private RadioButton recentTab, allTab;
    private TextView recentTabText, allTabText;
    private TextView scheduleTitle;
    /**
     * Accessed directly by FilterCheckListener, FilterDismissListener and TabCheckListener,
     * together with filterMask and filterPopup.
     */
    CheckBox filterToggle;
    View filterMask;
    private RecentClientsFragment recentFragment;
    private AllClientsFragment allFragment;
    private ScheduleFragment scheduleFragment; // 日程
    /**
     * The fragment now shown. onResume refreshes it and onActivityResult forwards unrecognized
     * results to it; the show methods and onRestoreInstanceState keep it in step with their
     * transactions.
     */
    private DataFragment currentFragment;
    private FrameLayout contentContainer;
    /**
     * Null until onNewIntent or a month_changed event sets it; while it is null,
     * loadScheduleCounts falls back to the current month.
     */
    private Date selectedDate; // 当前选择的月份，只有年和月有效，日期无效

    /**
     * Set from the size of the latest reminds list or from a remind_cnt event; the bell click and
     * updateBadge read it.
     */
    private int remindCount = 0; // 即将来的日程数
    private ImageButton bellButton, backButton;
    private RelativeLayout addMenuLayer;
    private TextView badgeView;
    private ScheduleMenu addMenu; // 日程添加菜单控制
    ContactFilterPopWindow filterPopup; // 联系人筛选浮动窗口
    private ClientsPopWindow clientsPopup; // 联系人切换浮动窗口
    private int selectedColor, unselectedColor;

    private FragmentManager fragmentManager;
    /**
     * Each show method begins a fresh transaction before using this field, because a committed
     * FragmentTransaction cannot be committed again.
     */
    private FragmentTransaction transaction;
    private List<Remind> reminds; // 日程数据
    BusinessCardScanner cardScanner;
    /**
     * True from onScanDone until CardScanCallback opens the new-client form. While it is true,
     * onSuccess leaves the loading indicator up and CardScanCallback accepts results.
     */
    boolean scanPending = false;

    /**
     * 首次进入启动时此处不会被调用，只有已启动状态再次启动时此处才会被调用。
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (resideMenu != null && resideMenu.isOpened()) {
            resideMenu.closeMenu();
        }
        // The optional date extra uses the yyyy-MM-dd format. If it is missing, or parsing yields
        // null, today is used; for example, an intent with no extras shows the schedule for the
        // current month.
        Date exDate = null;
        if (null != intent) {
            String dateString = intent.getStringExtra("date");
            if (null != dateString) {
                exDate = DateUtil2.parseDate(dateString, "yyyy-MM-dd");
            }
        }
        if (null == exDate) {
            exDate = new Date();
        }
        // Assigned before showSchedule runs, because its loadScheduleCounts call reads this field.
        selectedDate = exDate;
        scheduleFragment.selectDate(selectedDate);
        showSchedule();
        updateTabs(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ErrorReporter.log("MainActivity", "Main onCreate start time:" + System.currentTimeMillis());
        // 各种初始化
        initColors();
        // Order matters. initColors must come before initFragments, whose updateTabs reads the
        // colors. initViews creates the views and addMenu that initTypeface and initFragments use.
        // initResideMenu must run before any touch, since dispatchTouchEvent forwards to
        // resideMenu.
        initViews();
        initTypeface();
        initFragments();
        initResideMenu();
        loadContacts();
        // 监听事件通知
        EventNotifier.getInstance().addListener(this);
        ErrorReporter.log("MainActivity", "Main onCreate end time:" + System.currentTimeMillis());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so changes made in other activities show up. The
        // count reload uses the current month while selectedDate is null.
        currentFragment.onDataHide(); // 刷新数据

        loadScheduleCounts(selectedDate);// 加载日程信息
        MobclickAgent.onResume(this);

    }

    @Override
    public void onBackPressed() {
        // Back first closes the add menu. Otherwise a confirm dialog opens whose "finish" tag
        // comes back to onButtonClick.
        if (addMenuLayer.getVisibility() == View.VISIBLE) {
            addMenu.dismiss();
        } else {
            AlertDialogManager.getInstance().showDialogWithButtons(this,
                    "finish", "提示", "确定要退出程序吗？", this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored entirely; a canceled card photo therefore starts no
        // recognition and leaves scanPending unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 收起左侧菜单
        if (resideMenu.isOpened()) {
            resideMenu.closeMenu();
        }
        // 10091 is the request code onTakeCard passes to startCapture, so this is the return from
        // the card photo.
        if (requestCode == 10091) {
            onScanDone();
        } else {
            // All other results are told apart by their "from" extra, not by request code.
            String from = data.getStringExtra("from");
            if ("addRemind".equals(from)) {
                showSchedule();
                updateTabs(true);
                // The new reminder arrives serialized under "data", and its time picks the
                // calendar date to select.
                Remind remind = (Remind) data.getSerializableExtra("data");
                scheduleFragment.selectDate(remind.getRemindTime());

            } else if ("add_contact".equals(from)
                    || "load_contact".equals(from)) {
                showAllClients();
                updateTabs(false);

            } else if ("remindMsg".equals(from)) {
                // countChange is used as the new total, not a difference, because onEvent assigns
                // it to remindCount; -1 means no value was sent.
                int countChange = data.getIntExtra("countChange",
                        -1);
                if (-1 != countChange) {
                    onEvent("remind_cnt", countChange, null, null);
                }

            } else if ("note".equals(from)) {
                // 笔记页返回时不做处理
            } else {
                // Results with an unrecognized or missing "from" go to the visible fragment.
                if (null != currentFragment) {
                    currentFragment.onActivityResult(requestCode, resultCode,
                            data);
                }
            }
        }

    }

    private void initColors() {
        selectedColor = getResources().getColor(R.color.red_1); // 选中的颜色
        unselectedColor = getResources().getColor(R.color.red_2);
    }

    /**
     * 界面初始化
     */
    private void initViews() {

        setContentView(R.layout.activity_main);
        // 悬浮菜单创建
        addMenuLayer = (RelativeLayout) findViewById(R.id.add_menu_layer);
        // Making the layer clickable lets it consume touches while it is visible, instead of
        // passing them to the views beneath.
        addMenuLayer.setClickable(true);
        addMenu = new ScheduleMenu(this, addMenuLayer);
        addMenu.setCallback(this);
        // 构造界面控件

        tabGroup = (RadioGroup) findViewById(R.id.radio_group);
        recentTab = (RadioButton) findViewById(R.id.radio_recent);
        allTab = (RadioButton) findViewById(R.id.radio_all);

        filterToggle = (CheckBox) findViewById(R.id.filter_toggler);
        filterMask = findViewById(R.id.filterMask);

        scheduleTitle = (TextView) findViewById(R.id.title_Schedule);

        tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));

        recentTabText = (TextView) findViewById(R.id.text_recent);
        allTabText = (TextView) findViewById(R.id.text_all);

        contentContainer = (FrameLayout) findViewById(R.id.content_container);

        findViewById(R.id.fab).setOnClickListener(this);
        findViewById(R.id.txt_range_recent).setOnClickListener(this);
        findViewById(R.id.txt_range_schedule).setOnClickListener(this);

        backButton = (ImageButton) findViewById(R.id.btn_switch_client);
        bellButton = (ImageButton) findViewById(R.id.btn_switch_schedule);
        badgeView = (TextView) findViewById(R.id.remindCount);

        backButton.setOnClickListener(this);
        bellButton.setOnClickListener(this);

        // The starting state matches schedule mode: title shown; tab group, filter box and
        // client-switch button hidden. updateTabs(true) in initFragments sets the rest.
        scheduleTitle.setVisibility(View.VISIBLE);
        tabGroup.setVisibility(View.GONE);
        filterToggle.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
    }

    private void initFragments() {
        // 创建 Fragments 并设置初始显示
        fragmentManager = this.getSupportFragmentManager();
        // All three fragments are added under the tags "recent", "all" and "schedule" that
        // findFragment falls back to, and only the schedule stays visible.
        transaction = fragmentManager.beginTransaction();

        recentFragment = new RecentClientsFragment();
        recentFragment.setCallBackListener(this); // 需要 MainAcitivity 响应点击事件。

        allFragment = new AllClientsFragment();
        allFragment.setEventListener2(this);
        scheduleFragment = new ScheduleFragment();
        scheduleFragment.setEventListener(this);

        transaction.add(R.id.content_container, recentFragment, "recent");
        transaction.add(R.id.content_container, allFragment, "all");
        transaction.add(R.id.content_container, scheduleFragment, "schedule");
        transaction.hide(allFragment);
        transaction.hide(recentFragment);
        currentFragment = scheduleFragment;
        updateTabs(true);
        transaction.commit();
    }

    /**
     * 设置界面字体
     */
    private void initTypeface() {
        // Requires initViews to have run, because addMenu is created there.
        Typeface typeface = MyApplication.getInstance().getTypeface();
        addMenu.applyTypeface(typeface);
        recentTab.setTypeface(typeface);
        allTab.setTypeface(typeface);
        scheduleTitle.setTypeface(typeface);
        TextView scheduleRange = (TextView) findViewById(R.id.text_recent);
        scheduleRange.setTypeface(typeface);
        TextView allRange = (TextView) findViewById(R.id.text_all);
        allRange.setTypeface(typeface);
    }

    @Override
    public void onClick(View v) {

        // The intent is only used in the bell case.
        Intent intent = new Intent(this, MainActivity.class);
        switch (v.getId()) {
            case R.id.img_reside_menu:
                resideMenu.openMenu(0);
                MobclickAgent.onEvent(this, "count_btn_reside_menu");
                break;
            case R.id.btn_switch_schedule:
                // The reminders screen opens only when the last count is positive, and it receives
                // the current reminds list as its data extra.
                if (remindCount > 0) {
                    intent.setClass(this, RemindsActivity.class);
                    intent.putExtra("data", (Serializable)reminds);
                    startActivityForResult(intent, 0); // its "remindMsg" result sets the badge
                    MobclickAgent.onEvent(this, "count_btn_bell");
                } else {
                    Toast.makeText(this, "现在没有日程消息！", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.btn_switch_client:
                showClientsPopup(backButton);
                break;
            case R.id.txt_range_schedule:
                // Switches only when the schedule is not already shown, which avoids a redundant
                // transaction and count reload.
                if (currentFragment != scheduleFragment) {
                    showSchedule();
                    updateTabs(true);
                }
                break;
            case R.id.txt_range_recent:
                // Only leaves the schedule for the recent list; while a client list is shown this
                // tap does nothing, and the tab group handles switching between the lists.
                if (currentFragment == scheduleFragment) {
                    updateTabs(false);
                    showRecentClients();
                }
                break;
            case R.id.fab:
                // The overlay stays visible until addMenu dismisses it, for example from
                // onBackPressed.
                addMenuLayer.setVisibility(View.VISIBLE);
                MobclickAgent.onEvent(this, "count_btn_add");
                addMenu.playShowAnimation();
                break;
        }
    }

    /**
     * Written only by updateTabs; updateBadge shows the count only while this is true.
     */
    private boolean isScheduleMode = true; // 用于指示日程是否显示

    /**
     * When isRemindMode is true (schedule mode), text_recent gets the selected color and the phone
     * drawable, text_all gets the unselected color and person_p, and the bell is shown; false
     * swaps these and shows the client-switch button instead. Bounds are set to 24dp squares
     * because setCompoundDrawables draws with the bounds as given.
     */
    private void updateTabs(boolean isRemindMode) {
        isScheduleMode = isRemindMode;
        int drawableId1 = isRemindMode ? R.drawable.phone : R.drawable.phone_p;
        int drawableId2 = isRemindMode ? R.drawable.person_p : R.drawable.person;
        Drawable drawable1 = getResources().getDrawable(drawableId1);
        Drawable drawable2 = getResources().getDrawable(drawableId2);
        int length = DisplayUtil.dpToPx(this, 24.0f);
        drawable1.setBounds(0, 0, length, length);
        drawable2.setBounds(0, 0, length, length);
        recentTabText.setCompoundDrawables(null, drawable1, null, null);
        allTabText.setCompoundDrawables(null, drawable2, null, null);

        recentTabText.setTextColor(isRemindMode ? selectedColor : unselectedColor);
        allTabText.setTextColor(isRemindMode ? unselectedColor : selectedColor);

        // 日程未选中时
        backButton.setVisibility(isRemindMode ? View.GONE : View.VISIBLE);
        bellButton.setVisibility(isRemindMode ? View.VISIBLE : View.GONE);
        // Each label follows the visibility of its button.
        findViewById(R.id.txt_switch_client).setVisibility(backButton.getVisibility());
        findViewById(R.id.txt_switch_schedule).setVisibility(bellButton.getVisibility());
        // The badge is always hidden here and only reappears on the next updateBadge call,
        // normally after a count reload answers.
        badgeView.setVisibility(View.GONE);
    }

    /**
     * 更新未读日程数目，有数据则显示红点并显示未读数量
     */
    private void updateBadge() {
        // 先隐藏角标
        badgeView.setVisibility(View.GONE);
        // For example, 7 reminds show "7" with the bell tilted -45 degrees, 120 show "99+", and 0
        // resets the tilt with the badge hidden. In client mode the count is kept but the badge
        // stays hidden.
        if (remindCount > 0) {
            bellButton.setRotation(-45.0f);
            String countString = remindCount < 100 ? String.valueOf(remindCount) : "99+";
            badgeView.setText(countString);
            badgeView.setVisibility(isScheduleMode ? View.VISIBLE : View.GONE);
        } else {
            bellButton.setRotation(0f);
        }
    }

    /**
     * Returns the field when it is set, otherwise looks the fragment up by tag; for example, a
     * null allFragment resolves to the fragment added as "all".
     */
    private Fragment findFragment(Fragment fragment, String tag) {
        return fragment == null ? fragmentManager.findFragmentByTag(tag) : fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onEvent(String eventType, int flagValue, Object data,
            Bundle pendingUI) {
        // Each event type reads flagValue and data in its own way, as the branches below show.
        if ("hide_pdl_frag".equals(eventType)) {
            // 不做处理
        } else if ("reside_menu".equals(eventType)) {
            Intent intent = new Intent();
            // flagValue carries the view id of the tapped reside-menu entry; ids not listed here
            // open nothing.
            switch (flagValue) {
                case R.id.sentenceLayout:
                    intent.setClass(this, NoteListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.sanhouLayout:
                    intent.setClass(this, SmstListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.expenditureLayout:
                    intent.setClass(this, MySettingsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.kdLayout:
                    intent.setClass(this, LabelManagement.class);
                    startActivity(intent);
                    break;
                case R.id.exit:
                    intent.setClass(this, PhoneBookActivity.class);
                    intent.putExtra("type", 1);
                    // Only this entry starts an activity for a result (request 1), so its return
                    // passes through onActivityResult.
                    startActivityForResult(intent, 1);
                    break;
            }
        } else if (Constant.Contact.DataType.ALL_APP_DB.name()
                .equals(eventType)) {
            // data must be a List of contacts; the cast is unchecked.
            allFragment.setContacts((List) data); // 联系人加载响应
        } else if (Constant.Contact.DataType.RECENT.name().equals(eventType)) {
            recentFragment.setContacts((List) data); // 近期沟通显示列表有变化
        } else if ("remind_cnt".equals(eventType)) {
            // flagValue replaces the count rather than adding to it.
            remindCount = flagValue;
            // 刷新界面，改变日程上的小标
            updateBadge();
        } else if ("filter_result".equals(eventType)) {
            FilterInfo info = (FilterInfo) data; // 筛选器筛选结果回调
            showToast("筛选：");
        } else if ("month_changed".equals(eventType)) { // 日程界面月份改变影响当前的时间
            // Only stores the month. Its counts load on the next onResume, showSchedule or
            // EventNotifier event.
            selectedDate = (Date) data;
        } else if ("add_client".equals(eventType)) {
            startActivity(new Intent(this, NewClientActivity.class));
        } else if ("take_card".equals(eventType)) {
            onTakeCard();
        } else if ("edit_clients".equals(eventType)) {
            currentFragment.setVisibleToUser(true);
        } else if ("refreshRedDot".equals(eventType)) {
            allFragment.loadUnimportedContacts();
        }
    }

    public void showAllClients() {
        scheduleTitle.setVisibility(View.GONE);
        tabGroup.setVisibility(View.VISIBLE);
        filterToggle.setVisibility(View.GONE);
        currentFragment = allFragment;
        transaction = fragmentManager.beginTransaction();
        transaction.show(findFragment(allFragment, "all"));
        transaction.hide(findFragment(scheduleFragment, "schedule"));
        transaction.hide(findFragment(recentFragment, "recent"));
        transaction.commit();
        // If the all tab was not checked, this fires TabCheckListener, which calls showAllClients
        // again. In that nested call the tab is already checked, so the chain stops there.
        allTab.setChecked(true);
        bindFilterCheck();
        allFragment.onDataHide();
    }

    public void showRecentClients() {
        transaction = fragmentManager.beginTransaction();
        currentFragment = (DataFragment) findFragment(recentFragment, "recent");
        transaction.show(recentFragment);
        transaction.hide(findFragment(scheduleFragment, "schedule"));
        transaction.hide(findFragment(allFragment, "all"));
        transaction.commit();

        scheduleTitle.setVisibility(View.GONE);
        tabGroup.setVisibility(View.VISIBLE);
        filterToggle.setVisibility(View.GONE);
        // As in showAllClients, this can re-enter once through TabCheckListener when the selection
        // changes.
        recentTab.setChecked(true);
        bindFilterCheck();
        recentFragment.onDataHide();
    }

    public void showSchedule() {
        transaction = fragmentManager.beginTransaction();
        currentFragment = scheduleFragment;
        transaction.show(findFragment(scheduleFragment, "schedule"));
        transaction.hide(findFragment(recentFragment, "recent"));
        transaction.hide(findFragment(allFragment, "all"));

        transaction.commit();

        scheduleTitle.setVisibility(View.VISIBLE);
        scheduleTitle.setText("日程");
        tabGroup.setVisibility(View.GONE);
        filterToggle.setVisibility(View.GONE);

        scheduleFragment.onDataHide();
        // Every switch to the schedule reloads counts for selectedDate, and the badge refreshes
        // when the answer arrives.
        loadScheduleCounts(selectedDate);
    }

    // 侧边菜单
    private ResideMenu resideMenu;

    private void initResideMenu() {
        resideMenu = new ResideMenu(this);
        resideMenu.setUse3D(false);
        resideMenu.setBackground(R.drawable.reside_menu_background);
        resideMenu.setFitsSystemWindows(true);
        resideMenu.setClipToPadding(true);
        resideMenu.attachToActivity(this);
        resideMenu.setScaleValueX(0.8f);
        resideMenu.setScaleValueY(0.8f);
        resideMenu.setShadowVisible(false);
        // The panel is 3/5 of the screen width, with a tenth of the screen height as top and
        // bottom margin. For example, a 1080x1920 screen gives a 648px-wide panel with 192px
        // margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources()
                .getDisplayMetrics().widthPixels * 3 / 5, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.setMargins(0, getResources().getDisplayMetrics().heightPixels
                / 10, 0, getResources().getDisplayMetrics().heightPixels / 10);
        resideMenu.setMenuLayoutParams(params, 0);
        ResideMenuLayout view = new ResideMenuLayout(this);
        view.setListener(this);
        resideMenu.addMenuView(view, 0);
        // 禁止滑动打开侧边菜单
        resideMenu.setSwipeDirectionDisable(1);
        resideMenu.setIsSwipeOpenEnabled(false);
        // With swiping disabled, this button, handled in onClick, is the way to open the menu.
        findViewById(R.id.img_reside_menu).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so that EventNotifier stops calling onEvent on this destroyed
        // activity.
        EventNotifier.getInstance().removeListener(this); // 取消事件监听
        super.onDestroy();
    }

    private void bindFilterCheck() {
        // Each call attaches a new FilterCheckListener, replacing the previous one.
        filterToggle.setOnCheckedChangeListener(new FilterCheckListener(this));
    }

    void showFilterPopup(View v) {
        // The popup and its dismiss listener are created once and reused; the result listener is
        // set again on every show.
        if (null == filterPopup) {
            filterPopup = new ContactFilterPopWindow(this);
            filterPopup.setOnDismissListener(new FilterDismissListener(this));
        }
        filterPopup.setListener(this);
        filterPopup.showAsDropDown(v);
    }

    private void showClientsPopup(View v) {
        if (null == clientsPopup) {
            clientsPopup = new ClientsPopWindow(this);
        }
        clientsPopup.setCallBackListener(this);
        // Drops the popup below the button, shifted 106dp left and 5dp up.
        clientsPopup.showAsDropDown(v, -DisplayUtil.dpToPx(this, 106.0f),
                -DisplayUtil.dpToPx(this, 5.0f));
    }

    @SuppressWarnings("unchecked")
    private void loadScheduleCounts(Date d) {
        if (null == d) { // 默认显示系统当前月份
            d = new Date();
        }
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        List<Object> yearMonths = new ArrayList<Object>();
        // Requests a single month, so yms holds one yyyyMM string; for example, any date in March
        // yields a string ending in 03.
        yearMonths.add(DateUtil.formatDate(d, "yyyyMM"));
        parameters.put("yms", yearMonths);
        // This activity is passed as the result listener, so the answer arrives in onSuccess or
        // onFail under the name countScheduleByMonths.
        DataFadeImpl.getInstance().dispatch(this,
                DataFadeImpl.Type.DATA_SCHEDULE.ordinal(),
                "countScheduleByMonths", parameters, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // An open filter popup is closed first and the key is consumed. Otherwise the key goes to
        // the default handling, which for Back leads to onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != filterPopup && filterPopup.isShowing()) {
                filterPopup.dismiss();
                ret = true;
            }
        }
        if (!ret) {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is handed to resideMenu, so resideMenu must exist before the first touch;
        // initResideMenu sets it in onCreate.
        return resideMenu.dispatchTouchEvent(ev);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onButtonClick(String hintMessage, int flagValue) {
        // flagValue 0 is treated as the confirm button, and only the "finish" dialog acts on it.
        // Any other value just dismisses the dialog.
        if (0 == flagValue) {
            if ("finish".equals(hintMessage)) {
                MyApplication.finishAll();
            }
        } else {
            AlertDialogManager.getInstance().dismissDialog();
        }
    }

    /*
     * 在界面重建前保存 Fragments
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the three fragments under their tags so that onRestoreInstanceState can fetch the
        // same instances.
        fragmentManager.putFragment(outState, "recent", recentFragment);
        fragmentManager.putFragment(outState, "all", allFragment);
        fragmentManager.putFragment(outState, "schedule", scheduleFragment);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onCreate has already built and added fresh fragments by this point. They are removed and
        // replaced by the restored ones, whose listeners are set again, and the schedule is shown
        // as at start.
        FragmentTransaction restoreTransaction = fragmentManager.beginTransaction();
        restoreTransaction.remove(recentFragment).remove(allFragment).remove(scheduleFragment);
        recentFragment = (RecentClientsFragment) fragmentManager.getFragment(
                savedInstanceState, "recent");
        allFragment = (AllClientsFragment) fragmentManager.getFragment(savedInstanceState, "all");
        scheduleFragment = (ScheduleFragment) fragmentManager.getFragment(savedInstanceState, "schedule");
        recentFragment.setCallBackListener(this);
        allFragment.setEventListener2(this);
        scheduleFragment.setEventListener(this);
        restoreTransaction.show(scheduleFragment).hide(recentFragment).hide(allFragment);
        restoreTransaction.commit();
        currentFragment = scheduleFragment;
    }

    // 提交异步请求的响应
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(String req, Object resObj) {
        // During a pending scan the loading indicator belongs to the scan, so responses to other
        // requests leave it up until CardScanCallback hides it.
        if (!scanPending) {
            hideLoading();
        }
        if ("countScheduleByMonths".equals(req)) {
            CountScheduleByMonths.Result result = (CountScheduleByMonths.Result) resObj;
            scheduleFragment.updateRemindDates(result.daysWithReminds);
            reminds = result.reminds;
            // result.reminds must not be null, because its size becomes the badge count.
            remindCount = result.reminds.size();
            // 刷新界面，改变日程上的小标
            updateBadge();
        }
    }

    /**
     * Applies a count result the same way as the countScheduleByMonths branch of onSuccess, for
     * callers that already hold such a result.
     */
    public void updateScheduleCounts(CountScheduleByMonths.Result countResult) {
        scheduleFragment.updateRemindDates(countResult.daysWithReminds);
        reminds = countResult.reminds;
        remindCount = countResult.reminds.size();
        // 刷新界面，改变日程上的小标
        updateBadge();
    }

    @Override
    public void onFail(String req, BaseTaskError errorFlag, String errorMessage,
            Object errorObj) {
        hideLoading();
        if (!TextUtils.isEmpty(errorMessage)) {
            ErrorReporter.log(req, errorMessage);
            showToast(errorMessage);
        }
        // Only a no-data answer clears the calendar markers and the count; other failures keep
        // what was last shown.
        if (BaseTaskError.ERROR_NO_DATA == errorFlag) {
            scheduleFragment.updateRemindDates(null);// 重绘日历
            reminds = null;
            remindCount = 0;
            // 刷新界面，改变日程上的小标
            updateBadge();
        }
    }

    // 收到相关事件通知时刷新日程信息
    @Override
    public void onEvent(int eventType, String eventMessage) {
        // Reloads counts for any code EventNotifier accepts, and also for code 13.
        if (EventNotifier.isValidCode(eventType)
                || 13 == eventType) {
            loadScheduleCounts(selectedDate);
        }
    }

    // 请求联系人列表数据
    private void loadContacts() {
        HashMap<String, Object> parameter = new HashMap<String, Object>();
        // Passes null as the result listener, unlike loadScheduleCounts.
        DataFadeImpl.getInstance().dispatch(this, DataFadeImpl.Type.DATA_CONTACT.ordinal(),
                "getContactList", parameter, null);
    }

    private void onTakeCard() {
        MobclickAgent.onEvent(this, "count_scan_name_card");
        // Without camera access nothing starts. Otherwise the photo returns to onActivityResult
        // with request code 10091.
        if (CameraChecker.canUseCamera(this)) {
            ensureCardScanner();
            cardScanner.startCapture(10091);
        }
    }

    /**
     * 拍照完成后开始识别名片
     */
    public void onScanDone() {
        // The flag is set before recognition starts, so a quick CardScanCallback success is still
        // accepted. ensureCardScanner is called again because the field may still be null on this
        // instance.
        scanPending = true;
        showLoading();
        ensureCardScanner();
        cardScanner.startRecognition();
    }

    private void ensureCardScanner() {
        // Creates the scanner and its CardScanCallback on first use and reuses them afterwards.
        if (null == cardScanner) {
            cardScanner = new BusinessCardScanner(this, new CardScanCallback(
                    this));
        }
    }
}
