package com.dortefen.mislibs.view.observablescrollview;

/**
 * A view whose vertical offset can be read and set, and whose scrolling is reported.
 */
public interface Scrollable {
    void scrollVerticallyTo(int y);

    int getCurrentScrollY();

    void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks);
}
