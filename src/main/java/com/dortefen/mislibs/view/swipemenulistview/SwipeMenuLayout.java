package com.dortefen.mislibs.view.swipemenulistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * A row of a swipe list: the content, with the menu behind its right end. The content slides
 * left by up to the menu's width to uncover it.
 */
class SwipeMenuLayout extends FrameLayout {
    final View content;
    final SwipeMenuView menuView;
    private int offset;

    SwipeMenuLayout(Context context, View content, SwipeMenuView menuView) {
        super(context);
        this.content = content;
        this.menuView = menuView;
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutParams menuParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        menuParams.gravity = android.view.Gravity.END;
        addView(menuView, menuParams);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        menuView.setVisibility(INVISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    boolean canSwipe() {
        return menuView.getMenuWidth() > 0;
    }

    /**
     * Slides the content left by the given distance, limited to 0..menu width.
     */
    void swipeTo(int distance) {
        offset = Math.max(0, Math.min(distance, menuView.getMenuWidth()));
        content.setTranslationX(-offset);
        menuView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
    }

    int getOffset() {
        return offset;
    }

    void open() {
        swipeTo(menuView.getMenuWidth());
    }

    void close() {
        swipeTo(0);
    }
}
