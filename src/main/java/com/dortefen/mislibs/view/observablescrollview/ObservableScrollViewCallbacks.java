package com.dortefen.mislibs.view.observablescrollview;

/**
 * Told of an observable view's scrolling: each new offset, and the start and end of a touch.
 */
public interface ObservableScrollViewCallbacks {
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
