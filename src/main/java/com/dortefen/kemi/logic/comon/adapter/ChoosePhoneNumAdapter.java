/*
 * Shows a list of phone numbers, each row a labelled checkbox with the number beside it, and turns
 * a checkbox tap into single selection. getView reuses rows through a PhoneNumViewHolder, which it
 * stores as the tag of both the row and its checkbox, and writes the row's current position into
 * it. onClick reads that position back from the tapped checkbox, clears every item's checked flag,
 * checks the tapped item and redraws. setPhoneNums must be called before rows are drawn or tapped;
 * until then the list counts as empty.
 */
package com.dortefen.kemi.logic.comon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dortefen.kemi.R;
import com.dortefen.kemi.logic.comon.model.PhoneNumItem;

import java.util.List;

public class ChoosePhoneNumAdapter extends BaseAdapter implements View.OnClickListener
{
    private Context context;
    private List<PhoneNumItem> phoneNums;

    public ChoosePhoneNumAdapter(Context context) {
        this.context = context;
    }

    public void setPhoneNums(List<PhoneNumItem> phoneNums) {
        this.phoneNums = phoneNums;
    }

    public int getCount()
    {
        // A null list reports zero rows, so the adapter can be attached before setPhoneNums
        // supplies data.
        if (phoneNums == null)
        {
            return 0;
        }
        return phoneNums.size();
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        PhoneNumViewHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_phonenum, parent, false);
            holder = new PhoneNumViewHolder(this);
            holder.checkBox = ((CheckBox)convertView.findViewById(R.id.checkbox));
            holder.phoneText = ((TextView)convertView.findViewById(R.id.phone_text));

            // The adapter is the listener for every checkbox; the holder set as the checkbox's tag
            // below is how onClick finds which row was tapped.
            holder.checkBox.setOnClickListener(this);
            convertView.setTag(holder);
            holder.checkBox.setTag(holder);
        }
        else
        {
            holder = (PhoneNumViewHolder)convertView.getTag();
        }

        PhoneNumItem number = this.phoneNums.get(position);

        holder.checkBox.setText(number.getLabel());
        holder.checkBox.setChecked(number.isChecked());
        holder.phoneText.setText(number.getPhone());
        // Rewritten on every bind because a reused row may now show a different item; a stale
        // position would make a tap select the row's earlier item.
        holder.position = position;
        return convertView;
    }

    public void onClick(View v)
    {
        PhoneNumViewHolder holder = (PhoneNumViewHolder)v.getTag();

        int position = holder.position;

        // Clearing all flags first leaves only the tapped item checked. For example, with A
        // checked and B unchecked, tapping B sets A to false and then B to true.
        for (PhoneNumItem number : this.phoneNums)
        {
            number.setChecked(false);
        }

        this.phoneNums.get(position).setChecked(true);
        notifyDataSetChanged();
    }
}
