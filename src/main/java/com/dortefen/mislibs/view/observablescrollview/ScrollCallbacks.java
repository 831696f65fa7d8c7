package com.dortefen.mislibs.view.observablescrollview;

/**
 * The scroll callbacks under the name the detail pages use.
 */
public interface ScrollCallbacks extends ObservableScrollViewCallbacks {
}
