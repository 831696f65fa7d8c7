package com.dortefen.kemi.logic.tag;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dortefen.mislibs.view.swipemenulistview.SwipeMenu;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenuCreator;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenuItem;

/**
 * 标签模板列表项目滑动操作创建
 *
 */
class LabelMenuCreator implements SwipeMenuCreator {
    final LabelManagement activity;

    LabelMenuCreator(LabelManagement activity) {
        this.activity = activity;
    }

    /**
     * This adds a single item at index 0, which LabelMenuItemClickListener treats as delete. It is
     * 60dp wide, while the SMS search list uses 70dp.
     */
    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0x43, 0xC8,
                0xAF)));
        // set item width
        deleteItem.setWidth(activity.dpToPx(60));
        // set item title
        deleteItem.setTitle("删除");
        // set item title fontsize
        deleteItem.setTitleSize(15);
        // set item title font color
        deleteItem.setTitleColor(0xFFFFFFFF );
        // add to menu
        menu.addMenuItem(deleteItem);

    }
}
