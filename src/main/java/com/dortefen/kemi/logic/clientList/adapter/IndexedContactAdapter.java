/*
 * Shows contacts sorted and grouped by the first character of their sort letter. It serves rows
 * through BaseAdapter, sticky group headers through StickyHeaderAdapter and fast-scroll sections
 * through SectionIndexer. setContacts sorts the list and rebuilds the section list, and the header
 * and section methods depend on that sorted order. Row checkboxes go to IndexedCheckListener,
 * which writes the selection back into the shared contacts list. Edit buttons call this adapter's
 * onClick, which reports the position stored in the row's holder.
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
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.logic.phonebook.bean.ContactsInfo;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IndexedContactAdapter extends BaseAdapter implements View.OnClickListener, SectionIndexer, com.dortefen.mislibs.view.stickylist.StickyHeaderAdapter {
    private Context context;
    CallBackEventListener listener;
    /**
     * Layouts are supplied by the caller: the item layout must contain the checkbox, detail,
     * initial and edit-button ids, and the header layout must contain the sticky header text id.
     */
    private int headerLayoutRes;
    private int itemLayoutRes;
    List<ContactsInfo> contacts;
    private static final int[] avatarBackgrounds = {R.drawable.color_d0b023, R.drawable.color_cb8d1f, R.drawable.color_7fc1ac, R.drawable.color_75bcde, R.drawable.color_b5e387, R.drawable.color_54d0a9};
    /**
     * Holds one entry per distinct first character, in list order, and is rebuilt only by
     * setContacts.
     */
    private ArrayList<String> sections = new ArrayList<String>();
    private boolean checkable = false;
    /**
     * Read once, when the adapter is created.
     */
    private Typeface typeface = MyApplication.getInstance().getTypeface();

    public IndexedContactAdapter(Context context, int headerLayoutRes, int itemLayoutRes, CallBackEventListener listener) {
        this.context = context;
        this.headerLayoutRes = headerLayoutRes;
        this.itemLayoutRes = itemLayoutRes;
        this.listener = listener;
    }

    public void setContacts(List<ContactsInfo> contacts) {
        // Sorts the caller's list in place by ContactsInfo's natural order, so the caller's list
        // is reordered too; the adapter list is replaced without notifying.
        Collections.sort(contacts);
        this.contacts = contacts;
        buildSections();
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setAllChecked(boolean selected) {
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
        IndexedViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemLayoutRes, parent, false);
            holder = new IndexedViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.clientlist_contact_checkbox);
            // The ids are crossed over: initialView comes from the detail id and receives the full
            // name, while nameView comes from the initial id and receives the short badge text.
            holder.initialView = (TextView) convertView.findViewById(R.id.clientlist_contact_detail);
            holder.editButton = convertView.findViewById(R.id.clientlist_edit_button);
            holder.nameView = (TextView) convertView.findViewById(R.id.clientlist_contact_initial);
            holder.checkBox.setOnClickListener(new IndexedCheckListener(this));
            if (null != typeface) {
                holder.initialView.setTypeface(typeface);
                holder.nameView.setTypeface(typeface);
            }
            // Every row shares this adapter as its edit listener; the holder, set as the button's
            // tag, tells onClick which row was pressed.
            holder.editButton.setOnClickListener(this);
            convertView.setTag(holder);
            holder.editButton.setTag(holder);
        } else {
            holder = (IndexedViewHolder) convertView.getTag();
        }
        holder.checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
        ContactsInfo contactsInfo = contacts.get(position);
        String name = contactsInfo.getName();
        if (!TextUtils.isEmpty(name)) {
            if (name.length() > 1) {
                name = name.substring(name.length() - 2);
            }
        } else {
            name = "未知";
        }

        // Refreshed on each bind so that reused checkboxes and edit buttons report the current
        // position.
        holder.checkBox.setTag(position);
        holder.checkBox.setChecked(contactsInfo.isSelected());
        holder.initialView.setText(contactsInfo.getName());
        // Uses the same six-colour cycle as the plain adapter, so position 8 gets colour index 2.
        holder.nameView.setBackgroundResource(avatarBackgrounds[position % 6]);
        holder.nameView.setText(name);
        holder.position = position;
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        SectionHeaderHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(headerLayoutRes, parent, false);
            holder = new SectionHeaderHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.sticky_header_text_view);
            if (null != typeface) {
                holder.titleView.setTypeface(typeface);
            }
            convertView.setTag(holder);
        } else {
            holder = (SectionHeaderHolder) convertView.getTag();
        }
        // Shows only the first character of the sort letter, matching getHeaderId.
        holder.titleView.setText(contacts.get(position).getSortLetter().substring(0, 1));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The char code of the first sort-letter character becomes the group id, so rows starting
        // with 'A' share id 65 and one header; the groups are contiguous only because setContacts
        // sorts the list.
        return contacts.get(position).getSortLetter().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return sections.toArray(new String[sections.size()]);
    }

    private void buildSections() {
        sections.clear();
        // Starts empty, so the first contact always opens a section.
        String tempSection = "";
        if (contacts != null && contacts.size() > 0) {
            for (int i = 0; i < contacts.size(); i++) {
                String temp = contacts.get(i).getSortLetter().substring(0, 1);
                // A new section starts whenever the first character differs from the previous
                // row's; sorted letters A, A, B, D give the sections A, B, D.
                if (!tempSection.equals(temp)) {
                    sections.add(temp);
                    tempSection = temp;
                } else {
                    tempSection = temp;
                }
            }
        }
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        try {
            // Scans linearly and returns the first row whose upper-cased first character equals
            // the given char code; it returns -1 when none matches or when the scan throws.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = contacts.get(i).getSortLetter();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * 根据ListView的当前位置获取其分类首字母在分类列表中的索引
     */
    public int getSectionForPosition(int position) {
        if (contacts == null) {
            return 0;
        }
        // Positions outside the list are clamped to the last or first row before the lookup.
        if (position >= contacts.size()) {
            position = contacts.size() - 1;
        } else if (position < 0) {
            position = 0;
        }
        // The first character is turned into a one-character string so it can match entries in
        // sections; indexOf returns -1 when it is absent.
        return sections.indexOf(contacts.get(position).getSortLetter().charAt(0) + "");
    }

    @Override
    public void onClick(View view) {
        IndexedViewHolder viewHolder = (IndexedViewHolder) view.getTag();
        // The holder was set as the button's tag in getView, and its position is refreshed on
        // every bind.
        listener.onEvent("edit", viewHolder.position, null, null);
    }
}
