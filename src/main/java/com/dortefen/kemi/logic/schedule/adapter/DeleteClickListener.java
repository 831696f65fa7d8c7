/*
 * Handles taps on a date header's delete icon by turning the header's list position into its
 * date-group index and reporting it to the adapter's listener as "delete_date_remind".
 */
package com.dortefen.kemi.logic.schedule.adapter;

import android.view.View;

import com.dortefen.kemi.logic.schedule.calendar.DateGroup;

/**
 * 删除图标点击事件
 */
class DeleteClickListener implements View.OnClickListener {

    final ScheduleAdapter adapter;
    final HeaderHolder holder;

    DeleteClickListener(ScheduleAdapter adapter, HeaderHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // Falls back to group 0 when no title matches.
            int position = 0;
            for (int i = 0; i < adapter.groups.size(); i++) {
                DateGroup group = adapter.groups.get(i);
                // Compares by reference, since setGroups stores each group's own title object as
                // the header data. With items [A, r1, B, r2], the header at position 2 matches
                // group index 1.
                if (adapter.items.get(holder.position).data == group.title) {
                    position = i;
                    break;
                }
            }
            adapter.listener.onEvent("delete_date_remind", position, null, null);
        }
    }
}
