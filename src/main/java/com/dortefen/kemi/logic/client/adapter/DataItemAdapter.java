/*
 * Backs a list of labelled contact data rows. The label is chosen by comparing each DataItem's
 * typeId with ordinals of Constant.Data.DataType, and the item's value fills the second text.
 * Views inflated from activity_new_client_item are recycled through a DataItemHolder kept in the
 * view's tag. setItems and setTypeface only change fields, so their effect appears the next time
 * rows are bound.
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

import com.dortefen.kemi.Constant;
import com.dortefen.kemi.R;
import com.dortefen.kemi.logic.client.model.DataItem;

import java.util.List;

public class DataItemAdapter extends BaseAdapter {

    private Typeface typeface;

    private Context context;
    private List<DataItem> items;

    public DataItemAdapter(Context context, List<DataItem> items) {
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
        DataItemHolder holder;
        if (convertView == null) {
            holder = new DataItemHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_new_client_item, null);

            holder.valueText = (TextView) convertView.findViewById(R.id.tv_item_value);
            holder.labelText = (TextView) convertView.findViewById(R.id.tv_item_label);

            convertView.setTag(holder);
        } else {
            holder = (DataItemHolder) convertView.getTag();
        }

        DataItem item = items.get(position);
        // Single-line mode is reset on every bind because only Address rows turn it off; without
        // this reset, a recycled address row would stay multi-line.
        holder.valueText.setSingleLine(true);

        // A typeId that matches no branch leaves the label untouched, so a reused row keeps its
        // old label text.
        if (item.typeId == Constant.Data.DataType.Organization.ordinal()) {
            // 公司
            holder.labelText.setText(context.getResources().getString(R.string.data_type_label_organization));
        } else if (item.typeId == Constant.Data.DataType.Phone.ordinal()) {
            // Phone labels depend on list position, not on the item: position 0 gets the first
            // literal, position 1 the second, and every later position the third, so reordering
            // the items changes their labels.
            holder.labelText.setText(position == 0 ? "手机号" : position == 1 ? "办公电话" : "常用手机");
        } else if (item.typeId == Constant.Data.DataType.Position.ordinal()) {
            // 职位
            holder.labelText.setText(context.getResources().getString(R.string.data_type_label_position));
        } else if (item.typeId == Constant.Data.DataType.Email.ordinal()) {
            // 邮箱
            holder.labelText.setText(context.getResources().getString(R.string.data_type_label_email));
        } else if (item.typeId == Constant.Data.DataType.Address.ordinal()) {
            // 住址
            holder.labelText.setText(context.getResources().getString(R.string.data_type_label_addr));
            // Address values may wrap across several lines; values of every other type stay on one
            // line.
            holder.valueText.setSingleLine(false);
        }
        // Null and empty values both clear the text, so a reused row shows no stale value.
        if (TextUtils.isEmpty(item.value)) {
            holder.valueText.setText("");
        } else {
            holder.valueText.setText(item.value);
        }
        if (typeface != null) {
            holder.labelText.setTypeface(typeface);
            holder.valueText.setTypeface(typeface);
        }
        return convertView;
    }
}
