package com.dortefen.mislibs.view.stickylist;

import android.view.View;

/**
 * Told of a tap on a section header.
 */
public interface StickyListItemClickListener {
    void onHeaderClick(StickyListHeadersListView list, View header, int itemPosition, long headerId, boolean currentlySticky);
}
