/*
 * Shows the recent-contacts list with swipe actions and a batch-delete bar. search sends a
 * getRecentContactList request with a keyword through DataFadeImpl, and onSuccess turns the reply
 * into ContactsInfo rows in contacts, which back the ContactAdapter. Selection is kept as contact
 * net ids in selectedIds, so it survives reloads. The delete bar sends those ids in a
 * deleteContactRecords request, and a successful delete reruns the last search. Single deletes are
 * confirmed through AlertDialogManager, and confirmations, including the phone_client and
 * sms_client tags, land in onButtonClick.
 */
package com.dortefen.kemi.logic.clientList;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dortefen.DataFragment;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.ActionManager;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.logic.client.ClientDetailActivity;
import com.dortefen.kemi.logic.clientList.adapter.ContactAdapter;
import com.dortefen.kemi.logic.comon.ISearchKeyword;
import com.dortefen.kemi.logic.comon.SearchActivity;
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
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 最近通话列表
 */
public class RecentClientsSubFragment extends DataFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, ISearchKeyword, BaseResultListener, StatusCallback,
        CallBackEventListener, OnButtonClickListener {

    private SwipeMenuListView listView;
    private RelativeLayout batchBar; //批量删除的删除栏
    private CheckBox selectAllBox;
    private Button deleteButton;
    AlertDialogManager dialogHelper; //基本弹框工具类
    ConnectClientManager connectManager;
    /**
     * Last keyword sent by search, reused when data is hidden and after a delete; null before the
     * first search.
     */
    private String keyword;
    private Animation showAnimation, hideAnimation;

    private ContactAdapter adapter;//客户列表适配器

    /**
     * Row models, passed to the adapter in initViews and setContacts; positions from the adapter
     * and the swipe menu index this list.
     */
    List<ContactsInfo> contacts = new ArrayList<>();
    /**
     * Net ids of the checked contacts. Ids are kept rather than positions, so a reload can re-mark
     * them in setContacts.
     */
    private List<String> selectedIds = new ArrayList<>();

    @Override
    public void onDataHide() {
        // Redoes the last query, loading shown until the reply. The keyword stays null until
        // search has run once.
        showLoading();
        search(keyword);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = View.inflate(getActivity(), R.layout.fragment_recent_clients_sub, null);
        initViews(contentView);
        initTypeface();
        // Registered here and removed in onDestroy, so the listener stays registered for the
        // fragment's whole life.
        EventNotifier.getInstance().addListener(this);
        return contentView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both are set only here. Swipe menu actions and onButtonClick use them, so those cannot run
        // before the activity is created.
        dialogHelper = AlertDialogManager.getInstance();
        connectManager = ConnectClientManager.getInstance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the number-chooser result acts. Its data extra is the number, its type extra the
        // operation, phone or sms, and its bundle holds the contact. Results from "note" are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            String from = data.getStringExtra("from");
            if ("chooseNumber".equals(from)) {
                String number = data.getStringExtra("data");
                if (number != null) {
                    Bundle bundle = data.getBundleExtra("bundle");
                    String operate = data.getStringExtra("type");
                    Contact contact = (Contact) bundle.getSerializable("contact");
                    handleCallOrSms(operate, contact, number);
                }
            } else if ("note".equals(from)) {
            }

        }

    }

    private void initViews(View contentView) {

        listView = (SwipeMenuListView) contentView.findViewById(R.id.listView_list);
        listView.setOnItemClickListener(this);
        // container is an inherited field; setContacts toggles it as the empty-list view.
        container = (RelativeLayout) contentView.findViewById(R.id.empty_container);
        adapter = new ContactAdapter(getActivity(), contacts);
        listView.setAdapter(adapter);
        // Adapter events reach onEvent, which handles the edit, detail and editClients tags.
        adapter.setListener(this);
        initSwipeMenu();
        // Passes the inherited contentView field, the empty view the parent fragment gives.
        setContentView(this.contentView);

        batchBar = (RelativeLayout) contentView.findViewById(R.id.layout_delete_remind);
        selectAllBox = (CheckBox) contentView.findViewById(R.id.check_select_all);
        deleteButton = (Button) contentView.findViewById(R.id.tv_delete_remindItem);
        // The batch bar starts hidden and appears only through setVisibleToUser(true).
        batchBar.setVisibility(View.GONE);
        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.footer_show);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.footer_unshow);
        deleteButton.setOnClickListener(this);
        selectAllBox.setOnClickListener(this);

    }

    private void initTypeface() {
        Typeface typeface = MyApplication.getInstance().getTypeface();
        deleteButton.setTypeface(typeface);
        selectAllBox.setTypeface(typeface);
    }

    /**
     * Rebuilds contacts from the given list, marking rows whose net id is already in selectedIds.
     * Null or empty input clears the list and shows the empty container. For example, with "a"
     * selected, a reload of a and b marks only a.
     */
    public void setContacts(List<Contact> contacts) {
        this.contacts.clear();
        if (contacts != null && contacts.size() > 0) {
            for (Contact contact : contacts) {
                ContactsInfo info = new ContactsInfo(contact);
                if (selectedIds.contains(contact.getNetId())) {
                    info.setSelected(true);
                }
                this.contacts.add(info);
            }

        }

        container.setVisibility(this.contacts.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.setContacts(this.contacts);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setVisibleToUser(boolean visibleToUser) {
        // True enters batch mode with checkboxes and the slide-in bar. False slides the bar out,
        // turns checkboxes off and shows the plain label.
        if (visibleToUser) {// 显示
            batchBar.startAnimation(showAnimation);
            batchBar.setVisibility(View.VISIBLE);
            adapter.setCheckable(true);
        } else {// 隐藏
            // -1 shows the label without a count; selectedIds itself is not cleared here.
            updateDeleteButton(-1);
            batchBar.startAnimation(hideAnimation);
            batchBar.setVisibility(View.GONE);
            adapter.setCheckable(false);
        }

    }

    /**
     * Checks or unchecks every adapter row, then rebuilds selectedIds from scratch so no id is
     * listed twice. Rows without a Contact are skipped, so the count can be smaller than the list.
     */
    private void setAllSelected(boolean isSelectAll) {
        adapter.setAllChecked(isSelectAll);
        selectedIds.clear();
        if (isSelectAll && contacts != null && contacts.size() > 0) {
            for (ContactsInfo info : contacts) {
                if (info.getContact() != null) {
                    selectedIds.add(info.getContact().getNetId());
                }
            }
        }
        updateDeleteButton(selectedIds.size());

    }

    /**
     * A count of 0 or below gives the plain delete string; 3 gives that string, a space and 3.
     */
    private void updateDeleteButton(int number) {

        String deleteString = getString(R.string.delete);
        if (number <= 0) {
            deleteButton.setText(deleteString);
        } else {
            deleteButton.setText(deleteString + " " + number);
        }

    }


    private void initSwipeMenu() {

        // Both the creator and the listener get this fragment, whose contacts, connectManager and
        // dialogHelper they read.
        RecentClientsMenuCreator creator = new RecentClientsMenuCreator(this);
        //set creator
        listView.setMenuCreator(creator);
        //set clicklistener
        listView.setOnMenuItemClickListener(new RecentClientsMenuItemListener(this));

    }

    /**
     * Sends a one-id list under contactIds; the reply reaches onSuccess or onFail with the tag
     * deleteContactRecords.
     */
    private void deleteContact(Contact contact) {

        HashMap<String, Object> paramsMap = new HashMap<>();
        List<String> ids = new ArrayList<>();
        ids.add(contact.getNetId());
        paramsMap.put("contactIds", ids);
        DataFadeImpl.getInstance().dispatch(getActivity(), DataFadeImpl.Type.DATA_CONTACT.ordinal(), "deleteContactRecords",
                paramsMap, this);
    }

    private void deleteSelected(List<String> selectedIds) {
        // Nothing is sent when no row is selected.
        if (selectedIds == null || selectedIds.size() < 1)
            return;
        HashMap<String, Object> paramsMap = new HashMap<>();
        List<String> ids = new ArrayList<>();

        // The ids are copied first because the list is cleared next; the request keeps the copy.
        for (String id : selectedIds) {
            ids.add(id);
        }
        selectedIds.clear();
        paramsMap.put("contactIds", ids);
        DataFadeImpl.getInstance().dispatch(getActivity(), DataFadeImpl.Type.DATA_CONTACT.ordinal(), "deleteContactRecords",
                paramsMap, this);

    }


    @Override
    public void onEvent(String tag, int position, Object obj, Bundle args) {

        // edit opens the note screen for the row, for a result with request code 1.
        if ("edit".equals(tag)) {

            Intent editIntent = new Intent(getActivity(), NoteDetailActivity.class);
            editIntent.putExtra("contact", contacts.get(position).getContact());
            startActivityForResult(editIntent, 1);

        } else if ("detail".equals(tag)) {

            Intent editIntent = new Intent(getActivity(), ClientDetailActivity.class);
            editIntent.putExtra("net_id", contacts.get(position).getContact().getNetId());
            getActivity().startActivity(editIntent);
            // In a SearchActivity host, the search screen closes once the detail screen starts.
            if (getActivity() instanceof SearchActivity)
                getActivity().finish();

        } else if ("editClients".equals(tag)) {

            // Out-of-range positions and rows without a Contact are ignored.
            if (position > -1 && position < contacts.size()) {

                if (contacts.get(position).getContact() == null) {
                    return;
                }
                // Removing first, and adding back only when obj is true, keeps each id listed at
                // most once. A non-Boolean obj counts as unchecked.
                selectedIds.remove(contacts.get(position).getContact().getNetId());
                if (obj instanceof Boolean) {
                    if ((Boolean) obj)
                        selectedIds.add(contacts.get(position).getContact().getNetId());
                }
                updateDeleteButton(selectedIds.size());

                // With 3 rows and 2 selected, checking the third makes both sizes 3 and ticks
                // select-all; unchecking any row clears it.
                if (selectedIds.size() == contacts.size()) {
                    selectAllBox.setChecked(true);
                } else {
                    selectAllBox.setChecked(false);
                }

            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Opens details through the detail branch of onEvent. A position past the list, or a row
        // without a Contact, gives a toast instead.
        if (contacts != null && contacts.size() > position && contacts.get(position).getContact() != null) {
            onEvent("detail", position, null, null);
        } else {
            Toast.makeText(getActivity(), "暂时未找到客户资料，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void search(String keyword, String... args) {

        // Stored before dispatch so that onDataHide and a finished delete can repeat the same
        // query.
        this.keyword = keyword;
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("keyword", keyword);
        DataFadeImpl.getInstance().dispatch(getActivity(), DataFadeImpl.Type.DATA_CONTACT.ordinal(), "getRecentContactList",
                paramsMap, this);
    }

    @Override
    public void onDataClear() {
        // Empties the list, which shows the empty container.
        setContacts(null);
    }

    @Override
    public void onDestroy() {
        EventNotifier.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onButtonClick(String tag, int confirm) {

        // 0 dismisses the dialog and runs the action for its tag; 1 only dismisses; other values
        // do nothing.
        switch (confirm) {
            case 0: {
                dialogHelper.dismissDialog();

                // The dialog type carries the row index set by the swipe-menu listener when the
                // dialog was shown.
                int position = dialogHelper.getType();

                Contact contact = null;
                // An index at or past the list end leaves contact null, and each branch below then
                // does nothing.
                if (contacts != null && contacts.size() > position) {

                    contact = contacts.get(position).getContact();
                }
                if ("delete_client".equals(tag)) {
                    if (contact != null) {
                        deleteContact(contact);
                    }
                } else if ("phone_client".equals(tag)) {
                    if (contact != null) {
                        // The payload holds the chosen number as a String; without it, nothing is
                        // started.
                        String num = (String) dialogHelper.getPayload();
                        if (num != null) {
                            handleCallOrSms("phone", contact, num);
                        }
                    }
                } else if ("sms_client".equals(tag)) {
                    if (contact != null) {
                        String num = (String) dialogHelper.getPayload();
                        if (num != null) {
                            handleCallOrSms("sms", contact, num);
                        }
                    }
                }

            }
            break;
            case 1: {
                dialogHelper.dismissDialog();
            }
            break;
            default:
                break;
        }

    }

    /**
     * Only phone and sms act; delete, other values and a null contact do nothing. The adapter is
     * refreshed after a call or sms is started.
     */
    private void handleCallOrSms(String operate, Contact contact, String num) {

        if (null != contact) {
            if ("phone".equals(operate)) { //拨打电话
                ActionManager.getInstance().callContact(getActivity(), contact, num);
                adapter.notifyDataSetChanged();
            } else if ("sms".equals(operate)) { //发送短信
                ActionManager.getInstance().sendSmsToContact(getActivity(), contact, num, null);
                adapter.notifyDataSetChanged();

            } else if ("delete".equals(operate)) {

            }

        }
    }

    @Override
    public void onSuccess(String tag, Object data) {
        // The recent-list reply carries a List of Contact that replaces the rows.
        if ("getRecentContactList".equals(tag)) {
            hideLoading();
            setContacts((List<Contact>) data);
        } else if ("deleteContactRecords".equals(tag)) {
            // After a delete, the select-all box and the label reset, and the last search reruns
            // so the list reloads. The empty view shows at once if the list is already empty.
            selectAllBox.setChecked(false);
            updateDeleteButton(selectedIds.size());
            search(keyword);
            adapter.notifyDataSetChanged();
            if (contacts.size() == 0)
                container.setVisibility(View.VISIBLE);
        } else {
            // Any other tag only hides the loading view.
            hideLoading();
        }

    }

    @Override
    public void onFail(String tag, BaseTaskError error, String msg, Object nulldata) {
        // Non-empty messages are reported and shown. ERROR_NO_DATA also empties the list, so an
        // empty result shows the empty view instead of old rows.
        hideLoading();
        if (!TextUtils.isEmpty(msg)) {
            ErrorReporter.report(tag, msg);
            showToast(msg);
        }
        if (BaseTaskError.ERROR_NO_DATA.equals(error)) {
            setContacts(null);
        }
    }


    /**
     * The StatusCallback event is ignored.
     */
    @Override
    public void onEvent(int tag, String data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_select_all:  //全选/全不选
                // Select-all on an empty list is undone, so the box does not stay ticked with no
                // rows.
                if (contacts.size() > 0) {
                    boolean isAll = selectAllBox.isChecked();
                    setAllSelected(isAll);
                } else {
                    selectAllBox.setChecked(false);
                }
                break;
            case R.id.tv_delete_remindItem: {
                // Passing the field lets deleteSelected clear the selection as it sends the
                // request.
                deleteSelected(selectedIds);
            }
            break;
            default:
                break;

        }
    }

}
