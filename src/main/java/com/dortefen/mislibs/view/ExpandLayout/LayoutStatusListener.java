/*
 * Receives ExpandableLayout's new state after each header tap toggles it.
 */
package com.dortefen.mislibs.view.ExpandLayout;

public interface LayoutStatusListener {
    void onStatusChanged(boolean expanded);
}
