/*
 * Wraps an activity's window content in a side menu. attachToActivity must run before openMenu,
 * closeMenu or any touch, because those use the content view it captures. Children are stacked as
 * background, two menu containers indexed by direction, shadow, then content. Opening scales the
 * content about a pivot outside the screen, so it slides aside and uncovers one menu.
 * dispatchTouchEvent handles both tap-to-close and swipe-to-open, and it shares opened and
 * openDirection with openMenu and closeMenu.
 */
package com.dortefen.mislibs.view.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A side menu behind the activity: attachToActivity puts the activity's content on top of a
 * background and a menu area; opening the menu shrinks the content towards the right (direction
 * 0, the menu on the left) or the left (1), closing brings it back. While it is open, a tap on the
 * content closes it.
 */
public class ResideMenu extends FrameLayout {
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;
    private static final int DURATION = 250;

    private final ImageView background;
    private final View shadow;
    /**
     * Indexed by direction: index 0 holds the menu that is uncovered when the content moves right.
     */
    private final RelativeLayout[] menus = new RelativeLayout[2];
    /**
     * Holds the params given to setMenuLayoutParams, which are applied to menu views already added
     * and to those added later. An entry is null until it is set.
     */
    private final RelativeLayout.LayoutParams[] menuParams = new RelativeLayout.LayoutParams[2];
    private View content;
    private boolean opened;
    private int openDirection;
    private boolean use3D;
    private float scaleX = 0.5f;
    private float scaleY = 0.5f;
    private boolean swipeOpenEnabled = true;
    /**
     * Holds one flag per direction. A true entry stops a swipe from opening that menu, but a
     * direct openMenu call still opens it.
     */
    private boolean[] swipeDisabled = new boolean[2];
    /**
     * The x of the latest down event. Each move is compared against it to detect a swipe.
     */
    private float downX;

    public ResideMenu(Context context) {
        super(context);
        background = new ImageView(context);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The order of addView sets the drawing order: background lowest, then both menus, then
        // the shadow. The content added in attachToActivity ends up above all of them.
        addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < 2; i++) {
            menus[i] = new RelativeLayout(context);
            menus[i].setVisibility(GONE);
            addView(menus[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        shadow = new View(context);
        shadow.setBackgroundColor(Color.argb(60, 0, 0, 0));
        shadow.setVisibility(GONE);
        addView(shadow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Moves the activity's content into this view and puts this view in its place.
     */
    public void attachToActivity(Activity activity) {
        // The decor view's first child is taken as the whole content. This view replaces it at
        // index 0, so any other children of the decor view still draw above it.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        decor.addView(this, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setBackground(int resId) {
        background.setImageResource(resId);
    }

    public void setUse3D(boolean use3D) {
        this.use3D = use3D;
    }

    public void setScaleValueX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleValueY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setShadowVisible(boolean visible) {
        // Only the colour changes here. The shadow view itself is still shown on open and hidden
        // on close.
        shadow.setBackgroundColor(visible ? Color.argb(60, 0, 0, 0) : Color.TRANSPARENT);
    }

    public void setSwipeDirectionDisable(int direction) {
        // direction must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException. The
        // same holds for setMenuLayoutParams, addMenuView and openMenu.
        swipeDisabled[direction] = true;
    }

    public void setIsSwipeOpenEnabled(boolean enabled) {
        swipeOpenEnabled = enabled;
    }

    public void setMenuLayoutParams(RelativeLayout.LayoutParams params, int direction) {
        menuParams[direction] = params;
        for (int i = 0; i < menus[direction].getChildCount(); i++) {
            menus[direction].getChildAt(i).setLayoutParams(params);
        }
    }

    public void addMenuView(View view, int direction) {
        if (menuParams[direction] != null) {
            menus[direction].addView(view, menuParams[direction]);
        } else {
            menus[direction].addView(view);
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public void openMenu(int direction) {
        opened = true;
        openDirection = direction;
        menus[direction].setVisibility(VISIBLE);
        menus[1 - direction].setVisibility(GONE);
        // The pivot stays fixed while the content scales. With a width of 1080 and scale 0.5,
        // opening the left menu puts the pivot at 1620, so the content's left edge moves to 1620 -
        // 0.5 * 1620 = 810. Opening the right menu puts the pivot at -540, so the content then
        // spans -270 to 270.
        content.setPivotX(direction == DIRECTION_LEFT ? getWidth() * 1.5f : getWidth() * -0.5f);
        content.setPivotY(getHeight() / 2f);
        shadow.setVisibility(VISIBLE);
        // Keeps the content drawn above the menus and the shadow while it is scaled down.
        content.bringToFront();
        content.animate().scaleX(scaleX).scaleY(scaleY)
                .rotationY(use3D ? (direction == DIRECTION_LEFT ? -10 : 10) : 0).setDuration(DURATION).start();
    }

    public void closeMenu() {
        opened = false;
        shadow.setVisibility(GONE);
        content.animate().scaleX(1f).scaleY(1f).rotationY(0).setDuration(DURATION).start();
        // The menu is hidden at once, while the content is still animating back over it.
        menus[openDirection].setVisibility(GONE);
    }

    /**
     * Content scaled towards the right covers the right part of the screen, and the left part
     * when scaled towards the left.
     */
    private boolean onContent(float x) {
        // edge is the content's left edge after a left opening. With a width of 1080 and scaleX
        // 0.5 it is 1080 * 1.5 * 0.5 = 810. After a right opening the content's right edge is 1080
        // - 810 = 270. The test uses only scaleX, not scaleY or the 3D rotation.
        float edge = getWidth() * 1.5f * (1 - scaleX);
        return openDirection == DIRECTION_LEFT ? x >= edge : x <= getWidth() - edge;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the menu is open, every event over the content is consumed, so the shrunken
        // content's own views get no touches. The menu closes when the finger lifts.
        if (opened && onContent(ev.getX())) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                closeMenu();
            }
            return true;
        }
        if (!opened && swipeOpenEnabled) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                float dx = ev.getX() - downX;
                // A rightward drag (dx > 0) opens the left menu, and a leftward drag opens the
                // right one.
                int direction = dx > 0 ? DIRECTION_LEFT : DIRECTION_RIGHT;
                // A swipe must travel more than a quarter of the width, which is 270 px on a 1080
                // px view, before the menu opens.
                if (Math.abs(dx) > getWidth() / 4f && !swipeDisabled[direction]) {
                    openMenu(direction);
                    // The move that opens the menu is not passed on to the children.
                    return true;
                }
            }
        }
        // Every event not consumed above reaches the children, including the menus while one is
        // open.
        return super.dispatchTouchEvent(ev);
    }
}
