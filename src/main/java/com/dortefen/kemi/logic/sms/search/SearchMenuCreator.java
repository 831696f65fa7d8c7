/*
 * Builds the swipe menu for each search result row with a single delete item on a fixed RGB
 * background, white title text and a width of 70 dp converted to pixels through the activity.
 * Because it adds only one item, index 0 in SearchMenuItemClickListener is always this delete
 * item.
 */
package com.dortefen.kemi.logic.sms.search;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dortefen.mislibs.view.swipemenulistview.SwipeMenu;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenuCreator;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenuItem;

/**
 * 侧滑菜单Creator
 *
 */
class SearchMenuCreator implements SwipeMenuCreator {

    final SearchSmstListActivity activity;
    SearchMenuCreator(SearchSmstListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
        // 设置菜单背景
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0x43, 0xC8,
                0xAF )));
        // 设置菜单宽度
        deleteItem.setWidth(activity.dpToPx(70));
        // 设置菜单标题
        deleteItem.setTitle("删除");
        // 设置title字体大小
        deleteItem.setTitleSize(15);
        // 设置title颜色
        deleteItem.setTitleColor(0xFFFFFFFF );
        // 添加到菜单
        menu.addMenuItem(deleteItem);

    }
}
