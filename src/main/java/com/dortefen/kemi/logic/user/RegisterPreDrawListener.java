/*
 * Runs the blur once when blurImage is about to draw: it removes itself first so later frames skip
 * it, captures the view's drawing cache and passes it to blurView, returning true so the pending
 * draw goes ahead.
 */
package com.dortefen.kemi.logic.user;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

class RegisterPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final RegisterActivity activity;

    RegisterPreDrawListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        activity.blurImage.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.blurImage.buildDrawingCache();
        Bitmap bmp = activity.blurImage.getDrawingCache();
        activity.blurView(bmp, activity.blurImage);
        return true;


    }
}
