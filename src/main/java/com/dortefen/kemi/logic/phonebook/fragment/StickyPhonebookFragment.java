/*
 * Alphabetic phone book list with sticky section headers and a side letter bar. loadContacts
 * fetches contacts for the page type, onEvent wraps the result as ContactsInfo, and showContacts
 * refreshes the adapter, the add button and the side bar letters. Unimported contacts are shown at
 * once and then written to the unimported cache, and the loading indicator is hidden only when
 * that refresh reports back. Returning from any started activity reloads with a server sync, and
 * applyFilter narrows the full list by tags and last contact time.
 */
package com.dortefen.kemi.logic.phonebook.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortefen.kemi.Constant;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.DataService;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.logic.client.NewClientActivity;
import com.dortefen.kemi.logic.filter.bean.FilterInfo;
import com.dortefen.kemi.logic.phonebook.adapter.StickyPhoneBookListAdapter;
import com.dortefen.kemi.logic.phonebook.bean.ContactsInfo;
import com.dortefen.kemi.net.logic.contact.GetContactList;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.mislibs.view.sideBar.SideBar;
import com.dortefen.mislibs.view.stickylistheaders.StickyListHeadersAdapter;
import com.dortefen.mislibs.view.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StickyPhonebookFragment extends BasePhonebookFragment
        implements AdapterView.OnItemClickListener {
    protected StickyListHeadersListView stickyList;
    private TextView letterHint;
    private SideBar sideBar;
    private ImageView addButton;
    private ArrayList<String> headers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contacts_sticty_main, container, false);
        initViews(view);
        loadContacts(false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * With isNeedSync the server "getContactList" request runs first, and the base onSuccess then
     * reloads from the app database; without it the app database is read directly.
     */
    protected void loadContacts(boolean isNeedSync) {
        showLoading();

        if (contactListLoader == null) {
            contactListLoader = new GetContactList(this);
        }

        // Types 0 and 2 list the app's customers; types 1, 3 and 4 list phone contacts not yet
        // imported.
        switch (pageType) {
            case 0:
            case 2:
                showLoading();
                if (isNeedSync) {
                    HashMap<String, Object> params = new HashMap<>();
                    DataFadeImpl.getInstance().dispatch(getActivity(), DataFadeImpl.Type.DATA_CONTACT.ordinal(), "getContactList", params, this);
                } else {
                    String key = DataService.getEnumKey(Constant.Contact.DataType.ALL_APP_DB);
                    DataService.getInstance().executeAction(getActivity(), key, this);
                }
                break;
            case 1:
            case 3:
            case 4:
                showLoading();
                DataService.getInstance().loadContacts(getActivity(),
                        Constant.Contact.DataType.UN_IMPORT_CONTACTS, this);
                break;
        }
    }

    @Override
    protected void initViews(View view) {
        // The base sets up the list, the adapter and the select mode first; the side bar and the
        // add button are wired afterwards.
        super.initViews(view);
        sideBar = (SideBar) view.findViewById(R.id.contact_side);
        letterHint = (TextView) view.findViewById(R.id.contact_letter_hint);
        addButton = (ImageView) view.findViewById(R.id.contacts_add);
        listContainer = view.findViewById(R.id.contact_list_container);
        addButton.setOnClickListener(this);
        setupSideBar();
        // Customer lists (0, 2) show an add icon and phone contact lists (1, 3, 4) show an import
        // icon.
        switch (pageType) {
            case 0:
            case 2:
                addButton.setImageResource(R.drawable.cm_contact_add_default);
                break;
            case 1:
            case 3:
            case 4:
                addButton.setImageResource(R.mipmap.cm_contact_load_default);
                break;
        }
    }

    /**
     * Passed to the adapter on every showContacts, so a new value takes effect at the next
     * display.
     */
    public void setHeaders(ArrayList<String> headers) {
        this.headers = headers;
    }

    @Override
    protected void initList(View view) {
        stickyList = (StickyListHeadersListView) view.findViewById(R.id.contacts_list);
        adapter = new StickyPhoneBookListAdapter(getActivity());
        stickyList.setAdapter((StickyListHeadersAdapter) adapter);
        stickyList.setOnItemClickListener(this);
    }

    @Override
    public void showContacts(ArrayList<ContactsInfo> contactList) {
        super.showContacts(contactList);

        adapter.setSelectedIds(headers);
        // The add button is offered only when there are no rows to show.
        if (contactList != null && !contactList.isEmpty()) {
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.VISIBLE);
        }
        updateSideBar();
    }

    private void updateSideBar() {
        String[] letters = ((StickyPhoneBookListAdapter) adapter).getSectionTitles();
        // Null section titles hide the side bar; otherwise its letters are replaced and it is
        // redrawn.
        if (letters != null) {
            sideBar.setVisibility(View.VISIBLE);
            sideBar.setData(letters);
            sideBar.postInvalidate();
        } else {
            sideBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, including a cancel, triggers a synced reload, since the new client screen
        // started with request code 17 may have added a customer.
        loadContacts(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contacts_add) {
            // Types 3 and 4 ignore the add button; 0, 1 and 2 open the new client screen.
            switch (pageType) {
                case 0:
                case 1:
                case 2:
                    Intent intent = new Intent(getActivity(), NewClientActivity.class);
                    startActivityForResult(intent, 17);
                    break;
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onEvent(String key, int resultCode, Object data, Bundle info) {
        // Unimported contacts are shown without hiding the loading indicator, which stays up until
        // REFRESH_UN_IMPORTED_CASHE arrives after the cache refresh.
        if (Constant.Contact.DataType.UN_IMPORT_CONTACTS.name().equals(key)) {
            List<Contact> tempData = (List<Contact>) data;
            contacts = toContactsInfos(tempData);
            showContacts(contacts);
            DataService.getInstance().refreshUnimportedCache(getActivity(), tempData, this);
        } else if (Constant.Contact.DataType.ALL_APP_DB.name().equals(key)) {
            hideLoading();
            contacts = toContactsInfos((List<Contact>) data);
            showContacts(contacts);
        } else if (Constant.Contact.OperationType.REFRESH_UN_IMPORTED_CASHE.name().equals(key)) {
            hideLoading();
        } else {
            super.onEvent(key, resultCode, data, info);
        }
    }

    /**
     * 初始化侧边字母栏
     */
    private void setupSideBar() {
        sideBar.setTextView(letterHint);
        sideBar.setTypeFace(MyApplication.getInstance().getTypeface());
        // The listener keeps a reference to this fragment so it can read its contacts, adapter and
        // list.
        sideBar.setOnTouchingLetterChangedListener(new LetterScrollListener(this));
    }

    public void applyFilter(FilterInfo filterInfo) {
        // Always filters the full contacts list, so a second filter replaces the first instead of
        // narrowing its result; the argument is used, not the filterInfo field.
        ArrayList<ContactsInfo> filterdContacts = new ArrayList<ContactsInfo>();
        for (ContactsInfo info : contacts) {
            if (info.matchesFilter(filterInfo)) {
                filterdContacts.add(info);
            }
        }
        showContacts(filterdContacts);
    }
}
