package com.dortefen.mislibs.view.observablescrollview;

import android.view.View;

public class ScrollViewUtil {

    /**
     * Runs the task once, after the view's next layout.
     */
    public static void runAfterLayout(View view, Runnable task) {
        ScrollUtils.addOnGlobalLayoutListener(view, task);
    }
}
