/*
 * Shows one client contact's details (info rows, contact rows, photo, remarks) in a scroll view
 * hosted by ClientDetailActivity. setContact stores the contact and either rebuilds the views at
 * once or, if the views do not exist yet, sets pendingUpdate so onViewCreated rebuilds them.
 * refreshViews refills the two shared item lists through filterItems, binds or updates their
 * adapters, shows the photo and remarks, sizes both list views to their rows and then pads the
 * page with a spacer. Taps on contact rows go to the action listener, to CompanyInfoActivity or to
 * a map chooser. A point chosen on the map returns in onActivityResult and is saved through
 * DataFadeImpl, whose callbacks refresh the views or reset the coordinates. Every scroll offset is
 * forwarded to the host activity.
 */
package com.dortefen.kemi.logic.client.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velbetra.photopicker.PhotoPagerDeleteActivity;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.Constant;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.data.impl.DataFadeImpl.Type;
import com.dortefen.kemi.logic.client.ClientDetailActivity;
import com.dortefen.kemi.logic.client.adapter.ContactInfoAdapter;
import com.dortefen.kemi.logic.client.adapter.DataItemAdapter;
import com.dortefen.kemi.logic.client.model.DataItem;
import com.dortefen.kemi.logic.company.CompanyInfoActivity;
import com.dortefen.kemi.net.bean.NetContact;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.unit.dialog.AlertDialogManager;
import com.dortefen.kemi.unit.greendb.bean.Data;
import com.dortefen.libmap.bean.AddressInfo;
import com.dortefen.mislibs.sjbbase.display.DisplayUtil;
import com.dortefen.mislibs.sjbbase.listener.ActionListener;
import com.dortefen.mislibs.sjbbase.dialog.OnButtonClickListener;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;
import com.dortefen.mislibs.sjbbase.util.ListViewUtil;
import com.dortefen.mislibs.view.observablescrollview.ObservableScrollView;
import com.dortefen.mislibs.view.observablescrollview.ScrollUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClientInfoFragment extends FlexibleSpaceWithImageBaseFragment<ObservableScrollView> implements View.OnClickListener,
        AdapterView.OnItemClickListener, BaseResultListener, OnButtonClickListener {
    private static final String TAG = ClientInfoFragment.class.getSimpleName();
    private String pageName;
    private ActionListener actionListener;
    private NetContact contact;
    private DataItemAdapter contactAdapter;
    private ContactInfoAdapter infoAdapter;
    /**
     * Filled by NetContact.getData and handed to the adapters; refreshViews clears it in place, so
     * the adapters keep working on the same list objects.
     */
    private List<DataItem> infoItems = new ArrayList<DataItem>();
    private List<DataItem> contactItems = new ArrayList<DataItem>();
    private Animation showAnimation;
    private Animation hideAnimation;
    private ListView contactListView;
    private ListView infoListView;
    private String photoPath;
    private String remarkText;
    /**
     * Set at the end of initViews; from then on setContact refreshes immediately instead of
     * deferring.
     */
    private boolean viewReady;
    /**
     * Set when setContact runs before the views exist, so onViewCreated can apply the stored
     * contact.
     */
    private boolean pendingUpdate;
    /**
     * Reset whenever the views are rebuilt, so only the first refresh on a new view toggles the
     * expand section.
     */
    private boolean expandInitialized;
    ObservableScrollView scrollView;
    private int headerHeight;
    /**
     * Screen height left for content below the status bar, header and title bar; updateSpacer
     * fills any unused part of it.
     */
    private int availableHeight;
    /**
     * Item labels for the map chooser dialog; the chosen index goes to AddressDialogListener.
     */
    private final String[] mapNames = {"百度", "高德"};
    private TextView labelText;
    private TextView remarkView;
    private ImageView arrowView;
    private TextView titleText;
    private ImageView photoView;
    private LinearLayout expandLayout;
    private LinearLayout expandToggle;
    private LinearLayout photoInfoLayout;
    private LinearLayout photoLayout;
    private LinearLayout remarkLayout;
    private RelativeLayout remarkContainer;
    private View dividerView;
    private LinearLayout spacerLayout;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ErrorReporter.debug(TAG, TAG + "  onCreateView");
        View view = inflater.inflate(R.layout.frg_client_info, container, false);
        // initViews must run before bindListeners and applyTypeface, which use the views it looks
        // up; the animations need no views.
        loadAnimations();
        initViews(view);
        bindListeners();
        applyTypeface();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ErrorReporter.debug(TAG, TAG + "  onViewCreated");
        // Applies a contact that arrived through setContact before the views were created.
        if (pendingUpdate) {
            refreshViews();
        }
    }

    private void initViews(View view) {
        scrollView = (ObservableScrollView) view.findViewById(R.id.scroll);
        infoListView = (ListView) view.findViewById(R.id.information_lv);
        contactListView = (ListView) view.findViewById(R.id.contact_lv);
        scrollView.setTouchInterceptionViewGroup((ViewGroup) view.findViewById(R.id.spliter_layout));
        headerHeight = getResources().getDimensionPixelSize(R.dimen.client_listview_header_height);
        int titleBarHeight = getResources().getDimensionPixelSize(R.dimen.client_listview_title_bar_height);
        int statusBarHeight = DisplayUtil.getStatusBarHeight(getActivity());
        // Example: screen 1920, status bar 72, header 300, title bar 150 gives 1920 - 72 - 300 -
        // 150 = 1398 px available.
        availableHeight = DisplayUtil.getScreenHeight(getActivity()) - statusBarHeight - headerHeight - titleBarHeight;
        Bundle args = getArguments();
        // ARG_SCROLL_Y comes from setScrollYArgument; the saved offset is applied once layout is
        // done, and the host activity is told about it right away.
        if (args != null && args.containsKey("ARG_SCROLL_Y")) {
            int scrollY = args.getInt("ARG_SCROLL_Y", 0);
            ScrollUtils.addOnGlobalLayoutListener(scrollView, new ClientInfoScrollRunnable(this, scrollY));
            updateScrollView(scrollY, view);
        } else {
            updateScrollView(0, view);
        }
        scrollView.setScrollViewCallbacks(this);
        viewReady = true;
        expandInitialized = false;
        photoLayout = (LinearLayout) view.findViewById(R.id.photo_lay);
        photoInfoLayout = (LinearLayout) view.findViewById(R.id.photo_info_lay);
        titleText = (TextView) view.findViewById(R.id.title_tv);
        photoView = (ImageView) view.findViewById(R.id.photo);
        remarkLayout = (LinearLayout) view.findViewById(R.id.remark_lay);
        remarkContainer = (RelativeLayout) view.findViewById(R.id.remarks_container);
        expandLayout = (LinearLayout) view.findViewById(R.id.expand_lay);
        expandToggle = (LinearLayout) view.findViewById(R.id.expand_tog);
        labelText = (TextView) view.findViewById(R.id.label_tv);
        remarkView = (TextView) view.findViewById(R.id.remark_tv);
        arrowView = (ImageView) view.findViewById(R.id.arrow);
        dividerView = view.findViewById(R.id.divider_view);
        spacerLayout = (LinearLayout) view.findViewById(R.id.spacer_lay);
    }

    private void bindListeners() {
        expandToggle.setOnClickListener(this);
        contactListView.setOnItemClickListener(this);
        photoView.setOnClickListener(this);
    }

    private void loadAnimations() {
        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_show);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_hide);
        showAnimation.setFillAfter(true);
        hideAnimation.setFillAfter(true);
    }

    private void applyTypeface() {
        Typeface typeface = MyApplication.getInstance().getTypeface();
        titleText.setTypeface(typeface);
        labelText.setTypeface(typeface);
        remarkView.setTypeface(typeface);
    }

    /**
     * Must run only after initViews, because it uses the list views and layouts found there.
     */
    private void refreshViews() {
        if (infoItems != null) {
            infoItems.clear();
        }
        if (contactItems != null) {
            contactItems.clear();
        }
        filterItems();
        Typeface typeface = MyApplication.getInstance().getTypeface();
        // The first refresh creates each adapter; later refreshes reuse it and notify it of the
        // changed list.
        if (infoAdapter == null) {
            infoAdapter = new ContactInfoAdapter(getActivity(), infoItems);
            infoAdapter.setTypeface(typeface);
            infoListView.setAdapter(infoAdapter);
        } else {
            infoAdapter.setItems(infoItems);
            infoAdapter.notifyDataSetChanged();
        }
        // An empty list is hidden so it takes no space and adds nothing to the spacer sum.
        if (infoItems == null || infoItems.size() == 0) {
            infoListView.setVisibility(View.GONE);
        } else {
            infoListView.setVisibility(View.VISIBLE);
        }
        if (contactAdapter == null) {
            contactAdapter = new DataItemAdapter(getActivity(), contactItems);
            contactAdapter.setTypeface(typeface);
            contactListView.setAdapter(contactAdapter);
        } else {
            contactAdapter.setItems(contactItems);
            contactAdapter.notifyDataSetChanged();
        }
        if (contactItems == null || contactItems.size() == 0) {
            contactListView.setVisibility(View.GONE);
        } else {
            contactListView.setVisibility(View.VISIBLE);
        }
        updatePhoto();
        updateRemarks();
        // Gives each list its full height so all rows show inside the scroll view; this must come
        // after the adapters are bound and before updateSpacer, which reads these heights.
        ListViewUtil.setListViewHeightBasedOnChildren(contactListView);
        ListViewUtil.setListViewHeightBasedOnChildren(infoListView);
        updateSpacer();
    }

    private void updatePhoto() {
        photoPath = null;
        if (contact != null) {
            if (contact.contactPics != null && contact.contactPics.size() > 0) {
                // Only the first picture is shown.
                photoPath = contact.contactPics.get(0);
                // pictures not uploaded yet are taken from the local files
                if (photoPath != null && photoPath.startsWith("new")) {
                    if (contact.mFiles != null && contact.mFiles.size() > 0) {
                        photoPath = contact.mFiles.get(0).getAbsolutePath();
                    } else {
                        photoPath = null;
                    }
                }
            }
        }
        // A missing or empty path hides both photo layouts, and updateSpacer then leaves their
        // heights out.
        if (!TextUtils.isEmpty(photoPath)) {
            photoLayout.setVisibility(View.VISIBLE);
            photoInfoLayout.setVisibility(View.VISIBLE);
        } else {
            photoLayout.setVisibility(View.GONE);
            photoInfoLayout.setVisibility(View.GONE);
        }
        Glide.with(this).load(photoPath).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail((float) 0.1).placeholder((Drawable) null).error((Drawable) null).into(photoView);
    }

    private void updateRemarks() {
        remarkText = "";
        if (contact != null) {
            // The remarks field may be null; TextUtils.isEmpty treats null and "" alike.
            remarkText = contact.remarks;
        }
        if (!TextUtils.isEmpty(remarkText)) {
            remarkLayout.setVisibility(View.VISIBLE);
            remarkContainer.setVisibility(View.VISIBLE);
        } else {
            remarkLayout.setVisibility(View.GONE);
            remarkContainer.setVisibility(View.GONE);
        }
        remarkView.setText(remarkText);
        // Only the first refresh after the views are created flips the expand section; later
        // refreshes keep the state the user chose.
        if (!expandInitialized) {
            expandInitialized = true;
            toggleExpand();
        }
    }

    // fills the remaining screen height with a spacer so the content can scroll under the header
    private void updateSpacer() {
        // Example: available 1398, contact list 600, info list 400, divider 2, no photo, remarks
        // 50 + 100 gives content 1152, so the spacer gets 1398 - 1152 = 246 px.
        int contactListHeight = ListViewUtil.getTotalListViewHeight(contactListView);
        int infoListHeight = ListViewUtil.getTotalListViewHeight(infoListView);
        int dividerHeight = getResources().getDimensionPixelSize(R.dimen.divider_height);
        int remarkLayHeight = 0;
        int remarkTvLayHeight = 0;
        // Remark heights count only when remarks exist, because their layouts are GONE otherwise;
        // the photo heights follow the same rule.
        if (!TextUtils.isEmpty(remarkText)) {
            remarkTvLayHeight = remarkLayout.getHeight();
            remarkLayHeight = remarkContainer.getHeight();
        }
        int photoInfoHeight = 0;
        int photoLayHeight = 0;
        if (!TextUtils.isEmpty(photoPath)) {
            photoInfoHeight = photoInfoLayout.getHeight();
            photoLayHeight = photoLayout.getHeight();
        }
        // When the content already fills the available height, no spacer is needed and it is
        // hidden.
        if (availableHeight <= contactListHeight + infoListHeight + dividerHeight + photoInfoHeight + photoLayHeight
                + remarkLayHeight + remarkTvLayHeight) {
            ListViewUtil.setListViewHeightBasedOnChildren(infoListView);
            spacerLayout.setVisibility(View.GONE);
        } else {
            int spacerHeight = availableHeight - (contactListHeight + infoListHeight + dividerHeight + photoInfoHeight
                    + photoLayHeight + remarkLayHeight + remarkTvLayHeight);
            spacerLayout.setVisibility(View.VISIBLE);
            // The new height is written into the layout params, and requestLayout makes it take
            // effect.
            spacerLayout.getLayoutParams().height = spacerHeight;
            spacerLayout.requestLayout();
        }
    }

    public void setContact(NetContact contact) {
        ErrorReporter.debug(TAG, TAG + "  setContact");
        // A null contact keeps the previous one, but the views are still refreshed or marked
        // pending.
        if (contact != null) {
            this.contact = contact;
        }
        if (viewReady) {
            refreshViews();
        } else {
            pendingUpdate = true;
        }
    }

    /**
     * Leaves both lists empty when no contact is set.
     */
    private void filterItems() {
        if (contact != null) {
            contact.getData(contactItems, null, this.infoItems);
            // Walks backwards so a removal cannot shift rows that are still to be checked; Name
            // rows and rows whose value is null or blank are dropped.
            for (int i = contactItems.size() - 1; i >= 0; i--) {
                if (contactItems.get(i).data.getTypeId() == Constant.Data.DataType.Name.ordinal()) {
                    contactItems.remove(i);
                } else if (contactItems.get(i).value == null || contactItems.get(i).value.trim().isEmpty()) {
                    contactItems.remove(i);
                }
            }
        }
    }

    @Override
    public void setOnActionEvent(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void scrollTo(int scrollY) {
        // Unlike the base version, this also moves the scroll view before telling the host
        // activity the new offset.
        getScrollView().scrollVerticallyTo(scrollY);
        updateScrollView(scrollY, getView());
    }

    @Override
    protected void updateScrollView(int scrollY, View view) {
        ObservableScrollView scrollView = (ObservableScrollView) view.findViewById(R.id.scroll);
        // getActivity is null while the fragment is detached; in that case the offset is dropped.
        ClientDetailActivity clientDetailActivity = (ClientDetailActivity) getActivity();
        if (clientDetailActivity != null) {
            clientDetailActivity.onScrollChanged(scrollY, scrollView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes contactItems directly, since the contact adapter was built from
        // that list.
        Data data = contactItems.get(position).data;
        if (data.getTypeId() == Constant.Data.DataType.Phone.ordinal()) {
            // Phone rows send action 18 with argument 0 and the phone value to the listener set by
            // setOnActionEvent.
            actionListener.onAction(18, 0, contactItems.get(position).value);
        } else if (data.getTypeId() == Constant.Data.DataType.Organization.ordinal()) {
            if (!TextUtils.isEmpty(contactItems.get(position).value)) {
                Intent intent = new Intent();
                intent.putExtra("info", contactItems.get(position).value);
                intent.setClass(getActivity(), CompanyInfoActivity.class);
                startActivity(intent);
            }
        } else if (data.getTypeId() == Constant.Data.DataType.Address.ordinal()) {
            // Addresses with positive latitude and longitude open the map chooser; an address
            // without coordinates asks for confirmation, answered in onButtonClick; with no
            // address nothing happens.
            if (contact.lat > 0 && contact.lon > 0 && !TextUtils.isEmpty(contact.addr)) {
                showMapChooser();
            } else if (!TextUtils.isEmpty(contact.addr)) {
                AlertDialogManager.getInstance().showDialogWithButtons(getActivity(), "choose_point", "温馨提示",
                        "没有经纬度信息，是否要去地图选点？", this);
            }
        }
    }

    private void showMapChooser() {
        // Built from the contact's current coordinates and handed, together with this fragment, to
        // AddressDialogListener.
        AddressInfo info = new AddressInfo();
        info.setLatitude(contact.lat);
        info.setLongitude(contact.lon);
        info.setAddress(contact.addr);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请选择地图进行导航");
        builder.setItems(mapNames, new AddressDialogListener(this, info));
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause under the same cached page name.
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 39 returns an AddressInfo under "data". The contact is changed in
            // memory first and then saved; loading stays visible until onSuccess or onFail.
            case 39:
                AddressInfo addressInfo = (AddressInfo) data.getParcelableExtra("data");
                if (addressInfo != null) {
                    contact.addr = addressInfo.getAddress();
                    contact.lat = addressInfo.getLatitude();
                    contact.lon = addressInfo.getLongitude();
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("contact", contact);
                    showLoading();
                    DataFadeImpl.getInstance().dispatch(getActivity(), Type.DATA_CONTACT.ordinal(), "updateContact",
                            map, this);
                }
                break;
        }
    }

    private String getPageName() {
        // The class name is computed once and cached.
        if (pageName != null) {
            return pageName;
        }
        pageName = getClass().getName();
        return pageName;
    }

    @Override
    public void onButtonClick(String result, int what) {
        // Button 0 of the no-coordinates dialog sends action 18 with argument 1; every button
        // closes the dialog.
        switch (what) {
            case 0:
                AlertDialogManager.getInstance().dismissDialog();
                actionListener.onAction(18, 1, null);
                break;
            default:
                AlertDialogManager.getInstance().dismissDialog();
                break;
        }
    }

    @Override
    public void onSuccess(String name, Object result) {
        hideLoading();
        // Only the result of the address save triggers a redraw.
        if ("updateContact".equals(name)) {
            refreshViews();
        }
    }

    @Override
    public void onFail(String name, BaseTaskError baseTask, String message, Object obj) {
        hideLoading();
        if (!TextUtils.isEmpty(message)) {
            ErrorReporter.error(name, message);
            showToast(message);
        }
        // After a failed save the coordinates become -1, so the next address tap fails the
        // positive check in onItemClick and shows the confirmation dialog again instead of the map
        // chooser.
        if ("updateContact".equals(name)) {
            contact.lon = -1;
            contact.lat = -1;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expand_tog:
                toggleExpand();
                break;
            case R.id.photo:
                // Opens the photo viewer on a single-item list at index 0, with deleting turned
                // off.
                ArrayList<String> list = new ArrayList<String>(1);
                list.add(photoPath);
                Intent intent = new Intent(getActivity(), PhotoPagerDeleteActivity.class);
                intent.putExtra("CURRENT_ITEM", 0);
                intent.putExtra("SELECTED_PHOTOS", list);
                intent.putExtra("IS_DELETE", false);
                startActivity(intent);
                break;
        }
    }

    private void toggleExpand() {
        // A visible section becomes INVISIBLE, so its space stays reserved; setFillAfter keeps the
        // arrow in its final rotation after each animation.
        if (expandLayout.getVisibility() == View.VISIBLE) {
            arrowView.startAnimation(showAnimation);
            expandLayout.setVisibility(View.INVISIBLE);
        } else {
            arrowView.startAnimation(hideAnimation);
            expandLayout.setVisibility(View.VISIBLE);
        }
    }
}
