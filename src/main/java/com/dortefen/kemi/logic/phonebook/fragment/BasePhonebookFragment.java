/*
 * Shared base for the phone book fragments. It holds the loaded ContactsInfo list, the select-all
 * box and the confirm button, and decides what confirming does for each page type (0 SMS, 1
 * import, 2 relate customer, 3 recent, 4 import one). onStatusChanged must set pageType before
 * onCreateView, because initViews uses it to pick the adapter's select mode, and the first
 * onResume fixes the analytics suffix. Subclasses create the adapter in initList and load the
 * contacts; results return through onEvent, onSuccess and onFail, and most final paths end the
 * activity with a result intent tagged by "from".
 */
package com.dortefen.kemi.logic.phonebook.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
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
import com.dortefen.kemi.logic.filter.bean.FilterInfo;
import com.dortefen.kemi.logic.phonebook.adapter.PhoneBookListAdapter;
import com.dortefen.kemi.logic.phonebook.bean.ContactsInfo;
import com.dortefen.kemi.logic.sms.ChooseSmsTemplateActivity;
import com.dortefen.kemi.net.bean.NetContact;
import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.kemi.net.logic.contact.GetContactList;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.unit.event.EventNotifier;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BasePhonebookFragment extends DataFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, BaseResultListener {
    /**
     * 当前联系人列表状态：0 短信，1 导入，2 关联客户，3 最近，4 导入单个
     */
    protected int pageType;
    protected CheckBox selectAllBox;
    protected TextView confirmButton;
    protected PhoneBookListAdapter adapter;
    protected View listContainer;
    /**
     * The full, unfiltered list loaded by the subclass; confirm collects selected items from this
     * list, so a contact ticked and then hidden by a search is still included.
     */
    protected ArrayList<ContactsInfo> contacts = new ArrayList<>();
    protected FilterInfo filterInfo;
    protected GetContactList contactListLoader;
    /**
     * Computed and cached by getPageSuffix on first use.
     */
    private String pageSuffix;
    /**
     * Set by onDataUpdated; when non-null, sendContacts casts it to String and sends directly
     * instead of opening the template chooser.
     */
    protected Object action;

    @Override
    public void setData(Object data) {
        this.filterInfo = (FilterInfo) data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contacts_main, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onStatusChanged(int pageType) {
        this.pageType = pageType;
    }

    protected void initViews(View view) {
        selectAllBox = (CheckBox) view.findViewById(R.id.contacts_select);
        confirmButton = (TextView) view.findViewById(R.id.contacts_confirm);
        listContainer = view.findViewById(R.id.contact_list_container);
        selectAllBox.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        initList(view);
        // initList must run first, because it creates the adapter that applySelectMode configures.
        applySelectMode(pageType);
        setupTypeface();
    }

    private void setupTypeface() {
        Typeface typeface = MyApplication.getInstance().getTypeface();
        confirmButton.setTypeface(typeface);
        selectAllBox.setTypeface(typeface);
    }

    protected abstract void initList(View view);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row is toggled first so that the count below includes this tap.
        adapter.toggleItem(position);
        adapter.notifyDataSetChanged();

        // In select mode (page types 2 and 4) the count text and the select-all box are left
        // alone; otherwise the box is ticked only when every row is selected, e.g. 5 of 5.
        if (!adapter.isSelectMode()) {
            int selectedCount = adapter.getSelectedCount();
            updateConfirmText(selectedCount);
            if (selectedCount == adapter.getCount()) {
                selectAllBox.setChecked(true);
            } else {
                selectAllBox.setChecked(false);
            }
        }

        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The list's own window token: in touch mode no view of the phone book has focus.
        inputManager.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onDataUpdated(Object action) {
        this.action = action;
    }

    public void showContacts(ArrayList<ContactsInfo> contactList) {
        // A null or empty list hides the container but is still handed to the adapter.
        if (contactList == null || contactList.size() == 0) {
            listContainer.setVisibility(View.GONE);
        } else {
            listContainer.setVisibility(View.VISIBLE);
        }
        adapter.setContacts(contactList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 将联系人列表做转换
     */
    public ArrayList<ContactsInfo> toContactsInfos(List<Contact> contactList) {
        // Never returns null: a null or empty input gives an empty list, and each Contact is
        // wrapped in a new ContactsInfo that starts unselected.
        ArrayList<ContactsInfo> contactsInfos = new ArrayList<>();

        if (contactList != null && contactList.size() > 0) {
            for (Contact c : contactList) {
                contactsInfos.add(new ContactsInfo(c));
            }
        }

        return contactsInfos;
    }

    private void applySelectMode(int pageType) {
        // Page types 2 and 4 turn select mode on and hide the select-all box; 0, 1 and 3 keep it
        // off, and any other value changes nothing.
        switch (pageType) {
            case 0:
            case 1:
            case 3:
                adapter.setSelectMode(false);
                break;
            case 2:
            case 4:
                adapter.setSelectMode(true);
                selectAllBox.setVisibility(View.INVISIBLE);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contacts_confirm) {//底部按钮的点击
            List<Contact> selectedContacts = new ArrayList<>();
            for (ContactsInfo info : contacts) {
                if (info.isSelected()) {
                    selectedContacts.add(info.getContact());
                }
            }

            // Relating a customer (type 2) may be confirmed with nothing chosen, which returns a
            // null contact; every other type needs at least one selection, which also guarantees
            // returnSingleContact a first element.
            if (selectedContacts.isEmpty() && pageType != 2) {//关联客户时允许不选
                Toast.makeText(getActivity(), "请选择联系人", Toast.LENGTH_SHORT).show();
            } else {
                switch (pageType) {
                    case 0:
                        sendContacts(selectedContacts);
                        break;
                    case 1:
                    case 3:
                        importContacts(selectedContacts);
                        break;
                    case 2:
                        returnRelatedContact(selectedContacts);
                        break;
                    case 4:
                        returnSingleContact(selectedContacts);
                        break;
                }
            }
        } else if (v.getId() == R.id.contacts_select) {//top选择全部的点击
            // Checking selects every row and shows the adapter's count; unchecking clears them and
            // shows 0 directly.
            if (selectAllBox.isChecked()) {
                adapter.setAllChecked(true);
                updateConfirmText(adapter.getSelectedCount());
            } else {
                adapter.setAllChecked(false);
                updateConfirmText(0);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void updateConfirmText(int selectedCount) {
        // Only types 0, 1 and 3 show a count; for 2 and 4 the button text is not touched.
        switch (pageType) {
            case 0:
                confirmButton.setText("下一步(" + selectedCount + ")");
                break;
            case 1:
            case 3:
                confirmButton.setText("确定(" + selectedCount + ")");
                break;
        }
    }

    private void importContacts(List<Contact> contactList) {
        // The loading indicator stays up until onSuccess closes the activity or onFail hides it.
        showLoading();

        List<NetContact> netContacts = new ArrayList<>();
        for (Contact contact : contactList) {
            NetContact c = NetContact.loadContact(contact);
            // Contacts without a name or without a phone list are dropped; if none remain, no
            // request is sent.
            if (!TextUtils.isEmpty(c.contactName) && c.phoneNos != null) {
                netContacts.add(NetContact.loadContact(contact));
            }
        }
        if (netContacts.isEmpty()) {
            hideLoading();
            Toast.makeText(getActivity(), "没有有效联系人，姓名和电话必填", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("contacts", netContacts);
            //1表示从本地通讯录导入
            params.put("source", NetConstants.ContactSource.PHONE);
            // onSuccess matches the action name "addContacts" to close the screen.
            DataFadeImpl.getInstance().dispatch(getActivity(), DataFadeImpl.Type.DATA_CONTACT.ordinal(), "addContacts", params, this);
        }
    }

    @Override
    public void onSuccess(String action, Object result) {
        if ("addContacts".equals(action)) {
            // Event 11 carries this class name to the listeners before the activity closes with
            // "from" set to "load_contact".
            EventNotifier.getInstance().notifyListeners(11, getClass().getName());
            Intent intent = new Intent();
            intent.putExtra("from", "load_contact");
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else if ("getContactList".equals(action)) {
            hideLoading();
            // A finished "getContactList" sync reloads the contacts from the app database; the
            // result returns through onEvent.
            String key = DataService.getEnumKey(Constant.Contact.DataType.ALL_APP_DB);
            DataService.getInstance().executeAction(getActivity(), key, this, "");
        }
    }


    /**
     * 选取联系人进行关联
     */
    private void returnRelatedContact(List<Contact> data) {
        //将选中的联系人返回
        Intent intent = new Intent();
        // Only the first selected contact is returned; an empty selection puts null under "data".
        intent.putExtra("data", data.isEmpty() ? null : data.get(0));
        intent.putExtra("from", "relate_cust");
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void returnSingleContact(List<Contact> data) {
        Intent intent = new Intent();
        // The contact is converted to a NetContact before returning; the list is non-empty here
        // because the confirm check rejects an empty selection for type 4.
        intent.putExtra("data", NetContact.loadContact(data.get(0)));
        intent.putExtra("from", "load_one");
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * 发送短信给联系人
     */
    private void sendContacts(List<Contact> selectedContacts) {
        if (selectedContacts.isEmpty()) {
            Toast.makeText(getActivity(), "请选择收信人", Toast.LENGTH_SHORT).show();
        } else {
            // Ids are copied in selection order, so contacts 7 and 9 give {7, 9}.
            long[] ids = new long[selectedContacts.size()];
            for (int i = 0; i < selectedContacts.size(); i++) {
                ids[i] = selectedContacts.get(i).getId();
            }

            // Without an action the user picks a template in ChooseSmsTemplateActivity; with one
            // the message goes out through ActionManager and the screen stays open.
            if (action == null) {
                Intent intent = new Intent();
                intent.putExtra("contactIds", ids);
                intent.setClass(getActivity(), ChooseSmsTemplateActivity.class);
                startActivity(intent);
            } else {
                ActionManager.getInstance().sendSmsToContacts(
                        getActivity(), selectedContacts, (String) action);
            }
        }
    }

    @Override
    public void onEvent(String key, int resultCode, Object data, Bundle info) {
        // A finished INSERT closes the screen with "from" set to "load_phone_book"; other keys are
        // handled by subclasses before they delegate here.
        if (Constant.Contact.OperationType.INSERT.name().equals(key)) {
            hideLoading();
            Intent intent = new Intent();
            intent.putExtra("from", "load_phone_book");
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page name joins the concrete class name and the page suffix, e.g. ending
        // in "StickyPhonebookFragment_recent" for type 3; onPause ends the same name.
        MobclickAgent.onPageStart(this.getClass().getName() + getPageSuffix());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName() + getPageSuffix());
    }

    private String getPageSuffix() {
        // The suffix is worked out once, from pageType at the first call, so later pageType
        // changes do not alter it and onPageStart and onPageEnd stay paired.
        if (pageSuffix != null) {
            return pageSuffix;
        }
        switch (pageType) {
            case 0:
                pageSuffix = "_sms";
                break;
            case 1:
                pageSuffix = "_load";
                break;
            case 2:
                pageSuffix = "_relate";
                break;
            case 3:
                pageSuffix = "_recent";
                break;
            case 4:
                pageSuffix = "_load_one";
                break;
            default:
                pageSuffix = "";
                break;
        }
        return pageSuffix;
    }

    @Override
    public void onFail(String action, BaseTaskError errorCode, String errorMessage, Object errorObject) {
        hideLoading();
        // A failure without a message only hides the loading indicator; with a message it is
        // reported and shown as a toast.
        if(!TextUtils.isEmpty(errorMessage)){
            ErrorReporter.report(action,errorMessage);
            showToast(errorMessage);
        }
    }

}
