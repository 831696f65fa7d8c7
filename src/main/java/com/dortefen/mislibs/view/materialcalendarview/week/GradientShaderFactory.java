/*
 * Shader factory that fills a shape with one flat colour, whatever its size.
 */
package com.dortefen.mislibs.view.materialcalendarview.week;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
    final DayView dayView;
    final int color;

    GradientShaderFactory(DayView view, int colorIn) {
        dayView = view;
        color = colorIn;
    }

    @Override
    public Shader resize(int width, int height) {
        // Both gradient ends use the same colour, so the zero-length gradient renders as a solid
        // fill at any width or height.
        return new LinearGradient(0, 0, 0, 0, color, color, Shader.TileMode.REPEAT);
    }
}
