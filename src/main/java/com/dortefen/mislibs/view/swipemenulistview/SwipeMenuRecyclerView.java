/*
 * Coordinates SwipeMenuRecyclerLayout rows across the list. Each row attached to the window gets
 * this view's interpolators, and each touch down closes every open row except the one under the
 * finger, before the touch is handled normally.
 */
package com.dortefen.mislibs.view.swipemenulistview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * A RecyclerView of SwipeMenuRecyclerLayout rows: a touch on another row closes the open one, and
 * rows take the view's open and close interpolators when they are attached.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private Interpolator openInterpolator;
    private Interpolator closeInterpolator;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOpenInterpolator(Interpolator interpolator) {
        openInterpolator = interpolator;
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        closeInterpolator = interpolator;
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        if (child instanceof SwipeMenuRecyclerLayout) {
            // Null interpolators are not passed on, so a row keeps any it was given itself; values
            // set later reach only rows attached after that.
            if (openInterpolator != null) {
                ((SwipeMenuRecyclerLayout) child).setOpenInterpolator(openInterpolator);
            }
            if (closeInterpolator != null) {
                ((SwipeMenuRecyclerLayout) child).setCloseInterpolator(closeInterpolator);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Null when the touch misses every row, and then every open row is closed.
            View touched = findChildViewUnder(e.getX(), e.getY());
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != touched && child instanceof SwipeMenuRecyclerLayout
                        && ((SwipeMenuRecyclerLayout) child).isOpen()) {
                    ((SwipeMenuRecyclerLayout) child).smoothClose();
                }
            }
        }
        // Closing does not consume the touch; it goes on to the RecyclerView's normal handling.
        return super.onInterceptTouchEvent(e);
    }
}
