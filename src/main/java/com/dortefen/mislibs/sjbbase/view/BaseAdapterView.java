/*
 * Base class for list rows. Every constructor calls initView right after the LinearLayout is set
 * up, before the subclass's field initialisers have run, so initView cannot rely on fields set in
 * their declarations. The adapter then calls bindData for each item the row shows.
 */
package com.dortefen.mislibs.sjbbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dortefen.mislibs.sjbbase.CallBackEventListener;

/**
 * A list row that builds its children in initView and shows one item in bindData.
 */
public abstract class BaseAdapterView<T> extends LinearLayout {

    public BaseAdapterView(Context context) {
        super(context);
        initView();
    }

    public BaseAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    protected abstract void initView();

    public abstract void bindData(int rightIndex, T data, int total, int index, CallBackEventListener listener);
}
