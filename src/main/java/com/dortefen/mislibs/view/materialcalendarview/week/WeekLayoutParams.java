/*
 * Margin layout parameters that span the parent's width with a fixed height.
 */
package com.dortefen.mislibs.view.materialcalendarview.week;

import android.view.ViewGroup;

public class WeekLayoutParams extends ViewGroup.MarginLayoutParams {


    public WeekLayoutParams(int height) {
        super(MATCH_PARENT, height);
    }
}
