/*
 * Turns touch gestures on the guide screen into calls to the activity's doResult, but only while
 * the activity's lastPageSelected flag is set. Fling and scroll both pick the result from the
 * horizontal travel of the gesture, and a single tap picks 1; every callback also writes a debug
 * log line.
 */
package com.dortefen.kemi.logic.user;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dortefen.mislibs.sjbbase.util.ErrorReporter;

/**
 * ClassName: GuideGestureListener <br/>
 * Function: 手势滑动
 */
class GuideGestureListener extends GestureDetector.SimpleOnGestureListener {
    final GuideActivity activity;

    GuideGestureListener(GuideActivity activity) {
        this.activity = activity;
    }

    /**
     * Direction comes from the start and end x of the gesture: e1.x 300 and e2.x 120 give -180, so
     * doResult(1); a rightward move gives doResult(0), and no horizontal travel calls nothing.
     * Returning false leaves the fling unconsumed.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2,
                           float velocityX, float velocityY) {

        ErrorReporter.debug("GuideActivity", " onFling MotionEvent X1:" + e1.getX() + ",MotionEvent X2:" + e2.getX() + ",velocityX:"
                + velocityX + ",velocityY:" + velocityY);

        if (activity.lastPageSelected) {
            float moveValueX = e2.getX() - e1.getX();

            if (moveValueX > 0) {
                activity.doResult(0);

            } else if (moveValueX < 0) {
                activity.doResult(1);

            }
        }
        return false;
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {

        ErrorReporter.debug("GuideActivity", " onScroll MotionEvent X1:" + e1.getX() + ",MotionEvent X2:" + e2.getX() + ",distanceX:"
                + distanceX + ",distanceY:" + distanceY);

        // onScroll fires repeatedly during one drag, and onFling may follow; finishGuide opens
        // login only once, so one gesture ends the guide once.
        if (activity.lastPageSelected) {

            // Same direction rule as onFling, applied to each scroll step.
            float moveValueX = e2.getX() - e1.getX();
            if (moveValueX > 0) {
                activity.doResult(0);
            } else if (moveValueX < 0) {
                activity.doResult(1);
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        ErrorReporter.debug("GuideActivity", " onSingleTapUp MotionEvent X:" + e.getX());

        if (activity.lastPageSelected) {

            // A tap on the last page takes the same result as a leftward swipe.
            activity.doResult(1);
        }
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        ErrorReporter.debug("GuideActivity", " onDown MotionEvent X:" + e.getX());

        return super.onDown(e);
    }

}
