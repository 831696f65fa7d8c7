/*
 * Shows the client list as a sticky-header swipe list with a letter side bar, and runs batch
 * selection and deletion over it. Loading has two stages: onDataHide dispatches a getContactList
 * task, and on success reloadContactList asks DataService for the ALL_APP_DB data, which reaches
 * onEvent and becomes setContacts. Selection is kept as net ids in selectedNetIds, so it survives
 * setContacts rebuilding the ContactsInfo list. Deleting dispatches deleteContacts and remembers
 * the removed contacts in lastDeletedContacts; on success it broadcasts code 13, applies a DELETE
 * through DataService and reloads.
 */
package com.dortefen.kemi.logic.clientList;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.DataFragment;
import com.dortefen.kemi.Constant;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.ActionManager;
import com.dortefen.kemi.data.DataService;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.logic.client.ClientDetailActivity;
import com.dortefen.kemi.logic.clientList.adapter.IndexedContactAdapter;
import com.dortefen.kemi.logic.comon.ISearchKeyword;
import com.dortefen.kemi.logic.comon.helper.ConnectClientManager;
import com.dortefen.kemi.logic.notes.NoteDetailActivity;
import com.dortefen.kemi.logic.phonebook.bean.ContactsInfo;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.unit.dialog.AlertDialogManager;
import com.dortefen.kemi.unit.event.EventNotifier;
import com.dortefen.kemi.unit.event.StatusCallback;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;
import com.dortefen.mislibs.sjbbase.dialog.OnButtonClickListener;
import com.dortefen.mislibs.sjbbase.display.DisplayUtil;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;
import com.dortefen.mislibs.view.sideBar.SideBar;
import com.dortefen.mislibs.view.stickylist.StickyListHeadersListView;
import com.dortefen.mislibs.view.stickylist.StickyListItemClickListener;
import com.dortefen.mislibs.view.stickylist.StickySwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllClientsSubFragment extends DataFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, ISearchKeyword, BaseResultListener, StatusCallback,
        CallBackEventListener, OnButtonClickListener, StickyListItemClickListener {

    /**
     * The last search keyword; every reload passes it, so results stay filtered until search is
     * called again.
     */
    private String keyword;
    /**
     * Rebuilt by setContacts; positions from item clicks, adapter events and the operation dialog
     * all index into it.
     */
    List<ContactsInfo> contactInfos = new ArrayList<ContactsInfo>();
    /**
     * Net ids of checked clients, held by id rather than on the ContactsInfo objects so that
     * setContacts can re-mark them after a reload.
     */
    private List<String> selectedNetIds = new ArrayList<String>();
    IndexedContactAdapter adapter;
    AlertDialogManager operationPicker;
    ConnectClientManager connectManager;

    StickySwipeMenuListView listView;
    private SideBar letterSideBar;
    private TextView sectionOverlay;

    private View emptyLayout;

    private RelativeLayout batchBar;
    private CheckBox selectAllBox;
    private Button batchDeleteButton;

    private Animation slideInAnim;
    private Animation slideOutAnim;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_field_list_sticky_swipe_list, container, false);
        initViews(contentView);
        applyTypeface(contentView);
        operationPicker = AlertDialogManager.getInstance();
        connectManager = ConnectClientManager.getInstance();
        return contentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String from = null;
        if (resultCode == Activity.RESULT_OK) {
            from = data.getStringExtra("from");
            if ("chooseNumber".equals(from)) {
                String number = data.getStringExtra("data");
                if (number != null) {
                    Bundle bundle = data.getBundleExtra("bundle");
                    performContactAction(data.getStringExtra("type"), (Contact) bundle.getSerializable("contact"),
                            number);
                }
            } else if ("note".equals(from)) {

            }
        }
    }

    private void initViews(View contentView) {
        listView = (StickySwipeMenuListView) contentView.findViewById(R.id.listview);
        letterSideBar = (SideBar) contentView.findViewById(R.id.letterSideBar);
        sectionOverlay = (TextView) contentView.findViewById(R.id.sectionOverlay);
        container = (RelativeLayout) contentView.findViewById(R.id.new_client_container);
        emptyLayout = contentView.findViewById(R.id.empty_view);
        setupAdapter();
        setupSwipeMenu();
        setupSideBar();

        setContentView(this.contentView);

        container.setOnClickListener(new NewClientClickListener(this));

        // 批量处理条相关
        batchBar = (RelativeLayout) contentView.findViewById(R.id.batch_bar);
        selectAllBox = (CheckBox) contentView.findViewById(R.id.select_all);
        batchDeleteButton = (Button) contentView.findViewById(R.id.batch_delete_btn);
        // The batch bar starts hidden and is shown only by setVisibleToUser(true).
        batchBar.setVisibility(View.GONE);
        slideInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
        slideOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);

        batchDeleteButton.setOnClickListener(this);
        selectAllBox.setOnClickListener(this);
    }

    private void applyTypeface(View contentView) {
        Typeface typeface = MyApplication.getInstance().getTypeface();
        letterSideBar.setTypeFace(typeface);
        sectionOverlay.setTypeface(typeface);
        batchDeleteButton.setTypeface(typeface);
        selectAllBox.setTypeface(typeface);
    }

    private void setupAdapter() {
        adapter = new IndexedContactAdapter(getActivity(),
                R.layout.list_item_field,
                R.layout.list_item_expandable_header,
                this);
        adapter.setContacts(contactInfos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setDrawingListUnderStickyHeader(true);
        listView.setOnItemClickListener(this);
    }

    private void setupSwipeMenu() {
        AllClientsMenuCreator menuCreator = new AllClientsMenuCreator(this);
        listView.setMenuCreator(menuCreator);
        listView.setOnMenuItemClickListener(new AllClientsMenuItemListener(this));
    }

    public void setContacts(List<Contact> contacts) {
        contactInfos.clear();
        if (contacts != null && contacts.size() > 0) {
            for (Contact contact : contacts) {
                ContactsInfo contactsInfo = new ContactsInfo(contact);
                // A contact whose net id is already selected comes back checked, so selection
                // survives a reload or a search.
                if (selectedNetIds.contains(contact.getNetId())) {
                    contactsInfo.setSelected(true);
                }
                contactInfos.add(contactsInfo);
            }
        }

        boolean isEmpty = contactInfos.size() == 0;
        // An empty result shows the new-client container and hides empty_view; a non-empty one
        // does the reverse.
        container.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        adapter.setContacts(contactInfos);
        adapter.notifyDataSetChanged();

        updateSideBar();
    }

    private void setupSideBar() {
        letterSideBar.setTextView(sectionOverlay);
        letterSideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
        updateSideBar();
    }

    private void updateSideBar() {
        // Sections come from the adapter's current contacts; with none, the bar is hidden rather
        // than shown blank.
        String[] tabs = (String[]) adapter.getSections();
        if (tabs != null && tabs.length > 0) {
            letterSideBar.setVisibility(View.VISIBLE);
            letterSideBar.setData(tabs);
            letterSideBar.postInvalidate();
        } else {
            letterSideBar.setVisibility(View.GONE);
        }

        Rect rectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // The top of the visible display frame is the status bar height in window coordinates.
        int statusBarHeight = rectangle.top;

        // The letter popup is offset by the status bar plus 50dp: with a 72px status bar at
        // density 3.0 the offset is 72 + 150 = 222px.
        letterSideBar.setTextDialogYOffset(statusBarHeight
                + DisplayUtil.dip2px(getActivity(), 50.0F));
    }

    @Override
    public void setVisibleToUser(boolean visible) {
        // True slides the batch bar in and turns on item checkboxes; false slides it out and turns
        // them off.
        if (visible) {
            batchBar.startAnimation(slideInAnim);
            batchBar.setVisibility(View.VISIBLE);
            adapter.setCheckable(true);
        } else {
            // A count of -1 falls into the no-number branch, so the delete caption goes back to
            // plain text; selectedNetIds itself is left as it is.
            updateSelectedCount(-1);
            batchBar.startAnimation(slideOutAnim);
            batchBar.setVisibility(View.GONE);
            adapter.setCheckable(false);
        }
    }

    private void selectAll(boolean checked) {
        // Checks or unchecks every adapter row, then rebuilds selectedNetIds from scratch:
        // unchecking leaves it empty, and checking gives it one id per contact with a non-null
        // Contact.
        adapter.setAllChecked(checked);
        selectedNetIds.clear();
        if (checked && contactInfos != null && contactInfos.size() > 0) {
            for (ContactsInfo contactInfo : contactInfos) {
                if (contactInfo.getContact() != null) {
                    selectedNetIds.add(contactInfo.getContact().getNetId());
                }
            }
        }
        updateSelectedCount(selectedNetIds.size());
    }

    private void updateSelectedCount(int selectCount) {
        String deleteCaption = getString(R.string.delete);
        // Zero or negative shows just the delete caption; 3 shows the caption followed by " 3".
        if (selectCount <= 0) {
            batchDeleteButton.setText(deleteCaption);
        } else {
            batchDeleteButton.setText(deleteCaption + " " + selectCount);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the end of contactInfos, and rows without a Contact, get a toast instead
        // of opening the detail screen.
        if (contactInfos == null || contactInfos.size() <= position || contactInfos.get(position).getContact() == null) {
            Toast.makeText(getActivity(), "暂时未找到客户资料，请稍后重试！", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(getActivity(), ClientDetailActivity.class);
        intent.putExtra("net_id", contactInfos.get(position).getContact().getNetId());
        startActivity(intent);
    }

    @Override
    public void onEvent(String eventName, int position, Object data, Bundle params) {
        // ALL_APP_DB is the key reloadContactList passes to DataService; its result list ends the
        // loading state and replaces the shown contacts.
        if (Constant.Contact.DataType.ALL_APP_DB.name().equals(eventName)) {
            hideLoading();
            setContacts((List<Contact>) data);
        } else if ("edit".equals(eventName)) {
            Intent intent = new Intent(getActivity(), NoteDetailActivity.class);
            intent.putExtra("contact", contactInfos.get(position).getContact());
            // Request code 1 comes back with from = "note", which onActivityResult accepts without
            // further action.
            startActivityForResult(intent, 1);
        } else if ("editClients".equals(eventName) && position > -1 && position < contactInfos.size()
                && contactInfos.get(position).getContact() != null) {
            // 批量删除时勾选客户
            selectedNetIds.remove(contactInfos.get(position).getContact().getNetId());
            // The id was removed just above and is re-added only when the row reports true, so
            // each net id is held at most once: a check adds it, and an uncheck drops it.
            if (data instanceof Boolean && ((Boolean) data) == true) {
                selectedNetIds.add(contactInfos.get(position).getContact().getNetId());
            }
            updateSelectedCount(selectedNetIds.size());
            // Counts shown rows whose id is selected, so the select-all box is checked only when
            // every row is: 4 of 4 checks it, while 3 of 4 or an empty list clears it.
            int visibleSelected = 0;
            for (ContactsInfo info : contactInfos) {
                if (info.getContact() != null && selectedNetIds.contains(info.getContact().getNetId())) {
                    visibleSelected++;
                }
            }
            if (visibleSelected == contactInfos.size() && contactInfos.size() > 0) {
                selectAllBox.setChecked(true);
            } else {
                selectAllBox.setChecked(false);
            }
        }
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View view, int itemPosition, long headerId,
            boolean currentlySticky) {
    }

    /**
     * Dispatches through DataFadeImpl with no parameters; the answer comes back to onSuccess or
     * onFail under the task name getContactList.
     */
    private void loadContactList() {
        Map<String, Object> params = new HashMap<String, Object>();
        DataFadeImpl.getInstance().dispatch(getActivity(), DataFadeImpl.Type.DATA_CONTACT.ordinal(),
                "getContactList", params, this);
    }

    private void reloadContactList() {
        // Asks DataService for the ALL_APP_DB data filtered by keyword, with this fragment as the
        // receiver; onEvent handles the result.
        String key = DataService.getEnumKey(Constant.Contact.DataType.ALL_APP_DB);
        DataService.getInstance().executeAction(getActivity(), key, this, keyword);
    }

    @Override
    public void search(String keyword, String... params) {
        this.keyword = keyword;
        reloadContactList();
    }

    @Override
    public void onDataHide() {
        // The loading flag stops repeated hides from dispatching a second getContactList while one
        // is pending; onSuccess or onFail clears it.
        if (!isLoading()) {
            showLoading();
            loadContactList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDataClear() {
        super.onDataClear();
        // Null clears the list through the same path as a load, so the empty container, the
        // adapter and the side bar update together.
        setContacts(null);
    }

    @Override
    public void onButtonClick(String type, int which) {
        // Button 0 acts on the dialog's choice; button 1 only closes the dialog.
        switch (which) {
            case 0:
                operationPicker.dismissDialog();
                // The dialog's type holds the list position it was opened for; a position past the
                // end leaves contact null, and then every branch does nothing.
                int pos = operationPicker.getType();
                Contact contact = null;
                if (contactInfos != null && contactInfos.size() > pos) {
                    contact = contactInfos.get(pos).getContact();
                }

                if ("delete_client".equals(type)) {
                    if (contact != null) {
                        List<Contact> contacts = new ArrayList<Contact>(1);
                        contacts.add(contact);
                        deleteContacts(contacts);
                    }
                } else if ("phone_client".equals(type)) {
                    if (contact != null) {
                        // For call and SMS choices, the dialog payload is the phone number; a null
                        // number skips the action.
                        String number = (String) operationPicker.getPayload();
                        if (number != null) {
                            performContactAction("phone", contact, number);
                        }
                    }
                } else if ("sms_client".equals(type)) {
                    if (contact != null) {
                        String number = (String) operationPicker.getPayload();
                        if (number != null) {
                            performContactAction("sms", contact, number);
                        }
                    }
                }
                break;

            case 1:
                operationPicker.dismissDialog();
                break;
        }
    }

    private List<Contact> lastDeletedContacts;

    private void deleteContacts(List<Contact> contacts) {
        // Kept so that onSuccess can hand the same contacts to the DataService DELETE action once
        // the dispatch succeeds.
        lastDeletedContacts = contacts;
        List<String> netIds = new ArrayList<String>();
        for (Contact contact : contacts) {
            netIds.add(contact.getNetId());
        }

        showLoading();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("contactIds", netIds);
        DataFadeImpl.getInstance().dispatch(getActivity(), DataFadeImpl.Type.DATA_CONTACT.ordinal(),
                "deleteContacts", params, this);
    }

    // 批量删除客户
    private void deleteSelectedContacts(List<String> selectedNetIds) {
        // An empty selection dispatches nothing and never enters the loading state.
        if (selectedNetIds == null || selectedNetIds.size() < 1) {
            return;
        }

        if (lastDeletedContacts == null) {
            lastDeletedContacts = new ArrayList<Contact>();
        }

        // The list is refilled only with shown contacts whose ids are selected; selected ids
        // missing from the current list are still sent for deletion but have no Contact to pass
        // on.
        lastDeletedContacts.clear();

        if (contactInfos != null) {
            for (ContactsInfo contactInfo : contactInfos) {
                if (contactInfo.getContact() != null && selectedNetIds.contains(contactInfo.getContact().getNetId())) {
                    lastDeletedContacts.add(contactInfo.getContact());
                }
            }
        }

        // The ids are copied because the caller passes the selectedNetIds field itself, and
        // clearing it below would otherwise empty the list held in params.
        List<String> netIdList = new ArrayList<String>();
        for (String netId : selectedNetIds) {
            netIdList.add(netId);
        }

        // Cleared before the result arrives, so onSuccess shows a count of 0 on the delete button.
        selectedNetIds.clear();

        showLoading();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("contactIds", netIdList);
        DataFadeImpl.getInstance().dispatch(getActivity(), DataFadeImpl.Type.DATA_CONTACT.ordinal(),
                "deleteContacts", params, this);
    }

    private void performContactAction(String type, Contact contact, String phoneNumber) {
        if (contact == null) {
            return;
        }

        if ("phone".equals(type)) {
            ActionManager.getInstance().callContact(getActivity(), contact, phoneNumber);
            // The adapter is refreshed after each call or SMS, so the list redraws once
            // ActionManager has handled the contact.
            adapter.notifyDataSetChanged();
        } else if ("sms".equals(type)) {
            ActionManager.getInstance().sendSmsToContact(getActivity(), contact, phoneNumber, null);
            adapter.notifyDataSetChanged();
        } else if ("delete".equals(type)) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    private String pageName;

    private String getPageName() {
        return pageName != null ? pageName : (pageName = getClass().getName());
    }

    /* 以下为BaseResultListener回调 */
    @Override
    public void onSuccess(String taskName, Object data) {
        if ("getContactList".equals(taskName)) {
            // Loading ends here, but reloadContactList starts another request whose result arrives
            // in onEvent.
            hideLoading();
            reloadContactList();
            if (eventListener != null) {
                eventListener.onEvent("refreshRedDot", 0, null, null);
            }
        } else if ("deleteContacts".equals(taskName)) {
            // Code 13 reaches every EventNotifier listener; AllClientsFragment reacts to it by
            // reloading unimported contacts.
            EventNotifier.getInstance().notifyListeners(13, AllClientsSubFragment.class.getName());

            // Applies the same deletion through DataService, using the contacts stored before the
            // dispatch.
            DataService.getInstance().executeAction(
                    getActivity(),
                    DataService.getEnumKey(Constant.Contact.OperationType.DELETE),
                    this, lastDeletedContacts);

            selectAllBox.setChecked(false);
            updateSelectedCount(selectedNetIds.size());

            // The loading indicator from the delete stays on until this reload's result reaches
            // onEvent and hides it.
            reloadContactList();

            if (eventListener != null) {
                eventListener.onEvent("refreshRedDot", 0, null, null);
            }
        } else {
            hideLoading();
        }
    }

    @Override
    public void onFail(String taskName, BaseTaskError error, String e, Object data) {
        hideLoading();
        // An empty message is neither reported nor shown.
        if (!TextUtils.isEmpty(e)) {
            ErrorReporter.report(taskName, e);
            showToast(e);
        }

        // When getContactList reports ERROR_NO_DATA and the adapter is still empty, the list falls
        // back to the DataService read.
        if ("getContactList".equals(taskName) && BaseTaskError.ERROR_NO_DATA.equals(error)) {
            if (adapter.getCount() == 0) {
                reloadContactList();
            }
        }
    }

    @Override
    public void onEvent(int what, String from) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_all:
                // With an empty list the box is unchecked again, so it never stays checked with
                // nothing listed.
                if (contactInfos.size() > 0) {
                    selectAll(selectAllBox.isChecked());
                } else {
                    selectAllBox.setChecked(false);
                }
                break;

            case R.id.batch_delete_btn:
                deleteSelectedContacts(selectedNetIds);
                break;
        }
    }
}
