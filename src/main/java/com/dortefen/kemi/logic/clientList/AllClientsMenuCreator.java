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

    final AllClientsSubFragment owner;

    AllClientsMenuCreator(AllClientsSubFragment owner) {
        this.owner = owner;
    }

    @Override
    public void create(SwipeMenu menu) {

        int position = menu.getViewType();
        // Rows of any other view type get an empty menu, so they cannot be swiped.
        if (position == 0) { //只有视图类型为0的item才有菜单
            SwipeMenuItem open0 = new SwipeMenuItem(owner.getActivity());

            // Order is delete, call, sms. AllClientsMenuItemListener reads the same order as
            // indices 0, 1 and 2. Each width is 70dp converted to pixels.
            open0.setIcon(R.drawable.icon_delete);
            open0.setTitle("删除");
            open0.setTitleColor(0xff333333);

            open0.setBackground(R.color.common_white);
            open0.setWidth(DisplayUtil.dipToPx(owner.getActivity(), 70.0F));
            menu.addMenuItem(open0);

            SwipeMenuItem open1 = new SwipeMenuItem(owner.getActivity());
            open1.setIcon(R.drawable.icon_call);
            open1.setTitle("电话");
            open1.setTitleColor(0xff333333);
            open1.setBackground(R.color.common_white);
            open1.setWidth(DisplayUtil.dipToPx(owner.getActivity(), 70.0F));
            menu.addMenuItem(open1);

            SwipeMenuItem open2 = new SwipeMenuItem(owner.getActivity());
            open2.setIcon(R.drawable.icon_message);
            open2.setTitle("短信");
            open2.setTitleColor(0xff333333);
            open2.setBackground(R.color.common_white);
            open2.setWidth(DisplayUtil.dipToPx(owner.getActivity(), 70.0F));
            menu.addMenuItem(open2);
        }
    }

}
