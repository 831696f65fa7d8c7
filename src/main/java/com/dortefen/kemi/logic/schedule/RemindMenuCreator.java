/*
 * Builds the swipe buttons for remind rows. It holds the reminds fragment only to get an activity
 * context for the menu item and for the dip-to-pixel conversion.
 */
package com.dortefen.kemi.logic.schedule;

import android.graphics.Color;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.mislibs.sjbbase.display.DisplayUtil;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenu;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenuCreator;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenuItem;

/**
 *  Swipe列表的按钮创建监听器
 */
class RemindMenuCreator implements SwipeMenuCreator {

    final RemindsFragment fragment;

    RemindMenuCreator(RemindsFragment remindsFragment) {
        this.fragment = remindsFragment;
    }

    @Override
    public void create(SwipeMenu menu) {
        // Builds one delete item, white icon and word on red, only when the menu's view type is 0. Other menus
        // get no items.
        if (menu.getViewType() == 0) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity());
            // The width of 50 dp is converted to pixels for the screen density, for example 100 px
            // at density 2.0.
            deleteItem.setWidth(DisplayUtil.dipToPx(fragment.getActivity(), 50.0F));
            deleteItem.setBackground(R.color.app_themes_color_bg_red);
            deleteItem.setTitleColor(Color.WHITE);
            deleteItem.setIcon(R.drawable.ic_delete_white);
            deleteItem.setTitle("删除");
            // Uses the app-wide typeface so the menu text matches the rest of the screen.
            deleteItem.setTypeface(MyApplication.getInstance().getTypeface());
            deleteItem.setTitleSize(16);
            menu.addMenuItem(deleteItem);
        }
    }

}
