package com.dortefen.mislibs.view.observablescrollview;

/**
 * The scrollable type the detail pages look their view up as.
 */
public interface ScrollableView extends Scrollable {
}
