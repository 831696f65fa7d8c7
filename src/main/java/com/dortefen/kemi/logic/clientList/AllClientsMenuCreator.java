/*
 * Builds the swipe menu for rows of the all-clients list. Rows whose view type is 0 get three
 * items, delete, call and sms, in that order, each with an icon, a dark title and a white
 * background. Rows of any other view type get an empty menu. The item order gives the indexes 0, 1
 * and 2 that AllClientsMenuItemListener switches on, so reordering the addMenuItem calls changes
 * which action a tap runs.
 */
package com.dortefen.kemi.logic.clientList;

import com.dortefen.kemi.R;
import com.dortefen.mislibs.sjbbase.display.DisplayUtil;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenu;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenuCreator;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenuItem;

/**
 * item menu creator
 */
class AllClientsMenuCreator implements SwipeMenuCreator {

    /**
     * Supplies the activity used as context for each item and for the dp to pixel conversion.
     */
    final AllClientsSubFragment owner;

    AllClientsMenuCreator(AllClientsSubFragment owner) {
        this.owner = owner;
    }

    @Override
    public void create(SwipeMenu menu) {

        int viewType = menu.getViewType();
        if (viewType == 0) { //只有视图类型为0的item才有菜单
            SwipeMenuItem deleteItem = new SwipeMenuItem(owner.getActivity());

            deleteItem.setIcon(R.drawable.icon_delete);
            deleteItem.setTitle("删除");
            deleteItem.setTitleColor(0xff333333);

            deleteItem.setBackground(R.color.common_white);
            // 70 dp is turned into pixels for the current screen, so the button's physical width
            // does not depend on screen density.
            deleteItem.setWidth(DisplayUtil.dipToPx(owner.getActivity(), 70.0F));
            menu.addMenuItem(deleteItem);

            SwipeMenuItem phoneItem = new SwipeMenuItem(owner.getActivity());
            phoneItem.setIcon(R.drawable.icon_call);
            phoneItem.setTitle("电话");
            phoneItem.setTitleColor(0xff333333);
            phoneItem.setBackground(R.color.common_white);
            phoneItem.setWidth(DisplayUtil.dipToPx(owner.getActivity(), 70.0F));
            menu.addMenuItem(phoneItem);

            SwipeMenuItem smsItem = new SwipeMenuItem(owner.getActivity());
            smsItem.setIcon(R.drawable.icon_message);
            smsItem.setTitle("短信");
            smsItem.setTitleColor(0xff333333);
            smsItem.setBackground(R.color.common_white);
            smsItem.setWidth(DisplayUtil.dipToPx(owner.getActivity(), 70.0F));
            menu.addMenuItem(smsItem);
        }
    }

}
