/*
 * Handles a drag on its own row. onInterceptTouchEvent notes where a touch began and the content's
 * translation at that moment, and claims the gesture once it turns horizontal past the touch slop.
 * onTouchEvent keeps the content's translationX within -menu width..0 and, on release, animates it
 * fully open or closed. Only the content moves; onLayout keeps the menu pinned to the right edge.
 */
package com.dortefen.mislibs.view.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * A swipeable RecyclerView row from a layout: the first child is the content, the second the menu
 * behind its right end. A left drag slides the content to uncover the menu; on release it opens
 * or closes fully, animated with the open or close interpolator.
 */
public class SwipeMenuRecyclerLayout extends FrameLayout {
    /**
     * Length of the open and close animations, in milliseconds.
     */
    private static final int DURATION = 200;
    private boolean swipeEnable = true;
    private Interpolator openInterpolator;
    private Interpolator closeInterpolator;
    private float downX, downY;
    private float startOffset;
    private boolean swiping;
    private final int touchSlop;
    private View content;
    private View menu;

    public SwipeMenuRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The content is brought in front of the menu, which it covers until it slides.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        // With fewer than two children menu is null, menuWidth is 0 and a swipe never starts.
        menu = getChildAt(1);
        content.bringToFront();
    }

    private View content() {
        return content;
    }

    private int menuWidth() {
        // The laid-out width, so it is 0 before the first layout.
        return menu == null ? 0 : menu.getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (menu != null) {
            int w = menu.getMeasuredWidth();
            // After FrameLayout's own layout, the menu is moved to the right edge at its measured
            // width and full height, in this view's coordinates.
            menu.layout(right - left - w, 0, right - left, bottom - top);
        }
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    public void setOpenInterpolator(Interpolator interpolator) {
        openInterpolator = interpolator;
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        closeInterpolator = interpolator;
    }

    public boolean isOpen() {
        // Any leftward translation counts, including a half-dragged row or one still animating.
        return content() != null && content().getTranslationX() < 0;
    }

    public void smoothOpen() {
        content().animate().translationX(-menuWidth()).setInterpolator(openInterpolator).setDuration(DURATION).start();
    }

    public void smoothClose() {
        content().animate().translationX(0).setInterpolator(closeInterpolator).setDuration(DURATION).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            // Dragging an open row starts from its current translation, -menu width, instead of 0.
            startOffset = content() == null ? 0 : content().getTranslationX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canStartSwipe(ev)) {
            swiping = true;
            // Keeps the parent, such as a RecyclerView, from taking the rest of the gesture for
            // its own scrolling.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean canStartSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        return swipeEnable && menuWidth() > 0 && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down lets later moves reach this view when no child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && canStartSwipe(ev)) {
                    swiping = true;
                }
                if (swiping) {
                    // Example with a 240 px menu: from -240, dragging 100 right gives -140;
                    // dragging further left stays at -240, and further right stops at 0.
                    float x = Math.max(-menuWidth(), Math.min(0, startOffset + ev.getX() - downX));
                    content().setTranslationX(x);
                }
                // Moves are consumed even before a swipe has started.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Opens when more than half the menu is uncovered: at -130 with a 240 px menu,
                    // 130 > 120 opens it.
                    if (-content().getTranslationX() > menuWidth() / 2f) {
                        smoothOpen();
                    } else {
                        smoothClose();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
