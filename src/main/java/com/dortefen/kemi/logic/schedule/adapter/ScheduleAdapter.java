/*
 * Feeds a ListView with date groups flattened into one list. setGroups turns each DateGroup into a
 * header row followed by its reminder rows. getView then inflates and binds a header or reminder
 * layout based on the row type, reusing views through holders kept in the view tag. Header delete
 * icons report back through the listener from setListener, which DeleteClickListener reads along
 * with the groups and items fields.
 */
package com.dortefen.kemi.logic.schedule.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.logic.schedule.calendar.DateGroup;
import com.dortefen.kemi.unit.greendb.bean.Remind;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 日程
 */
public class ScheduleAdapter extends BaseAdapter {

    /**
     * Row type for reminders; headers use 1, and getViewTypeCount has to cover both values.
     */
    private static final int TYPE_REMINDER = 0;

    private int reminderLayout, headerLayout;
    private Context context;
    /**
     * Flattened rows rebuilt by setGroups; an index here is the ListView position.
     */
    List<AdapterItem> items = new ArrayList<>();

    /**
     * 24-hour time for reminder rows, e.g. 14:05.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private Typeface typeface;
    List<DateGroup> groups;
    CallBackEventListener listener;

    public ScheduleAdapter(Context context, int reminderLayout, int headerLayout) {
        this.context = context;
        this.reminderLayout = reminderLayout;
        this.headerLayout = headerLayout;
        typeface = MyApplication.getInstance().getTypeface();
    }

    /**
     * Replaces all rows and keeps the group list for DeleteClickListener and getReminderCount. It
     * does not notify the list, so the caller has to call notifyDataSetChanged. Example: group A
     * with two reminders and group B with one give [A, r1, r2, B, r3], with r2 and r3 flagged
     * lastInGroup.
     */
    public void setGroups(List<DateGroup> groups) {
        this.groups = groups;
        items.clear();
        for (DateGroup dateGroup : groups) {
            AdapterItem item = new AdapterItem();
            item.type = 1;
            item.data = dateGroup.title;
            items.add(item);

            for (Remind remind : dateGroup.reminders) {
                AdapterItem reminderItem = new AdapterItem();
                reminderItem.type = 0;
                reminderItem.data = remind;
                items.add(reminderItem);
            }
            // Flags the group's final row; for a group with no reminders, that row is its own
            // header.
            if (!items.isEmpty()) {
                items.get(items.size() - 1).lastInGroup = true;
            }
        }
    }

    public void setListener(CallBackEventListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Counts reminder rows by subtracting one header per group, e.g. 5 rows minus 2 groups gives
     * 3. setGroups must have run first.
     */
    public int getReminderCount() {
        return getCount() - groups.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position).data;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Lets ListView recycle header and reminder views separately; each value must lie between 0
     * and getViewTypeCount minus one.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (items.get(position).type == TYPE_REMINDER) {
            ReminderHolder holder;
            // Finds and styles the child views once per inflated view; later binds reuse the
            // holder from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(reminderLayout, null, false);
                holder = new ReminderHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.remindTitle);
                holder.contentView = (TextView) convertView.findViewById(R.id.remindContent);
                holder.iconView = (ImageView) convertView.findViewById(R.id.remindTypeIcon);
                holder.timeView = (TextView) convertView.findViewById(R.id.remindTime);
                holder.divider = convertView.findViewById(R.id.divider);
                holder.titleView.setTypeface(typeface);
                holder.contentView.setTypeface(typeface);
                holder.timeView.setTypeface(typeface);
                convertView.setTag(holder);
            } else {
                holder = (ReminderHolder) convertView.getTag();
            }
            Remind remind = (Remind) items.get(position).data;
            holder.timeView.setText(timeFormat.format(remind.getRemindTime()));
            holder.contentView.setText(remind.getContent());
            // Any reminder that is neither ordinal nor phone falls through to the SMS icon.
            if (remind.isTypeOrdinal()) {
                holder.iconView.setImageResource(R.drawable.icon_type_ordinal);
            } else if (remind.isTypePhone()) {
                holder.iconView.setImageResource(R.drawable.icon_type_phone);
            } else {
                holder.iconView.setImageResource(R.drawable.icon_type_sms);
            }
            holder.titleView.setText(remind.getTitle());
            // Visibility is set in both branches because a recycled view keeps whatever the
            // previous row left. INVISIBLE keeps the divider's space in the layout.
            if (items.get(position).lastInGroup) {
                holder.divider.setVisibility(View.INVISIBLE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        } else {
            HeaderHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(headerLayout, null, false);
                holder = new HeaderHolder();
                holder.title = (TextView) convertView.findViewById(R.id.remindTitle);
                holder.icon = (ImageView) convertView.findViewById(R.id.deleteIcon);
                holder.title.setTypeface(typeface);
                // The delete listener is created once per inflated header and reads
                // holder.position when tapped. The position must therefore be refreshed on every
                // bind, as done below.
                holder.position = position;
                holder.icon.setOnClickListener(new DeleteClickListener(this, holder));
                convertView.setTag(holder);
            } else {
                holder = (HeaderHolder) convertView.getTag();
            }
            String title = (String) items.get(position).data;
            holder.title.setText(title);
            // Keeps a recycled header pointing at its current row for DeleteClickListener.
            holder.position = position;
        }

        return convertView;
    }


}
