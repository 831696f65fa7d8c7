package com.dortefen.mislibs.view.materialcalendarview;

/**
 * A text span a decoration puts on a day.
 */
public class DecorationSpan {
    public final Object span;

    public DecorationSpan(Object span) {
        this.span = span;
    }
}
