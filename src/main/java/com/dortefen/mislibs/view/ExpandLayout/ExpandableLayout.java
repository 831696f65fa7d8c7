package com.dortefen.mislibs.view.ExpandLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header: tapping it shows or hides the other children.
 * It starts collapsed; each change is told to the LayoutStatusListener.
 */
public class ExpandableLayout extends LinearLayout implements View.OnClickListener {
    private boolean expanded;
    private LayoutStatusListener listener;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            getChildAt(0).setOnClickListener(this);
        }
        apply();
    }

    private void apply() {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        apply();
        if (listener != null) {
            listener.onStatusChanged(expanded);
        }
    }

    public void setLayoutStatusListener(LayoutStatusListener listener) {
        this.listener = listener;
    }
}
