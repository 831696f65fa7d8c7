/*
 * One flattened list row: type 1 holds a title string, type 0 holds a Remind.
 */
package com.dortefen.kemi.logic.schedule.adapter;

class AdapterItem {
    public int type;
    public Object data;
    public boolean lastInGroup;
}
