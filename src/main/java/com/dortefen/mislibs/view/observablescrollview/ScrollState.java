package com.dortefen.mislibs.view.observablescrollview;

/**
 * Direction of the last scroll when a touch ends.
 */
public enum ScrollState {
    STOP, UP, DOWN
}
