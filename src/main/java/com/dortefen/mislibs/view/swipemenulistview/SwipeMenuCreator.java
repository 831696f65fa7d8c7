package com.dortefen.mislibs.view.swipemenulistview;

/**
 * Fills the swipe menu of a row; the menu tells the row's view type.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
