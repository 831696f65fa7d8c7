/*
 * Turns horizontal drags on list rows into sliding the row's content and snapping it open or shut,
 * while vertical drags and taps go to the ListView as usual. onInterceptTouchEvent records where
 * each gesture starts and the row under it, and takes the gesture once it becomes a horizontal
 * drag. onTouchEvent then moves that row and snaps it on release. openRow holds the open row, and
 * a touch down anywhere else only closes it.
 */
package com.dortefen.mislibs.view.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows slide left under a horizontal drag to show a menu built by the
 * SwipeMenuCreator. A tap on a menu item reaches the OnMenuItemClickListener with the row's
 * position and the item's index. One menu is open at a time.
 */
public class SwipeMenuListView extends ListView {
    /**
     * Package-visible; this class only stores them.
     */
    SwipeMenuCreator menuCreator;
    OnMenuItemClickListener menuItemClickListener;
    private SwipeMenuLayout touchRow;
    private SwipeMenuLayout openRow;
    private float downX, downY;
    private int startOffset;
    private boolean swiping;
    private boolean dismissing;
    private final int touchSlop;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The ListView gets a SwipeMenuAdapter built from the caller's adapter and this view, not
        // the adapter itself; a null adapter stays null.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(getContext(), adapter, this));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    /**
     * Closes the open menu, if any.
     */
    public void closeMenu() {
        if (openRow != null) {
            openRow.close();
            openRow = null;
        }
    }

    private SwipeMenuLayout rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        // pointToPosition gives an adapter position, so the first visible position is subtracted
        // to get the child index; a row that is not a SwipeMenuLayout gives null.
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            dismissing = false;
            touchRow = rowAt(downX, downY);
            // Also true when the touch lands outside any row (touchRow null). The whole gesture is
            // taken and, through dismissing, swallowed, so this tap does nothing but close the
            // menu.
            if (openRow != null && openRow != touchRow) {
                closeMenu();
                dismissing = true;
                return true;
            }
            // Dragging a row that is already open continues from its current offset instead of
            // jumping back to 0.
            startOffset = touchRow == null ? 0 : touchRow.getOffset();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalDrag(ev)) {
            swiping = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // Example with a touch slop of 8: moving 20 across and 5 down starts a swipe; 20 across
        // and 25 down does not.
        return touchRow != null && touchRow.canSwipe() && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dismissing) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A swipe can also begin here, when no child took the touch down and moves arrive
                // here directly.
                if (!swiping && isHorizontalDrag(ev)) {
                    swiping = true;
                }
                if (swiping) {
                    // A left drag grows the offset: from 0, down at x 300 and now at 220 gives 80,
                    // which swipeTo clamps to the menu width.
                    touchRow.swipeTo(startOffset + (int) (downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Snaps at half the menu: with a 200 px menu, an offset of 120 opens it and
                    // 100 closes it.
                    if (touchRow.getOffset() > touchRow.menuView.getMenuWidth() / 2) {
                        touchRow.open();
                        // Any other open row was closed on touch down, so only this one stays
                        // open.
                        openRow = touchRow;
                    } else {
                        touchRow.close();
                        if (openRow == touchRow) {
                            openRow = null;
                        }
                    }
                    // The release goes on as a cancel so the ListView drops its pressed row and
                    // does not treat the swipe as a click.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
