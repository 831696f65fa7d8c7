/*
 * Drives a collapsible header above a list inside a ScrollView. The scroll offset runs from 0, the
 * Open state, to scrollRange, the Close state, and each offset moves slideView and fades fadeView
 * in proportion. setViews must come before the heights, because applyInitialLayout sizes the views
 * and dispatches "init" once all three heights are non-zero. Releasing a touch inside the range
 * snaps or toggles, with animators driving the offset through the "t" property setter setT.
 */
package com.dortefen.kemi.logic.schedule.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;
import android.widget.ScrollView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;

public class MyScrollView extends ScrollView {

    private ListView listView;
    private ObjectAnimator animator;
    private View topView;
    private View slideView;
    private View fadeView;
    private View headerView;
    /**
     * Vertical pull measured while the content sits at offset 0; a non-zero value at release means
     * the user dragged rather than tapped.
     */
    private float dragDistance = 0;
    private float swipeDeltaX = 0f;
    /**
     * scrollRange is openHeight minus closeHeight, e.g. 500 - 200 = 300 px of scroll between Open
     * and Close.
     */
    private int scrollRange = 0, rowCount = 0, openHeight = 0, closeHeight = 0, listHeight = 0;

    private int containerHeight = 0;
    /**
     * Changes only when setT lands exactly on 0 (Open) or on scrollRange (Close).
     */
    Status status = Status.Close;
    /**
     * Set on touch down and move, and cleared on release; onScrollChanged uses it to tell finger
     * scrolling from settling.
     */
    boolean touching = false;
    private boolean interceptedTouch = false;
    /**
     * Set by setRowCount so that the scroll change from its relayout is swallowed once and its
     * snap animation runs in 50 ms instead of 200.
     */
    private boolean suppressScroll = false;
    private int scrollY = 0;

    private CallBackEventListener listener;
    private boolean initialized = false;

    private float downY, downX, lastY, lastX;

    public void setViews(View fadeView, View slideView, View header, View topView, ListView listView) {

        this.fadeView = fadeView;
        this.slideView = slideView;
        this.headerView = header;
        this.topView = topView;
        this.listView = listView;
    }

    public void setListener(CallBackEventListener listener) {
        this.listener = listener;
    }

    public void dispatchEvent(String event, int type) {
        if (listener != null) {
            listener.onEvent(event, type, null, null);
        }
    }

    /**
     * After initialization, re-applies the layout only when no height is 0 and the container
     * height has actually changed, then animates back to the current status.
     */
    public void setHeights(int containerH, int openH, int closeH) {
        if (openH != 0 && closeH != 0 && containerH != 0 && initialized && containerHeight != containerH) {
            openHeight = openH;
            closeHeight = closeH;
            containerHeight = containerH;
            scrollRange = openHeight - closeHeight;
            headerView.setMinimumHeight(containerHeight - closeHeight);
            // The top view fills the container below the collapsed part, e.g. 1000 - 200 = 800 px.
            topView.getLayoutParams().height = containerHeight - closeHeight;
            topView.requestLayout();
            snapToState();
        }
    }

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each height setter retries applyInitialLayout, so the three setters can be called in any
     * order; the first call that finds all values set does the one-time setup.
     */
    public void setOpenHeight(int openHeight) {
        this.openHeight = openHeight;
        applyInitialLayout();
    }

    public void setCloseHeight(int closeHeight) {
        this.closeHeight = closeHeight;
        applyInitialLayout();
    }

    /**
     * Ignored after initialization; later container changes go through setHeights.
     */
    public void setContainerHeight(int containerHeight) {
        if (!initialized) {
            this.containerHeight = containerHeight;
            applyInitialLayout();
        }
    }

    /**
     * A row count of 0 records the value but leaves the list height unchanged.
     */
    public void setRowCount(int numRows) {
        suppressScroll = true;
        rowCount = numRows;
        if (openHeight != 0 && closeHeight != 0 && containerHeight != 0) {
            updateListHeight();
            // stopNestedScroll exists on View only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                stopNestedScroll();
            }
            snapToState();
        }
    }

    /**
     * Runs once and needs setViews called earlier. It leaves slideView untranslated and fadeView
     * transparent, the same values applyScrollProgress gives at the closed offset.
     */
    private void applyInitialLayout() {
        if (openHeight != 0 && closeHeight != 0 && containerHeight != 0 && !initialized) {
            scrollRange = openHeight - closeHeight;
            headerView.setMinimumHeight(containerHeight - closeHeight);
            topView.getLayoutParams().height = containerHeight - closeHeight;
            topView.requestLayout();

            ViewHelper.setTranslationY(slideView, 0);
            fadeView.setAlpha(0);
            scrollY = 0;
            initialized = true;
            dispatchEvent("init", 0);
        }
    }

    /**
     * 根据行数计算列表高度，行高未测量时按估算值计算
     */
    private void updateListHeight() {
        if (rowCount != 0) {
            if (ScheduleView.rowHeight == -1) {
                // Before any row is measured, each row counts as 80 dp, plus 21 dp and 6 dp per
                // gap: 3 rows give 21 + 12 + 240 = 273 dp.
                int dpHeightEstimate = 21 + (6 * (rowCount - 1)) + (80 * rowCount);
                listHeight = com.dortefen.mislibs.sjbbase.display.DisplayUtil.dpToPx(getContext(), dpHeightEstimate);
            } else {
                // With a measured row height, only the 21 dp plus gaps is converted from dp, and
                // the rows are added in pixels.
                int dpHeightEstimate = 21 + (6 * (rowCount - 1));
                int extraRowHeight = com.dortefen.mislibs.sjbbase.display.DisplayUtil.dpToPx(getContext(),
                        dpHeightEstimate);
                listHeight = extraRowHeight + (ScheduleView.rowHeight * rowCount);
            }

            // The list is never shorter than the top view, containerHeight minus closeHeight.
            listView.getLayoutParams().height = Math.max(listHeight, containerHeight - closeHeight);
            listView.requestLayout();
        }
    }

    /**
     * Only resets per-gesture state on touch down; the interception decision is left to
     * ScrollView.
     */
    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                interceptedTouch = false;
                dragDistance = 0;
                touching = true;
                downY = ev.getY();
                downX = ev.getX();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {

        // While the header animation runs, the gesture is turned into a release and the rest of it
        // is refused.
        if (animator != null && animator.isRunning()) {
            event.setAction(MotionEvent.ACTION_UP);
            interceptedTouch = true;
        }

        if (interceptedTouch && event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }

        // A second pointer ends the gesture the same way while the header is not fully closed.
        if (event.getActionIndex() != 0
                && getScrollY() < scrollRange) {
            event.setAction(MotionEvent.ACTION_UP);
            interceptedTouch = true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                swipeDeltaX = lastX - downX;
                lastY = event.getY();
                lastX = event.getX();

                if (ScheduleView.selectedIndex > -1
                        && Math.abs(downX - lastX) > 150
                        && Math.abs(downY - lastY) < 200) {
                }
                // Inside the header range the release is consumed. After a drag it animates back
                // to the current status; after a tap it flips the status.
                if (getScrollY() < scrollRange) {
                    if (dragDistance != 0) {
                        snapToState();
                    } else {
                        toggle();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touching = true;

                // While the content is scrolled away from 0, the pull start follows the finger, so
                // the pull measures 0 at the moment the offset returns to 0.
                if (getScrollY() != 0) {
                    dragDistance = 0;
                    downY = event.getY();
                } else {
                    dragDistance = event.getY() - downY;
                    if (dragDistance > 0) {
                        // Pulling past the top requests a negative offset at one fifth of the
                        // drag. The cast applies before the division, so a 103.7 px drag gives
                        // -103 / 5 = -20.
                        setT((int) -dragDistance / 5);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Swallows exactly one callback after setRowCount and clears the flag.
        if (suppressScroll) {
            suppressScroll = false;
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        scrollY = getScrollY();
        // Offsets past the header range belong to list scrolling and leave the header as it is.
        if(t>scrollRange){
            return;
        }
        // While a finger drags, or when the offset sits exactly at the closed position, the header
        // follows the offset. Any other change starts a close animation, which does nothing while
        // an animation is already running.
        if (touching || t == scrollRange) {
            applyScrollProgress(t);
        } else {
            animateClose();
        }
    }

    private void applyScrollProgress(int t) {
        // Example with scrollRange 300 and closeHeight 200: offset 150 gives progress 0.5,
        // translation -100 and alpha 0.5, while offset 0 gives -200 and alpha 1.
        float progress = (float) t / scrollRange;
        ViewHelper.setTranslationY(slideView, -closeHeight * (1 - progress));
        fadeView.setAlpha(1 - progress);
    }

    private void applyOverscrollProgress(int t) {
        // Used for negative offsets, where progress drops below 0 and slideView moves past
        // -closeHeight; offset -20 with range 300 and closeHeight 200 gives about -213.
        float progress = (float) t / scrollRange;
        ViewHelper.setTranslationY(slideView, -closeHeight * (1 - progress));
        fadeView.setAlpha(1 - progress);
    }

    /**
     * Setter that the animators reach through the "t" property; offsets between the ends leave
     * status unchanged.
     */
    public void setT(int t) {
        scrollTo(0, t);
        if (t == 0) {
            status = MyScrollView.Status.Open;
        } else if (t == scrollRange) {
            status = MyScrollView.Status.Close;
        }

        if (t >= 0 && t <= scrollRange) {

        }

        if (t < 0) {
            applyOverscrollProgress(t);
        }
    }

    public boolean getOpen() {
        return status == Status.Open;
    }

    public boolean isOpenState() {
        return status == Status.Open;
    }

    public void toggle() {
        if (isOpenState())
            animateClose();
        else
            animateOpen();
    }

    /**
     * Animates back to whichever status is current, and does nothing before initialization.
     */
    private void snapToState() {
        if (initialized) {
            if (isOpenState())
                animateOpen();
            else
                animateClose();
        }
    }

    /**
     * Does nothing while any animation runs, so calls made during one are dropped rather than
     * queued.
     */
    public void animateClose() {
        if (animator == null || !animator.isRunning()) {
            animator = ObjectAnimator.ofInt(this, "t", new int[] { getScrollY(), scrollRange });
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new ScrollCloseListener(this));
            // The duration reads suppressScroll at start time, giving 50 ms right after
            // setRowCount.
            animator.setDuration(suppressScroll ? 50 : 200);
            animator.start();
        }
    }

    public void animateOpen() {
        if (animator == null || !animator.isRunning()) {
            animator = ObjectAnimator.ofInt(this, "t", new int[] { getScrollY(), 0 });
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new ScrollOpenListener(this));
            animator.setDuration(suppressScroll ? 50 : 200);
            animator.start();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public enum Status {
        Open, Close
    }
}
