/*
 * Binds a list of ContactsInfo into list rows. Each row has an optional checkbox, a coloured badge
 * with the last two characters of the name, a connect-type label, the full name and a formatted
 * last-contact time. getView inflates or reuses a row, wires its checkbox to ContactCheckListener
 * and its edit button to EditClickListener, and then bindView fills the text. The contacts list
 * and the listener are package-visible so those two listeners can read and update them. Selection
 * state lives on each ContactsInfo: setAllChecked and checkbox clicks write it there, and bindView
 * reads it back.
 */
package com.dortefen.kemi.logic.clientList.adapter;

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
import com.dortefen.mislibs.sjbbase.CallBackEventListener;

import java.util.List;

public class ContactAdapter extends BaseAdapter {
    /**
     * Holds only the edit button of the row that most recently passed through getView.
     */
    private View editButton;
    private Context context;
    private Typeface typeface;
    CallBackEventListener listener;
    /**
     * May be null, in which case getCount reports zero rows.
     */
    List<ContactsInfo> contacts;
    /**
     * Six badge colours that rows cycle through by position modulo 6.
     */
    private int[] avatarBackgrounds = {R.drawable.color_d0b023, R.drawable.color_cb8d1f, R.drawable.color_7fc1ac, R.drawable.color_75bcde, R.drawable.color_b5e387, R.drawable.color_54d0a9};
    /**
     * When false, the next bind hides each row's checkbox with GONE so it takes no space.
     */
    private boolean checkable = false;

    public ContactAdapter(Context context, List<ContactsInfo> clientInfos) {
        this.context = context;
        this.contacts = clientInfos;
        typeface = MyApplication.getInstance().getTypeface();
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller must trigger the
     * refresh.
     */
    public void setContacts(List<ContactsInfo> contacts) {
        this.contacts = contacts;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setAllChecked(boolean selected) {
        // A null or empty list skips the loop but still notifies, so the visible rows rebind.
        if (contacts != null && contacts.size() > 0) {
            for (ContactsInfo contactsInfo : contacts) {
                contactsInfo.setSelected(selected);
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == contacts ? 0 : contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        if (convertView == null) {
            holder = new ContactViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.clientlist_mobanbackup_item, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.clientlist_contact_checkbox);
            holder.initialView = (TextView) convertView.findViewById(R.id.clientlist_contact_initial);
            holder.nameView = (TextView) convertView.findViewById(R.id.clientlist_contact_name);
            holder.detailView = (TextView) convertView.findViewById(R.id.clientlist_contact_detail);
            holder.lastContactView = (TextView) convertView.findViewById(R.id.clientlist_last_contact);
            // One listener is created per inflated row; it finds the row's current position
            // through the checkbox tag set below, so it needs no rebinding on reuse.
            holder.checkBox.setOnClickListener(new ContactCheckListener(this));
            // Fonts are applied once per inflated view, and only when the application supplies
            // one.
            if (null != typeface) {
                holder.initialView.setTypeface(typeface);
                holder.nameView.setTypeface(typeface);
                holder.detailView.setTypeface(typeface);
                holder.lastContactView.setTypeface(typeface);
            }
            editButton = convertView.findViewById(R.id.clientlist_edit_button);
            editButton.setOnClickListener(new EditClickListener(this, position));
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
            // recycled rows need the edit listener bound to the current position
            editButton = convertView.findViewById(R.id.clientlist_edit_button);
            editButton.setOnClickListener(new EditClickListener(this, position));
        }
        // Refreshed on every bind so that a reused checkbox reports the position it now shows.
        holder.checkBox.setTag(position);
        holder.checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
        bindView(position, holder);
        return convertView;
    }

    private void bindView(int position, ContactViewHolder holder) {
        // The contact is fetched before position is reduced, because after the next line the value
        // only indexes the colour table; for example, position 7 shows contact 7 with colour index
        // 1.
        ContactsInfo contactsInfo = contacts.get(position);
        position = position % 6;
        holder.initialView.setBackgroundResource(avatarBackgrounds[position]);
        String name = contactsInfo.getName();
        if (!TextUtils.isEmpty(name)) {
            // Keeps the last two characters, so "ABC" becomes "BC", while one- and two-character
            // names stay whole; an empty or null name gets a fixed placeholder.
            if (name.length() > 1) {
                name = name.substring(name.length() - 2);
            }
        } else {
            name = "未知";
        }
        // Set on every bind, checked or not, so a reused row does not keep the previous contact's
        // check.
        holder.checkBox.setChecked(contactsInfo.isSelected());
        holder.initialView.setText(name);
        holder.nameView.setText(contactsInfo.getLastConnectTypeLabel());
        holder.detailView.setText(contactsInfo.getName());
        holder.lastContactView.setText(contactsInfo.getContact().getLastContactTimeFormat());
    }

    public void setListener(CallBackEventListener listener) {
        this.listener = listener;
    }

}
