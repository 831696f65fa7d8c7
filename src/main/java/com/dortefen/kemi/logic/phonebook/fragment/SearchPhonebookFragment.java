/*
 * Phone book list that filters contacts in memory by a typed keyword. onCreateView loads the full
 * list for the page type, onEvent stores it in contacts, and search narrows it with matchesKeyword
 * into filteredContacts for display. The last keyword is kept, so a search typed before loading
 * finishes is applied when the data arrives.
 */
package com.dortefen.kemi.logic.phonebook.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dortefen.kemi.Constant;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.DataService;
import com.dortefen.kemi.logic.comon.ISearchKeyword;
import com.dortefen.kemi.logic.phonebook.adapter.PhoneBookListAdapter;
import com.dortefen.kemi.logic.phonebook.bean.ContactsInfo;
import com.dortefen.kemi.unit.greendb.bean.Contact;

import java.util.ArrayList;
import java.util.List;

public class SearchPhonebookFragment extends BasePhonebookFragment
        implements AdapterView.OnItemClickListener, ISearchKeyword {
    protected ListView contactList;
    private String keyword;
    private ArrayList<ContactsInfo> filteredContacts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contacts_main, container, false);
        initViews(view);
        queryContacts();
        return view;
    }

    protected void queryContacts() {
        // Types 0 and 2 read the contacts already in the app database; 1, 3 and 4 load unimported
        // phone contacts; any other value loads nothing.
        switch (pageType) {
            case 0:
            case 2:
                String key = DataService.getEnumKey(Constant.Contact.DataType.ALL_APP_DB);
                DataService.getInstance().executeAction(getActivity(), key, this);
                break;
            case 1:
            case 3:
            case 4:
                DataService.getInstance().loadUnimportedContacts(getActivity(), this);
                break;
        }
    }

    @Override
    protected void initList(View view) {
        contactList = (ListView) view.findViewById(R.id.contacts_list);
        adapter = new PhoneBookListAdapter(getActivity());
        contactList.setAdapter(adapter);
        contactList.setOnItemClickListener(this);
    }

    @Override
    public void onEvent(String key, int resultCode, Object data, Bundle info) {
        if (Constant.Contact.DataType.ALL_APP_DB.name().equals(key)
                || Constant.Contact.DataType.UN_IMPORTED_CACHE.name().equals(key)) {
            hideLoading();
            // The loaded list is not shown on its own; rows appear only once a non-empty keyword
            // has been searched.
            contacts = toContactsInfos((List<Contact>) data);
            if (!TextUtils.isEmpty(keyword)) {
                search(keyword);
            }
        } else {
            super.onEvent(key, resultCode, data, info);
        }
    }

    @Override
    public void search(String keyword, String... name) {
        this.keyword = keyword;
        // The same list is cleared and refilled on each call, so results never pile up; an empty
        // keyword keeps every contact because matchesKeyword returns true for it.
        filteredContacts.clear();
        for (ContactsInfo contactsInfo : contacts) {
            if (contactsInfo.matchesKeyword(keyword)) {
                filteredContacts.add(contactsInfo);
            }
        }
        showContacts(filteredContacts);
    }

    /**
     * 数据清除时清空列表显示
     */
    @Override
    public void onDataClear() {
        super.onDataClear();
        // Passing null hides the list container.
        showContacts((ArrayList<ContactsInfo>) null);
    }
}
