/*
 * Shows one client's detail screen. It fetches the contact named by the "net_id" extra and fills a
 * collapsible header with the name and up to two tags. It hosts ClientInfoFragment,
 * FollowRecordFragment and AppointRecordFragment in a ViewPager with sliding tabs. Each vertical
 * scroll of the page on screen is clamped, stored in scrollY, applied to the header by
 * applyScrollOffset and copied to the other pages, so a tab switch keeps the header in place. Page
 * events arrive through onAction and open detail screens with fixed request codes, which
 * onActivityResult routes back to the matching fragment; calling and texting go through
 * ConnectClientManager, its dialog buttons and dispatchSend.
 */
package com.dortefen.kemi.logic.client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.ActionManager;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.data.impl.DataFadeImpl.Type;
import com.dortefen.kemi.logic.client.adapter.ViewPagerAdapter;
import com.dortefen.kemi.logic.client.fragment.AppointRecordFragment;
import com.dortefen.kemi.logic.client.fragment.ClientInfoFragment;
import com.dortefen.kemi.logic.client.fragment.FlexibleSpaceWithImageBaseFragment;
import com.dortefen.kemi.logic.client.fragment.FollowRecordFragment;
import com.dortefen.kemi.logic.comon.helper.ConnectClientManager;
import com.dortefen.kemi.logic.notes.NoteDetailActivity;
import com.dortefen.kemi.logic.schedule.ScheduleDetailActivity;
import com.dortefen.kemi.net.bean.NetContact;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.unit.dialog.AlertDialogManager;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.Note;
import com.dortefen.kemi.unit.greendb.bean.Remind;
import com.dortefen.kemi.unit.greendb.bean.Tag;
import com.dortefen.libmap.ChooseAddressActivity;
import com.dortefen.mislibs.sjbbase.BaseActivity;
import com.dortefen.mislibs.sjbbase.listener.ActionListener;
import com.dortefen.mislibs.sjbbase.dialog.OnButtonClickListener;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;
import com.dortefen.mislibs.sjbbase.display.ToneLayer;
import com.dortefen.mislibs.view.observablescrollview.ScrollUtils;
import com.dortefen.mislibs.view.observablescrollview.Scrollable;
import com.dortefen.mislibs.view.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as listener for pager changes, clicks, the contact request, fragment actions and dialog
 * buttons, so every callback below works on the same shared fields.
 */
public class ClientDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, BaseResultListener, ActionListener, OnButtonClickListener {

    /**
     * Tag for the debug logs written through ErrorReporter.
     */
    private final static String logTag = ClientDetailActivity.class
            .getSimpleName();

    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private SlidingTabLayout tabLayout;

    private RelativeLayout headerContainer;
    private LinearLayout headerLayout;

    private ImageView phoneButton;
    private ImageView smsButton;

    private List<FlexibleSpaceWithImageBaseFragment> fragments;
    private AppointRecordFragment appointFragment;
    private FollowRecordFragment followFragment;
    private ClientInfoFragment infoFragment;
    /**
     * True while the current list page is in selection mode; the edit button label and the add
     * button follow it.
     */
    private boolean editing = false;
    /**
     * Pager position last reported by onPageSelected: 0 is the info page, 1 the follow page, 2 the
     * appointment page, in the order initFragments adds them.
     */
    private int currentTab = 0;
    /**
     * Collapsed header height in pixels (header2_height); maxHeight is the expanded height
     * (header1_height), and their difference is the scroll range the header animates over.
     */
    private int minHeight;
    private int maxHeight;
    private ImageView backButton;
    private TextView editButton;
    /**
     * Subtracted from maxHeight to cap the stored scroll offset in onScrollChanged.
     */
    private int tabOffset;
    /**
     * Cleared by onPageSelected and set by setupPager; while false and the pager has moved away
     * from currentTab, onScrollChanged pins the new page to the stored offset instead of moving
     * the header.
     */
    private boolean settled = true;

    private TextView nameView;


    /**
     * Tints headerBitmap for the back button; its tone falls from 127 to 42 as the header
     * collapses.
     */
    private ToneLayer toneLayer;
    private Bitmap headerBitmap;

    private TextView firstTagView;
    private TextView secondTagView;

    /**
     * Contact currently shown; replaced by each successful load and by the edit result in
     * onActivityResult.
     */
    private NetContact contact;
    /**
     * Only appended to, from contact.phoneNos, in bindContact.
     */
    private List<String> phoneNumbers = new ArrayList<String>();

    private ImageButton addButton;

    private View overlayView;
    private View tabsView;

    /**
     * Both managers are obtained as singletons at the end of setup; connectManager is
     * re-initialised with this activity before each call or text.
     */
    private ConnectClientManager connectManager;
    private AlertDialogManager progressDialog;


    /**
     * findViews must run first because every later step, and bindContact when the reply arrives,
     * writes to the views it looks up; initFragments must precede setupPager, which hands the
     * fragment list to the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_client_detail);

        findViews();

        // Id of the contact to show; it is sent as the "id" argument of getContactById.
        String netId = getIntent().getStringExtra("net_id");
        loadContact(netId);

        initFragments();

        bindListeners();

        setupPager();

        applyTypeface();

        progressDialog = AlertDialogManager.getInstance();
        connectManager = ConnectClientManager.getInstance();
    }

    /**
     * Repeats the whole onCreate setup for the new intent: the layout is inflated again, views and
     * fragments are rebuilt and the contact named by the new "net_id" is loaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setContentView(R.layout.activity_client_detail);
        findViews();
        loadContact(intent.getStringExtra("net_id"));
        initFragments();
        bindListeners();
        setupPager();
        applyTypeface();
        progressDialog = AlertDialogManager.getInstance();
        connectManager = ConnectClientManager.getInstance();
    }

    /**
     * Shows the loading indicator and asks DataFadeImpl for the contact under the name
     * "getContactById", passing this activity as result listener; onSuccess and onFail check for
     * that same name.
     */
    private void loadContact(String netId) {
        showLoading();
        HashMap<String, Object> args = new HashMap<String, Object>();
        args.put("id", netId);
        DataFadeImpl.getInstance().dispatch(this, Type.DATA_CONTACT.ordinal(),
                "getContactById", args, this);
    }

    /**
     * Stores the contact and fills the header. A null or empty tag list hides both tag views; one
     * tag shows only the first view; two or more show the first two in list order, so tags [A, B,
     * C] display A and B.
     */
    private void bindContact(NetContact netContact) {
        contact = netContact;
        nameView.setText(contact.contactName);
        for (String phone : contact.phoneNos) {
            phoneNumbers.add(phone);
        }
        List<Tag> list = contact.getTagList();
        if (list != null && list.size() > 0) {
            if (list.size() == 1) {
                Tag tag0 = list.get(0);
                secondTagView.setVisibility(View.GONE);
                firstTagView.setVisibility(View.VISIBLE);
                firstTagView.setText(tag0.getValue());
            } else {
                firstTagView.setVisibility(View.VISIBLE);
                secondTagView.setVisibility(View.VISIBLE);
                Tag tag0 = list.get(0);
                Tag tag1 = list.get(1);
                firstTagView.setText(tag0.getValue());
                secondTagView.setText(tag1.getValue());
            }
        } else {
            firstTagView.setVisibility(View.GONE);
            secondTagView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the three pages in tab order and registers this activity as each page's action
     * listener, so their events reach onAction.
     */
    private void initFragments() {
        ErrorReporter.logDebug(logTag, logTag
                + "  initFrag  0");
        fragments = new ArrayList<FlexibleSpaceWithImageBaseFragment>();
        appointFragment = new AppointRecordFragment();
        followFragment = new FollowRecordFragment();
        infoFragment = new ClientInfoFragment();
        appointFragment.setOnActionEvent(this);
        followFragment.setOnActionEvent(this);
        infoFragment.setOnActionEvent(this);
        fragments.add(infoFragment);
        fragments.add(followFragment);
        fragments.add(appointFragment);
        ErrorReporter.logDebug(logTag, logTag
                + "  initFrag  1");
    }

    /**
     * Looks up every view the activity uses and reads the header dimensions; later code relies on
     * these fields being set.
     */
    private void findViews() {

        viewPager = (ViewPager) findViewById(R.id.pager);
        phoneButton = (ImageView) findViewById(R.id.phone_btn);
        smsButton = (ImageView) findViewById(R.id.sms_btn);
        backButton = (ImageView) findViewById(R.id.back_btn);
        secondTagView = (TextView) findViewById(R.id.tag2_view);
        firstTagView = (TextView) findViewById(R.id.tag1_view);
        editButton = (TextView) findViewById(R.id.edit_txt);
        nameView = (TextView) findViewById(R.id.name_view);
        headerLayout = (LinearLayout) findViewById(R.id.header_layout);
        addButton = (ImageButton) findViewById(R.id.add_view);

        tabLayout = (SlidingTabLayout) findViewById(R.id.id_sliding_tabs);
        headerContainer = (RelativeLayout) findViewById(R.id.header_container);
        tabsView = findViewById(R.id.tabs);
        overlayView = findViewById(R.id.overlay_view);

        // Three pages with a limit of three keeps every page's view alive, so syncFragmentScroll
        // can scroll pages that are off screen.
        viewPager.setOffscreenPageLimit(3);

        toneLayer = new ToneLayer(this);
        // Decoded once, then tinted by toneLayer on each scroll step before being set on the back
        // button.
        headerBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_back);
        maxHeight = getResources().getDimensionPixelSize(
                R.dimen.header1_height);
        minHeight = getResources().getDimensionPixelSize(
                R.dimen.header2_height);

        // The first tab is the info page, which has no add button; onPageSelected applies the same
        // rule on later tab changes.
        addButton.setVisibility(View.GONE);
        // The add_word view copies the add button's visibility; each place that changes the button
        // repeats this line.
        findViewById(R.id.add_word).setVisibility(addButton.getVisibility());

    }

    private void applyTypeface() {
        Typeface typeface = MyApplication.getInstance().getTypeface();
        editButton.setTypeface(typeface);

        nameView.setTypeface(typeface);

        firstTagView.setTypeface(typeface);
        secondTagView.setTypeface(typeface);
    }

    /**
     * Wires the five buttons to onClick and gives the header container a ClientDetailTouchBlocker
     * built around this activity.
     */
    private void bindListeners() {

        phoneButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        addButton.setOnClickListener(this);

        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);

        headerContainer
                .setOnTouchListener(new ClientDetailTouchBlocker(this));
    }


    /**
     * Creates the adapter with the titles from R.array.tab_titles and the fragment list, then
     * styles the tabs and binds them to the pager.
     */
    private void setupPager() {

        tabOffset = getResources().getDimensionPixelSize(R.dimen.tab_offset);


        String[] tabTitles = getResources().getStringArray(R.array.tab_titles);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), tabTitles);
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);

        ErrorReporter.logDebug(logTag, logTag
                + "  addFragment 0");

        Typeface typeface = MyApplication.getInstance().getTypeface();


        int blue = getResources().getColor(R.color.blue);
        tabLayout.setCustomTabView(R.layout.tab_title_view,
                android.R.id.text1);
        tabLayout.setSelectedIndicatorColors(blue);
        // The tab layout, not the pager, receives this listener, so page changes reach
        // onPageSelected through it.
        tabLayout.setOnPageChangeListener(this);
        tabLayout.setDistributeEvenly(true);
        tabLayout.setTypeFace(typeface);


        tabLayout.setViewPager(viewPager);

        ErrorReporter.logDebug(logTag, logTag
                + "  addFragment 1");

        // Runs ClientDetailDelayedScroll, built around this activity, once the tab layout has been
        // laid out.
        ScrollUtils.addOnGlobalLayoutListener(tabLayout,
                new ClientDetailDelayedScroll(this));

        settled = true;

    }

    /**
     * Acts only on RESULT_OK. A "chooseNumber" result is checked first, whatever the request code:
     * the picked number, its type and the Contact serialised in the "bundle" extra go to
     * dispatchSend. Then the request code picks the receiver.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            String from = data.getStringExtra("from");

            if ("chooseNumber".equals(from)) {

                String phone = data.getStringExtra("data");
                if (phone != null) {
                    Bundle origin = data.getBundleExtra("bundle");
                    String type = data.getStringExtra("type");
                    Contact contact = (Contact) origin.getSerializable("contact");

                    dispatchSend(type, contact, phone);
                }
            }

            switch (requestCode) {
                // 34 comes from onEditClick on the info tab; the returned contact replaces the
                // field and is reloaded by its contactId so the header and pages refresh.
                case 34:
                    contact = (NetContact) data.getSerializableExtra("data");
                    if (contact != null) {
                        showLoading();
                        loadContact(String.valueOf(contact.contactId));
                    }
                    break;
                // 35 and 36 come from openAddDetail for a new note or schedule, 37 and 38 from
                // opening an existing one in onNoteAction or onRemindAction, 39 from the address
                // picker in onAddressAction; each result goes to the fragment showing that data.
                case 35:
                    followFragment.onActivityResult(requestCode, resultCode, data);
                    break;
                case 36:
                    appointFragment.onActivityResult(requestCode, resultCode, data);
                    break;
                case 37:
                    followFragment.onActivityResult(requestCode, resultCode, data);
                    break;
                case 38:
                    appointFragment.onActivityResult(requestCode, resultCode, data);
                    break;
                case 39:
                    infoFragment.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Phone and SMS both go through connectManager with the contact converted by toGreenDao,
     * action 2 for phone and 1 for SMS; the add button opens the add screen for the current tab
     * and back finishes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_btn:
                connectManager.init(this, progressDialog, this);
                connectManager.handleAction(2, 0, contact.toGreenDao());
                break;
            case R.id.sms_btn:
                connectManager.init(this, progressDialog, this);
                connectManager.handleAction(1, 0, contact.toGreenDao());
                break;
            case R.id.add_view:
                openAddDetail();
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.edit_txt:
                onEditClick();
                break;
        }
    }

    /**
     * On the info tab the edit button opens NewClientActivity for the contact with request code
     * 34; on the two list tabs it toggles selection mode and passes the new state to that tab's
     * fragment.
     */
    private void onEditClick() {
        switch (currentTab) {
            case 0:
                Intent intent = new Intent();
                intent.setClass(this, NewClientActivity.class);
                intent.putExtra("contact", contact);
                startActivityForResult(intent, 34);
                break;
            case 1:
                toggleEditMode();
                followFragment.setSelectionMode(editing);
                break;
            case 2:
                toggleEditMode();
                appointFragment.setSelectMode(editing);
                break;
        }
    }

    /**
     * Type 16 is handled as a note event, 17 as a remind event and 18 as an address event; other
     * types are ignored.
     */
    @Override
    public void onAction(int type, int action, Object data) {
        switch (type) {
            case 16:
                onNoteAction(action, data);
                break;
            case 17:
                onRemindAction(action, data);
                break;
            case 18:
                onAddressAction(action, data);
                break;
        }
    }

    /**
     * Leaves edit mode after a page reports its list state. The label is always reset, but
     * visibility changes only if pos is the tab on screen, so a hidden page cannot change the
     * header buttons. Example: resetEditState(1, View.GONE) on tab 1 hides the edit button and
     * shows the add button.
     */
    private void resetEditState(int pos, int editVisibility) {
        editing = false;
        editButton.setText("编辑");
        if (pos == currentTab) {
            editButton.setVisibility(editVisibility);
            addButton.setVisibility(View.VISIBLE);
            findViewById(R.id.add_word).setVisibility(addButton.getVisibility());
        }
    }

    /**
     * Flips editing; the add button is hidden while selecting and shown again when done.
     */
    private void toggleEditMode() {
        if (editing) {
            editing = false;
            editButton.setText("编辑");
            addButton.setVisibility(View.VISIBLE);
        } else {
            editing = true;
            editButton.setText("完成");
            addButton.setVisibility(View.GONE);
        }
        findViewById(R.id.add_word).setVisibility(addButton.getVisibility());
    }

    /**
     * Actions 0 and 1 end edit mode on tab 1, hiding or showing the edit button; 2 opens the
     * tapped Note with changeContact false under code 37; 3 opens the add screen.
     */
    private void onNoteAction(int action, Object data) {
        switch (action) {
            case 0:
                resetEditState(1, View.GONE);
                break;
            case 1:
                resetEditState(1, View.VISIBLE);
                break;
            case 2:
                Intent mIntentN = new Intent();
                mIntentN.setClass(this, NoteDetailActivity.class);
                mIntentN.putExtra("data", (Note) data);
                mIntentN.putExtra("changeContact", false);
                startActivityForResult(mIntentN, 37);
                break;
            case 3:
                openAddDetail();
            break;
        }
    }

    /**
     * Same scheme as onNoteAction but for tab 2, with a Remind opened in ScheduleDetailActivity
     * under code 38.
     */
    private void onRemindAction(int action, Object data) {
        switch (action) {
            case 0:
                resetEditState(2, View.GONE);
                break;
            case 1:
                resetEditState(2, View.VISIBLE);
                break;
            case 2:
                Intent mIntentR = new Intent();
                mIntentR.setClass(this, ScheduleDetailActivity.class);
                mIntentR.putExtra("data", (Remind) data);
                mIntentR.putExtra("changeContact", false);
                startActivityForResult(mIntentR, 38);
                break;
            case 3:
                openAddDetail();
                break;
        }
    }

    /**
     * Opens a new note (tab 1, code 35) or schedule (tab 2, code 36) for this contact; on tab 0
     * the intent is built but nothing is started.
     */
    private void openAddDetail() {
        Intent intent = new Intent();
        switch (currentTab) {
            case 1:
                intent.setClass(this, NoteDetailActivity.class);
                intent.putExtra("contact", contact.toGreenDao());
                startActivityForResult(intent, 35);
                break;
            case 2:
                intent.setClass(this, ScheduleDetailActivity.class);
                intent.putExtra("contact", contact.toGreenDao());
                startActivityForResult(intent, 36);
                break;
        }
    }

    private void onAddressAction(int action, Object data) {
        switch (action) {
            case 0:
                // a tapped phone row: that number is called
                dispatchSend("phone", contact.toGreenDao(), (String) data);
                break;
            // The picked address comes back with code 39 and goes to infoFragment.
            case 1:
                startActivityForResult(
                        new Intent(this, ChooseAddressActivity.class),
                        39);
                break;
        }
    }

    /**
     * Last clamped scroll offset, shared by all pages and reused by onPageSelected to redraw the
     * header.
     */
    int scrollY = 0;

    /**
     * Only the R.id.scroll view of the page the pager now shows is acted on, so scrolls that
     * syncFragmentScroll replays on other pages are ignored here.
     */
    public void onScrollChanged(int scrollY, Scrollable scrollView) {
        FlexibleSpaceWithImageBaseFragment currentFragment = (FlexibleSpaceWithImageBaseFragment) pagerAdapter
                .getItemAt(viewPager.getCurrentItem());
        if (currentFragment != null) {
            View view = currentFragment.getView();
            if (view != null) {
                final Scrollable fragmentScrollView = (Scrollable) view
                        .findViewById(R.id.scroll);
                if (fragmentScrollView == null
                        || fragmentScrollView != scrollView) {
                } else {

                    // While switching pages, keep the new page at the shared scroll position
                    if (!settled && currentTab != viewPager.getCurrentItem()) {
                        final int scrollYY = this.scrollY;
                        fragmentScrollView.scrollVerticallyTo(scrollYY);
                    } else {
                        // Clamps the offset to maxHeight - tabOffset and stores it; with maxHeight
                        // 300 and tabOffset 48 a scroll of 400 becomes 252.
                        this.scrollY = scrollY = Math.min(scrollY, maxHeight
                                - tabOffset);
                        applyScrollOffset(scrollY, false);

                        // Copies the offset to the other pages so a later tab switch finds them at
                        // the same position.
                        syncFragmentScroll(scrollY);
                    }
                }
            }
        }
    }

    // Moves, fades and scales the header parts and the tabs for the given scroll offset
    void applyScrollOffset(int scrollY, boolean animate) {

        // Reads the same dimension as maxHeight, so interval equals maxHeight - minHeight.
        // Examples below use maxHeight 300 and minHeight 100, so interval 200.
        float interval = getResources().getDimensionPixelSize(
                R.dimen.header1_height) - minHeight;
        // Negative when the overlay is taller than the collapsed header; it bounds how far overlay
        // and header layout move up.
        int gapHeight = minHeight - overlayView.getHeight();

        // ScrollUtils.getFloat clamps its first value to the range of the other two. The overlay
        // moves up with the scroll and the header layout at half speed, both stopping at
        // gapHeight.
        ViewHelper.setTranslationY(overlayView, ScrollUtils.getFloat(-scrollY,
                gapHeight, 0));
        ViewHelper.setTranslationY(headerLayout, ScrollUtils.getFloat(-scrollY / 2, gapHeight, 0));

        // The header fades out while the overlay fades in; offset 100 gives (200 - 100) / 200 =
        // 0.5 for both.
        ViewHelper.setAlpha(headerLayout, ScrollUtils.getFloat((interval - scrollY) / interval, 0, 1));

        float rateA = (float) scrollY / interval;
        float alphaj = ScrollUtils.getFloat(rateA, 0, 1);
        ViewHelper.setAlpha(overlayView, alphaj);

        // Text gray runs from 255 at offset 0 to 85 at the full interval; offset 100 gives 255 -
        // 100 * 170 / 200 = 170.
        int alpha = (int) ScrollUtils.getFloat(255.0f - scrollY * 170 / interval, 85, 255);
        editButton.setTextColor(Color.rgb(alpha, alpha, alpha));

        nameView.setTextColor(Color.rgb(alpha, alpha, alpha));

        // Back icon tone runs from 127 down to 42; offset 100 gives 127 - 41.5 = 85.5, cast to 85.
        int icon = (int) ScrollUtils.getFloat(127.0f - scrollY * 83 / interval, 42, 127);
        toneLayer.setTone(icon);
        backButton.setImageBitmap(toneLayer
                .applyTo(headerBitmap, 2));

        // The raw value starts at 0.9 and is clamped up to 1, so the name keeps scale 1 for the
        // first half of the interval and grows to 1.1 at its end; offset 150 gives 1.1 - 0.2 * 50
        // / 200 = 1.05.
        float t = 1.1f - 0.2f * (interval - scrollY) / interval;
        t = ScrollUtils.getFloat(t, 1, (float) 1.1);

        scaleImageView(nameView, t);

        float translationY = ScrollUtils.getFloat(scrollY, 0, maxHeight);
        // Offset 0 gives 100 * 200 / 300 ≈ 66.7, offset 200 gives 0, and larger offsets move the
        // name above its origin.
        translationY = (float) (minHeight * (maxHeight - minHeight - translationY) / maxHeight);
        ViewHelper
                .setTranslationY(nameView, translationY);

        // Cancels any running tab animation so it cannot override the position set below.
        ViewPropertyAnimator.animate(tabLayout).cancel();
        // The tabs sit at maxHeight when the header is open and stop at minHeight once the offset
        // reaches the interval: offset 0 gives 300, 100 gives 200, 250 gives 100.
        float tranY = ScrollUtils.getFloat(-scrollY
                + maxHeight - minHeight, 0, maxHeight - minHeight)
                + minHeight;
        // With animate the tab layout slides there in 200 ms; otherwise the tabs view is placed at
        // once.
        if (animate) {
            ViewPropertyAnimator.animate(tabLayout).translationY(
                    tranY).setDuration(
                    200L).start();
        } else {
            ViewHelper.setTranslationY(tabsView, tranY);
        }
    }

    /**
     * Passes the offset to the adapter, then scrolls every page except the one on screen; pages
     * whose view does not exist yet are skipped.
     */
    private void syncFragmentScroll(int scrollY) {
        pagerAdapter.setScrollMode(scrollY);

        for (int i = 0; i < pagerAdapter.getItemCount(); i++) {
            if (i != viewPager.getCurrentItem()) {
                final FlexibleSpaceWithImageBaseFragment f = (FlexibleSpaceWithImageBaseFragment) pagerAdapter
                        .getItemAt(i);
                if (f != null && f.getView() != null) {
                    f.scrollToPosition(scrollY, maxHeight);
                    f.scrollTo(scrollY);
                }
            }
        }
    }

    private void scaleImageView(View imageView, float scale) {

        ViewHelper.setScaleX(imageView, scale);
        ViewHelper.setScaleY(imageView, scale);


    }

    /**
     * Left empty; only onPageSelected reacts to page changes.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    /**
     * Marks the switch unsettled, ends selection mode on both list pages, shows the add button
     * only off the info tab, refreshes the edit button and redraws the header from the stored
     * offset so it matches the new page.
     */
    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        settled = false;

        if (editing) {
            editing = false;
            editButton.setText("编辑");
            followFragment.setSelectionMode(false);
            appointFragment.setSelectMode(false);
        }

        if (currentTab == 0) {
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.add_word).setVisibility(addButton.getVisibility());

        updateEditButton();
        applyScrollOffset(scrollY, false);
    }

    /**
     * The edit button always shows on the info tab; on the list tabs it shows only when the
     * fragment reports notes or reminds.
     */
    private void updateEditButton() {
        switch (currentTab) {
            case 0:
                editButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                if (followFragment.hasNotes()) {
                    editButton.setVisibility(View.VISIBLE);
                } else {
                    editButton.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (appointFragment.hasReminds()) {
                    editButton.setVisibility(View.VISIBLE);
                } else {
                    editButton.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Button type 0 dismisses the dialog and, for "phone_client" or "sms_client", calls or texts
     * the contact's first number; with no number nothing is sent. Type 1 only dismisses.
     */
    @Override
    public void onButtonClick(String from, int type) {
        switch (type) {
            case 0:
                progressDialog.dismissDialog();

                if ("phone_client".equals(from)) {
                    if (contact != null && contact.phoneNos != null && !contact.phoneNos.isEmpty()) {
                        String phone = contact.phoneNos.get(0);
                        dispatchSend("phone", contact.toGreenDao(), phone);
                    }
                } else if ("sms_client".equals(from)) {
                    if (contact != null && contact.phoneNos != null && !contact.phoneNos.isEmpty()) {
                        String phone = contact.phoneNos.get(0);
                        dispatchSend("sms", contact.toGreenDao(), phone);
                    }
                }
                break;
            case 1:
                progressDialog.dismissDialog();
                break;
        }
    }

    /**
     * Does nothing for a null contact or for a type other than "phone" or "sms"; content is the
     * number handed to ActionManager.
     */
    private void dispatchSend(String type, Contact contact, String content) {
        if (contact != null) {
            if ("phone".equals(type)) {
                ActionManager.getInstance().callContact(this, contact, content);
            } else if ("sms".equals(type)) {
                ActionManager.getInstance().sendSmsToContact(this, contact, content, null);
            }
        }
    }

    /**
     * Umeng MobclickAgent onResume and onPause are paired in these two callbacks to track the
     * session.
     */
    @Override
    public void onResume() {
        super.onResume();
        ErrorReporter.logDebug(logTag, logTag
                + "  onResume 0");
        MobclickAgent.onResume(this);
        ErrorReporter.logDebug(logTag, logTag
                + "  onResume 1");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The local reply shadows the field; bindContact stores it in the field first, so the three
     * fragments receive the newly loaded contact.
     */
    @Override
    public void onSuccess(String from, Object object) {
        hideLoading();
        if ("getContactById".equals(from)) {
            NetContact contact = (NetContact) object;
            bindContact(contact);
            appointFragment.setContact(this.contact);
            followFragment.setContact(this.contact);
            infoFragment.setContact(this.contact);
        }
    }

    /**
     * A non-empty message is logged and shown as a toast; a failed contact load finishes the
     * activity.
     */
    @Override
    public void onFail(String from, BaseTaskError taskError, String msg, Object obj) {
        hideLoading();
        if (!TextUtils.isEmpty(msg)) {
            ErrorReporter.logError(from, msg);
            showToast(msg);
        }
        if ("getContactById".equals(from)) {
            finish();
        }
    }

}
