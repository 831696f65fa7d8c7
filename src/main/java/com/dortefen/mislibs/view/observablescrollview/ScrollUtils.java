package com.dortefen.mislibs.view.observablescrollview;

import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;

public class ScrollUtils {

    /**
     * @return value limited to the range min..max
     */
    public static float getFloat(float value, float min, float max) {
        return Math.min(max, Math.max(min, value));
    }

    /**
     * @param alpha 0 (transparent) to 1 (opaque)
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255)));
        return Color.argb(a, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
    }

    /**
     * Runs the task once, after the view's next layout.
     */
    public static void addOnGlobalLayoutListener(final View view, final Runnable task) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                task.run();
            }
        });
    }
}
