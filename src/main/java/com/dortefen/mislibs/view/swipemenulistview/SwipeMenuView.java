/*
 * Builds one button per SwipeMenuItem, in menu order, and reports the menu's width as the sum of
 * the items' widths. Each button's id is its index, so one onClick can tell the listener which
 * button was tapped.
 */
package com.dortefen.mislibs.view.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The buttons of one swipe menu side by side; a tap reports the row position and button index.
 */
class SwipeMenuView extends LinearLayout implements View.OnClickListener {
    interface OnItemClick {
        void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
    }

    final SwipeMenu menu;
    /**
     * Not set in this class; the listener receives this view and can read it from there.
     */
    int position;
    OnItemClick listener;

    SwipeMenuView(Context context, SwipeMenu menu) {
        super(context);
        this.menu = menu;
        int index = 0;
        for (SwipeMenuItem item : menu.getMenuItems()) {
            LinearLayout button = new LinearLayout(context);
            // Ids 0, 1, 2 and so on follow the items' order; onClick reports this id as the index.
            button.setId(index++);
            button.setGravity(Gravity.CENTER);
            button.setOrientation(VERTICAL);
            button.setBackground(item.getBackground());
            button.setOnClickListener(this);
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(context);
                icon.setImageDrawable(item.getIcon());
                button.addView(icon);
            }
            if (item.getTitle() != null) {
                TextView title = new TextView(context);
                title.setText(item.getTitle());
                title.setGravity(Gravity.CENTER);
                title.setTextColor(item.getTitleColor());
                // A size of 0 leaves the TextView's default size.
                if (item.getTitleSize() > 0) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                if (item.getTypeface() != null) {
                    title.setTypeface(item.getTypeface());
                }
                button.addView(title);
            }
            addView(button, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        }
    }

    int getMenuWidth() {
        int width = 0;
        for (SwipeMenuItem item : menu.getMenuItems()) {
            // Uses the items' set widths, not measured ones: items of 180 and 120 give 300, and no
            // items give 0.
            width += item.getWidth();
        }
        return width;
    }

    @Override
    public void onClick(View v) {
        // Without a listener a tap does nothing.
        if (listener != null) {
            listener.onItemClick(this, menu, v.getId());
        }
    }
}
