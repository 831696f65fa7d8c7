/*
 * Caches a grid row's checkbox and the position it currently shows.
 */
package com.dortefen.kemi.logic.filter.adapter;

import android.widget.CheckBox;

class FilterItemHolder {
    CheckBox checkBox;
    int position;

}
