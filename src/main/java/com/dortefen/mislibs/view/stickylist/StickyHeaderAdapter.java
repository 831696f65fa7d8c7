package com.dortefen.mislibs.view.stickylist;

import com.dortefen.mislibs.view.stickylistheaders.StickyListHeadersAdapter;

/**
 * The sectioned adapter under the name the client list uses.
 */
public interface StickyHeaderAdapter extends StickyListHeadersAdapter {
}
