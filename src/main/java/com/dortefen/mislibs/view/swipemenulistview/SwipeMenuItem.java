/*
 * Holds how one swipe-menu button looks. SwipeMenuView reads these getters when it builds the
 * button, placing the icon above the title and leaving out whichever is null. The context is kept
 * only to turn resource IDs into drawables, and the setters that take an ID do this at once.
 */
package com.dortefen.mislibs.view.swipemenulistview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: width, background, icon and title.
 */
public class SwipeMenuItem {
    private final Context context;
    private int width;
    private Drawable background;
    private Drawable icon;
    private String title;
    private int titleColor;
    private int titleSize;
    private Typeface typeface;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /**
     * Pixels. SwipeMenuView uses it as the button's width and adds all widths into the menu width,
     * so a row whose items all have width 0 cannot be swiped.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setBackground(int resId) {
        this.background = context.getResources().getDrawable(resId);
    }

    public Drawable getBackground() {
        return background;
    }

    public void setIcon(int resId) {
        this.icon = context.getResources().getDrawable(resId);
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
    }

    public int getTitleColor() {
        return titleColor;
    }

    /**
     * Scaled pixels; 0, the default, keeps the TextView's own text size.
     */
    public void setTitleSize(int sp) {
        this.titleSize = sp;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
