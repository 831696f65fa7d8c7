/*
 * Backs a GridView of checkbox rows bound to a caller-owned list of FilterOption, where each
 * option's checked flag is the source of truth. onClick updates the flags according to the
 * selection mode and then calls notifyDataSetChanged, so any toggle the model rejects is undone on
 * redraw. Position 0 acts as the default option.
 */
package com.dortefen.kemi.logic.filter.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Toast;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.logic.filter.bean.FilterOption;
import com.dortefen.mislibs.sjbbase.display.DisplayUtil;

import java.util.List;

public class FilterGridAdapter extends BaseAdapter implements View.OnClickListener {

    public static final int SELECTION_SINGLE = 1;
    /**
     * In multi mode this value, 2, is also the maximum number of checked options that onClick
     * allows.
     */
    public static final int SELECTION_MULTI = 2;

    private Context context;
    /**
     * Stored by reference; callers may edit it and then call notifyDataSetChanged.
     */
    private List<FilterOption> items;
    private Typeface typeface = MyApplication.getInstance().getTypeface();
    private int selectionMode = SELECTION_SINGLE;

    public FilterGridAdapter(Context context) {
        this.context = context;
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setItems(List<FilterOption> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_filter, parent, false);

            holder = new FilterItemHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            holder.checkBox.setOnClickListener(this);
            holder.checkBox.setTag(holder);
            holder.checkBox.setTypeface(typeface);
            convertView.setTag(holder);
        } else {
            holder = (FilterItemHolder) convertView.getTag();
        }
        FilterOption option = items.get(position);
        // Rewritten on every bind because recycled rows move between positions; onClick reads it
        // to find the option.
        holder.position = position;
        holder.checkBox.setText(option.getName());
        holder.checkBox.setChecked(option.isChecked());
        return convertView;
    }

    public void setAllChecked(boolean checked) {
        if (items != null) {
            for (FilterOption option : items) {
                option.setChecked(checked);
            }
        }
    }

    public int getCheckedCount() {
        int count = 0;
        if (getCount() != 0) {
            for (FilterOption option : items) {
                if (option.isChecked()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public void onClick(View view) {
        // The CheckBox has already toggled itself when this runs, so isChecked() is the state the
        // user asked for.
        CheckBox checkBox = ((CheckBox) view);
        FilterItemHolder holder = (FilterItemHolder) view.getTag();
        if(selectionMode == SELECTION_SINGLE){
            // Single mode: checking an item makes it the only checked one. Unchecking leaves the
            // model alone, so the redraw restores the check.
            if (checkBox.isChecked()) {
                setAllChecked(false);
                items.get(holder.position).setChecked(true);
            }
        }else if(selectionMode > SELECTION_SINGLE){
            int checkedCount = getCheckedCount();
            // Checking position 0 clears every other choice; unchecking it is ignored and redrawn
            // as checked.
            if (holder.position == 0) {
                if (checkBox.isChecked()) {
                    setAllChecked(false);
                    items.get(0).setChecked(true);
                }
            } else {
                if (checkBox.isChecked()) {
                    // Example with limit 2: the default is checked and item 3 is tapped, giving
                    // count 1, so item 3 is checked and the default cleared. Tapping item 5 also
                    // sees count 1 and is checked. Tapping item 6 sees count 2, so a toast shows
                    // and item 6 redraws unchecked.
                    if(checkedCount == selectionMode){
                        Toast toast = Toast.makeText(context, "最多选择" + selectionMode + "个", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, DisplayUtil.dip2px(context, 100f));
                        toast.show();
                    }else{
                        items.get(holder.position).setChecked(true);
                    }
                    items.get(0).setChecked(false);
                } else {
                    // Unchecking the last chosen item leaves no option checked; position 0 is not
                    // re-checked here.
                    items.get(holder.position).setChecked(false);
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Does nothing on an empty list, so it must run again once items are filled.
     */
    public void selectDefaultItem() {
        if(getCount() > 0){
            setAllChecked(false);
            items.get(0).setChecked(true);
            notifyDataSetChanged();
        }
    }

}
