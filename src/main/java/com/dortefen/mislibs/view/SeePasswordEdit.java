/*
 * A password field that draws its show/hide toggle as a circular compound drawable and handles
 * taps on the toggle itself. onTouchEvent hit-tests the right edge, and show updates the input
 * type, the toggle colour and the drawable together, so they always match the visible flag. The
 * field is single-line.
 */
package com.dortefen.mislibs.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A password field with a round toggle at its right end: grey while the password is hidden,
 * green while it is shown. Tapping the toggle switches between the two.
 */
public class SeePasswordEdit extends EditText {
    private static final int HIDDEN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    private static final int SHOWN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
    private final ShapeDrawable toggle = new ShapeDrawable(new OvalShape());
    private boolean visible;

    public SeePasswordEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The toggle's diameter is 1.2 times the text size, so 40 px text gives a 48 px circle.
        int size = (int) (getTextSize() * 1.2f);
        toggle.setIntrinsicWidth(size);
        toggle.setIntrinsicHeight(size);
        setSingleLine(true);
        show(false);
    }

    private void show(boolean visible) {
        this.visible = visible;
        // setInputType may replace the typeface, so the current one is saved before the call and
        // restored after it.
        android.graphics.Typeface typeface = getTypeface();
        setInputType(visible ? SHOWN : HIDDEN);
        setTypeface(typeface);
        toggle.getPaint().setColor(visible ? Color.rgb(74, 199, 175) : Color.LTGRAY);
        setCompoundDrawablesWithIntrinsicBounds(null, null, toggle, null);
        // Puts the cursor back at the end of the text after the input type changes.
        setSelection(getText().length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - toggle.getIntrinsicWidth()) {
            show(!visible);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
