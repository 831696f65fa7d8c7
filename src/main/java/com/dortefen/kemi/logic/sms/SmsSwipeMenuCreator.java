/*
 * Gives each swiped template row one menu item titled 删除, 70 dp wide, on a solid color background
 * with white title text of size 15. Clicks on the item go to the SmsMenuItemListener that
 * SmstListActivity registers.
 */
package com.dortefen.kemi.logic.sms;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dortefen.mislibs.view.swipemenulistview.SwipeMenu;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenuCreator;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenuItem;

class SmsSwipeMenuCreator implements SwipeMenuCreator {

	final SmstListActivity activity;

	SmsSwipeMenuCreator(SmstListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void create(SwipeMenu menu) {

		SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0x43, 0xC8,
				0xAF)));

		// dpToPx scales for the screen density. For example, 70 dp is 140 px at density 2.
		deleteItem.setWidth(activity.dpToPx(70));
		deleteItem.setTitle("删除");
		deleteItem.setTitleSize(15);
		// ARGB value with full alpha: opaque white.
		deleteItem.setTitleColor(0xffffffff);
		menu.addMenuItem(deleteItem);
	}

}
