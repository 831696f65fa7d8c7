package com.dortefen.mislibs.view.ExpandLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout with a header over its content: tapping the header shows or hides the
 * content. The header is the first child of the first level with more than one child (a single
 * wrapping group is looked through); the rest of that level is the content. It starts collapsed;
 * each change is told to the LayoutStatusListener.
 */
public class ExpandableLayout extends LinearLayout implements View.OnClickListener {
    private boolean expanded;
    private LayoutStatusListener listener;
    private ViewGroup level = this;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        while (level.getChildCount() == 1 && level.getChildAt(0) instanceof ViewGroup) {
            level = (ViewGroup) level.getChildAt(0);
        }
        if (level.getChildCount() > 0) {
            level.getChildAt(0).setOnClickListener(this);
        }
        apply();
    }

    private void apply() {
        for (int i = 1; i < level.getChildCount(); i++) {
            level.getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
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
