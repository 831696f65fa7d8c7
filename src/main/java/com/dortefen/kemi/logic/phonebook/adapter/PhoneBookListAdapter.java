/*
 * Backs a contact list view in which each row shows a name, a last-connect text and a checkbox
 * that mirrors the contact's selected flag. The name is the contact's name, or its phone number
 * when the name is empty. Selection lives on the ContactsInfo objects themselves, so toggling,
 * counting and select-all read or write those flags rather than a separate set. setContacts must
 * run before rows or selections are used. setSelectedIds then pre-checks contacts whose net id
 * appears in a given list.
 */
package com.dortefen.kemi.logic.phonebook.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.logic.phonebook.bean.ContactsInfo;

import java.util.ArrayList;
import java.util.List;

public class PhoneBookListAdapter extends BaseAdapter {

    protected LayoutInflater inflater;
    protected List<ContactsInfo> contacts;
    /**
     * Chooses the toggle rule in toggleItem. True makes selection exclusive, while false lets each
     * row flip on its own.
     */
    protected boolean selectMode = false;
    protected Typeface typeface = MyApplication.getInstance().getTypeface();
    /**
     * Used only to pre-select rows in setSelectedIds; later toggles do not update it.
     */
    protected ArrayList<String> selectedIds;

    public PhoneBookListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public boolean isSelectMode() {
        return this.selectMode;
    }

    /**
     * Marks contacts whose net id, as a string, appears in the list; for example, an id list
     * holding "42" selects a contact whose net id prints as 42. It only sets flags to true and
     * never clears them. It does nothing when contacts are not yet set, so call it after
     * setContacts. Contacts without a contact object or a net id are skipped.
     */
    public void setSelectedIds(ArrayList<String> selectedIds) {
        this.selectedIds = selectedIds;
        if (this.selectedIds == null) {
            this.selectedIds = new ArrayList<String>();
        }
        if (contacts != null && contacts.size() > 0) {
            for (ContactsInfo contact : contacts) {
                if (contact.getContact() == null || contact.getContact().getNetId() == null) {
                    continue;
                }
                if (this.selectedIds
                        .contains(contact.getContact().getNetId().toString())) {
                    contact.setSelected(true);
                }
            }
        }
    }

    public void toggleItem(int position) {
        if (this.selectMode)
            toggleMulti(position);
        else
            toggleSingle(position);
    }

    /**
     * Flips one row's flag and leaves the others as they are, so several rows can be selected at
     * once.
     */
    private void toggleSingle(int position) {
        ContactsInfo contact = contacts.get(position);
        if (contact.isSelected()) {
            contacts.get(position).setSelected(false);
        } else {
            contacts.get(position).setSelected(true);
        }
    }

    // Selecting an item here clears every other selection first.
    private void toggleMulti(int position) {
        if (contacts.get(position).isSelected()) {
            contacts.get(position).setSelected(false);
        } else {
            setAllChecked(false);
            contacts.get(position).setSelected(true);
        }
    }

    /**
     * Counts the selected flags across the list, returning 0 when no list is set.
     */
    public int getSelectedCount() {
        int count = 0;
        if (contacts != null) {
            for (ContactsInfo contact : contacts) {
                if (contact.isSelected()) {
                    count++;
                }
            }
        }
        return count;
    }

    public void setAllChecked(boolean isChecked) {
        if (contacts != null) {
            for (ContactsInfo contact : contacts) {
                contact.setSelected(isChecked);
            }
        }
    }

    @Override
    public int getCount() {
        return (contacts == null) ? 0 : contacts.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this assumes contacts has already been set.
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an id follows the position rather than the contact.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PhoneBookViewHolder holder;
        // A new row inflates the layout and stores its views in a holder kept as the view's tag. A
        // recycled row reuses that holder and skips the lookups.
        if (convertView == null) {
            holder = new PhoneBookViewHolder(this);
            convertView = this.inflater.inflate(R.layout.item_listview_phone_book, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.phone_book_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.iv_check);
            holder.detailView = (TextView) convertView.findViewById(R.id.phone_book_group);
            holder.nameView.setTypeface(typeface);
            holder.detailView.setTypeface(typeface);
            convertView.setTag(holder);
        } else {
            holder = (PhoneBookViewHolder) convertView.getTag();
        }

        ContactsInfo contact = contacts.get(position);
        // The checkbox carries its row index so code handling the checkbox can read which row it
        // belongs to.
        holder.checkBox.setTag(position);
        if (contact != null) {
            String contactName = contact.getName();
            String name = TextUtils.isEmpty(contactName) ? contact.getPhone() : contactName;
            holder.nameView.setText(name);
            holder.detailView.setText(contact.getLastConnectTimeText());
            holder.checkBox.setChecked(contact.isSelected());
        }
        return convertView;
    }

    public void setContacts(List<ContactsInfo> contacts) {
        // Only stores the reference and does not call notifyDataSetChanged. Call setSelectedIds
        // afterwards if rows should be pre-checked.
        this.contacts = contacts;
    }
}
