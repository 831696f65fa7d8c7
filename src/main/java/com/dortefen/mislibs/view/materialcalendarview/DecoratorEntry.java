package com.dortefen.mislibs.view.materialcalendarview;

/**
 * A decorator with the spec it filled.
 */
public class DecoratorEntry {
    public final DayDecorator decorator;
    public final DecorationSpec spec;

    public DecoratorEntry(DayDecorator decorator, DecorationSpec spec) {
        this.decorator = decorator;
        this.spec = spec;
    }
}
