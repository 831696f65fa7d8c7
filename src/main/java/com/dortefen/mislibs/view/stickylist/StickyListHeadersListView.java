package com.dortefen.mislibs.view.stickylist;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sticky-header list under the name the client list uses.
 */
public class StickyListHeadersListView extends com.dortefen.mislibs.view.stickylistheaders.StickyListHeadersListView {

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
