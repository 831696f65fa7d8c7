/*
 * Turns a swipe-menu tap into a delete of that row's remind. The menu index is ignored, so any
 * item deletes; this matches the single item the creator adds.
 */
package com.dortefen.kemi.logic.schedule;

import com.dortefen.kemi.unit.greendb.bean.Remind;
import com.dortefen.mislibs.view.swipemenulistview.OnMenuItemClickListener;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenu;

import java.util.ArrayList;
import java.util.List;

/**
 *   Swipe列表的点击监听器
 */
class RemindMenuItemClickListener implements OnMenuItemClickListener {

    final RemindsFragment fragment;

    RemindMenuItemClickListener(RemindsFragment remindsFragment) {
        this.fragment = remindsFragment;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu,
            int index) {
        Remind remind = (Remind) fragment.adapter.getItem(position);
        List<Remind> deleteRemind = new ArrayList<>();
        deleteRemind.add(remind);
        fragment.deleteReminds(deleteRemind);
        // The row position is stored, and the group position set to -1, only after deleteReminds
        // has been called, so the fragment holds them for later use.
        fragment.pendingRemindPosition = position;
        fragment.deleteGroupPosition = -1;
        return false;
    }
}
