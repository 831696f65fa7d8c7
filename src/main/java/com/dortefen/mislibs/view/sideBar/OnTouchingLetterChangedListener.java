package com.dortefen.mislibs.view.sideBar;

/**
 * Told of the letter under the finger on a SideBar. The bar calls onTouchingLetterChanged, which
 * hands the letter on to onLetterChanged unless it is overridden; implement either one.
 */
public interface OnTouchingLetterChangedListener {
    default void onTouchingLetterChanged(String letter) {
        onLetterChanged(letter);
    }

    default void onLetterChanged(String letter) {
    }
}
