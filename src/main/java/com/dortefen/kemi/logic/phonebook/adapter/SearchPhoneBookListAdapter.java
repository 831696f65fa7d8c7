/*
 * Shows search results as rows with a name, a last-connect text and a checkbox. Each row takes the
 * contact's name, or its phone number when the name is empty, and checks the box from the
 * contact's selected flag. The adapter itself offers no way to change selection. Rows are recycled
 * through SearchPhoneBookViewHolder, and setContacts must supply a list before rows are drawn,
 * since getView indexes into it directly.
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

import com.dortefen.kemi.R;
import com.dortefen.kemi.logic.phonebook.bean.ContactsInfo;

import java.util.List;

public class SearchPhoneBookListAdapter extends BaseAdapter {

    Typeface typeface;
    private LayoutInflater inflater;
    private List<ContactsInfo> contacts;

    public SearchPhoneBookListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return (contacts == null) ? 0 : contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SearchPhoneBookViewHolder holder;
        // A new row inflates the layout and keeps its views in a holder stored as the view's tag;
        // a recycled row fetches that holder back instead of searching its views again.
        if (convertView == null) {
            holder = new SearchPhoneBookViewHolder(this);
            convertView = this.inflater.inflate(R.layout.item_listview_phone_book, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.phone_book_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.iv_check);
            holder.detailView = (TextView) convertView.findViewById(R.id.phone_book_group);
            holder.nameView.setTypeface(typeface);
            holder.detailView.setTypeface(typeface);
            convertView.setTag(holder);
        } else {
            holder = (SearchPhoneBookViewHolder) convertView.getTag();
        }

        ContactsInfo contact = contacts.get(position);

        // A null entry blanks all three views so a recycled row does not keep the text or check
        // state of the contact it last showed.
        if (contact == null) {
            holder.nameView.setText("");
            holder.detailView.setText("");
            holder.checkBox.setChecked(false);
        } else {
            String contactName = contact.getName();
            String contactPhone = contact.getPhone();
            String name = TextUtils.isEmpty(contactName) ? contactPhone : contactName;

            holder.nameView.setText(name);
            holder.detailView.setText(contact.getLastConnectTimeText());
            holder.checkBox.setChecked(contact.isSelected());
        }
        return convertView;
    }

    /**
     * Stores the list without notifying the view; getCount treats a null list as empty.
     */
    public void setContacts(List<ContactsInfo> contacts) {
        this.contacts = contacts;
    }
}
