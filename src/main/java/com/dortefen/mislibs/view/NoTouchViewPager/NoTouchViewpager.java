/*
 * A pager that takes no touches: both touch hooks return false, so gestures go elsewhere and pages
 * move only through calls such as setCurrentItem.
 */
package com.dortefen.mislibs.view.NoTouchViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager the user cannot swipe: pages change only from code.
 */
public class NoTouchViewpager extends ViewPager {

    public NoTouchViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here means the pager never takes a gesture away from its children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
