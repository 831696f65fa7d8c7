/*
 * Gives empty-state views a common RelativeLayout base with the three standard view constructors
 * and a settable CallBackEventListener, which subclasses read through the protected field.
 */
package com.dortefen.kemi.logic.comon.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dortefen.mislibs.sjbbase.CallBackEventListener;

public abstract class BaseEmptyView extends RelativeLayout {

    /**
     * Stays null until setListener is called, so any subclass that uses it must allow for null.
     */
    protected CallBackEventListener listener;

    public BaseEmptyView(Context context) {
        super(context);
    }

    public BaseEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(CallBackEventListener listener) {
        this.listener = listener;
    }
}
