package com.dortefen.kemi.logic.clientList;

import com.dortefen.kemi.R;
import com.dortefen.mislibs.sjbbase.display.DisplayUtil;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenu;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenuCreator;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenuItem;

/**
 * item menu creator
 */
class RecentClientsMenuCreator implements SwipeMenuCreator {

    final RecentClientsSubFragment owner;

    RecentClientsMenuCreator(RecentClientsSubFragment owner) {
        this.owner = owner;
    }

    @Override
    public void create(SwipeMenu menu) {
        // Every row gets all three items, whatever its view type. Order is delete, call, sms,
        // matching indices 0, 1 and 2 in RecentClientsMenuItemListener. Each width is 70dp
        // converted to pixels.
        SwipeMenuItem deleteItem = new SwipeMenuItem(owner.getActivity());
        deleteItem.setBackground(R.color.common_white);
        deleteItem.setWidth(DisplayUtil.dipToPx(owner.getActivity(), 70.0F));
        deleteItem.setIcon(R.drawable.icon_delete);
        deleteItem.setTitle("删除");
        deleteItem.setTitleColor(0xff333333);
        menu.addMenuItem(deleteItem);
        SwipeMenuItem phoneItem = new SwipeMenuItem(owner.getActivity());
        phoneItem.setBackground(R.color.common_white);
        phoneItem.setWidth(DisplayUtil.dipToPx(owner.getActivity(), 70.0F));
        phoneItem.setIcon(R.drawable.icon_call);
        phoneItem.setTitle("电话");
        phoneItem.setTitleColor(0xff333333);
        menu.addMenuItem(phoneItem);
        SwipeMenuItem smsItem = new SwipeMenuItem(owner.getActivity());
        smsItem.setBackground(R.color.common_white);
        smsItem.setWidth(DisplayUtil.dipToPx(owner.getActivity(), 70.0F));
        smsItem.setIcon(R.drawable.icon_message);
        smsItem.setTitle("短信");
        smsItem.setTitleColor(0xff333333);
        menu.addMenuItem(smsItem);
    }
}
