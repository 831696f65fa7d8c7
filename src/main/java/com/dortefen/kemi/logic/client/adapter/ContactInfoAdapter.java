/*
 * Backs a list of name and value contact rows built from DataItem objects. Each row is inflated
 * from activity_client_contact_item only once, and its two TextViews are cached in a
 * ContactInfoHolder stored as the view's tag. setItems only swaps the reference, so the caller
 * must call notifyDataSetChanged for the list to redraw. A typeface set through setTypeface is
 * applied to both texts of a row the next time that row is bound.
 */
package com.dortefen.kemi.logic.client.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.kemi.R;
import com.dortefen.kemi.logic.client.model.DataItem;

import java.util.List;

public class ContactInfoAdapter extends BaseAdapter {

    /**
     * Stays null until setTypeface is called; while it is null, rows keep the font from the
     * layout.
     */
    private Typeface typeface;

    private Context context;
    private List<DataItem> items;

    public ContactInfoAdapter(Context context, List<DataItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<DataItem> items) {
        this.items = items;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still index it directly.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactInfoHolder holder;
        if (convertView == null) {
            holder = new ContactInfoHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_client_contact_item, null);

            holder.valueText = (TextView) convertView.findViewById(R.id.tv_contact_info);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_contact_name);

            convertView.setTag(holder);
        } else {
            holder = (ContactInfoHolder) convertView.getTag();
        }

        DataItem item = items.get(position);

        // Null and empty names both render as empty text, which also clears a name left over from
        // a reused row.
        if (TextUtils.isEmpty(item.name)) {
            holder.nameText.setText("");
        } else {
            holder.nameText.setText(item.name);
        }
        // A null value is shown as blank text.
        if (item.value != null) {
            holder.valueText.setText(item.value);
        } else {
            holder.valueText.setText("");
        }

        if (typeface != null) {
            holder.valueText.setTypeface(typeface);
            holder.nameText.setTypeface(typeface);
        }
        return convertView;
    }
}
