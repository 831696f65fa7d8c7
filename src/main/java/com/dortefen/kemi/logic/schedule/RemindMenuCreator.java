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
        // Builds one delete item, white icon on red, only when the menu's c() is 0. Other menus
        // get no items.
        if (menu.c() == 0) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity());
            // 50 dp is converted to pixels for the current device.
            deleteItem.f(DisplayUtil.dipToPx(fragment.getActivity(), 50.0F));
            deleteItem.e(R.color.app_themes_color_bg_red);
            deleteItem.b(Color.WHITE);
            deleteItem.c(R.drawable.ic_delete_white);
            deleteItem.a(MyApplication.getInstance().getTypeface());
            deleteItem.a(16);
            menu.a(deleteItem);
        }
    }

}
