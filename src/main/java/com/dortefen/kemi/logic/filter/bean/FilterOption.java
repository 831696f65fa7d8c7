/*
 * Holds one grid option: its label, a checked flag that FilterGridAdapter toggles, and an optional
 * payload.
 */
package com.dortefen.kemi.logic.filter.bean;

/**
 * 筛选选项对象
 */
public class FilterOption {
    private String name;
    /**
     * Holds the Tag for loaded tag options; it is null for the default and time options.
     */
    private Object tag;
    private boolean checked;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public FilterOption(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
