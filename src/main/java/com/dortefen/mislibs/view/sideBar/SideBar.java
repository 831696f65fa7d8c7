package com.dortefen.mislibs.view.sideBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A column of index letters. Touching or sliding over it picks the letter at the finger, tells
 * the listener once per change and shows the letter in the given text view until release.
 */
public class SideBar extends View {
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textDialog;
    private int textDialogYOffset;
    private int chosen = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(String[] letters) {
        this.letters = letters;
        chosen = -1;
        invalidate();
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    /**
     * @param offset screen height above this window's content (status and title bars), taken off
     *               the finger's screen position to place the text view
     */
    public void setTextDialogYOffset(int offset) {
        textDialogYOffset = offset;
    }

    public void setTypeFace(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * @return the index of the letter at height y, limited to the letters there are
     */
    public int letterIndexAt(float y) {
        int index = (int) (y / getHeight() * letters.length);
        return Math.max(0, Math.min(letters.length - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.length == 0) {
            return;
        }
        float cell = getHeight() / (float) letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == chosen ? Color.rgb(74, 199, 175) : Color.DKGRAY);
            canvas.drawText(letters[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (textDialog != null) {
                textDialog.setVisibility(INVISIBLE);
            }
            invalidate();
            return true;
        }
        int index = letterIndexAt(event.getY());
        if (index != chosen) {
            chosen = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(letters[index]);
            }
            if (textDialog != null) {
                textDialog.setText(letters[index]);
                textDialog.setVisibility(VISIBLE);
                if (textDialogYOffset > 0) {
                    textDialog.setY(event.getRawY() - textDialogYOffset - textDialog.getHeight() / 2f);
                }
            }
            invalidate();
        }
        return true;
    }
}
