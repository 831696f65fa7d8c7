/*
 * Collects the items of one row's swipe menu, along with the view type of the row it belongs to.
 * The adapter sets the type before the creator fills the items, so the creator can build different
 * menus for different kinds of row. The context passed in is not kept.
 */
package com.dortefen.mislibs.view.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one row's swipe menu, and the row's view type.
 */
public class SwipeMenu {
    /**
     * getMenuItems returns this list itself, so callers' changes reach the menu.
     */
    private final List<SwipeMenuItem> items = new ArrayList<>();
    private int viewType;

    public SwipeMenu(Context context) {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
