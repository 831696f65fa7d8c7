package com.dortefen.mislibs.view.stickylist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.dortefen.mislibs.view.swipemenulistview.OnMenuItemClickListener;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenuCreator;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenuListView;

/**
 * A sticky-header list whose rows carry swipe menus.
 */
public class StickySwipeMenuListView extends StickyListHeadersListView {

    public StickySwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createList(Context context) {
        return new SwipeMenuListView(context);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        ((SwipeMenuListView) list).setMenuCreator(creator);
    }

    /**
     * Positions count each row twice, its header slot then the row: row 3 is told as 6.
     */
    public void setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
        ((SwipeMenuListView) list).setOnMenuItemClickListener(
                (position, menu, index) -> listener.onMenuItemClick(position * 2, menu, index));
    }
}
