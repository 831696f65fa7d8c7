package com.dortefen.mislibs.view.swipemenulistview;

/**
 * Told of a tap on a swipe menu item: the row's position, its menu and the item's index.
 *
 * @return true to keep the menu open, false to close it
 */
public interface OnMenuItemClickListener {
    boolean onMenuItemClick(int position, SwipeMenu menu, int index);
}
