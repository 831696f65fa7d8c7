/*
 * Draws a circle centred in the DayView's last measured width and height with its circleRadius, so
 * the filled shape follows the view's size.
 */
package com.dortefen.mislibs.view.materialcalendarview.week;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

class CircleShape extends Shape {
    final DayView dayView;

    CircleShape(DayView view) {
        dayView = view;
    }

    @Override
    public void draw(Canvas canvas, Paint p) {
        canvas.drawCircle(dayView.measuredWidth / 2, dayView.measuredHeight / 2, dayView.circleRadius, p);
    }
}
