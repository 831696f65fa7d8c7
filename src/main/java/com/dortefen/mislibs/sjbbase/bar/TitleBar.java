/*
 * A title bar built in code. The constructor adds a back-arrow button on the left, a hidden text
 * button on the right and a single-line title centred in the whole bar. The setters change their
 * texts, click listeners and typeface.
 */
package com.dortefen.mislibs.sjbbase.bar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A title bar: a back button on the left, the title in the middle and a text button on the right
 * (hidden until it gets a text).
 */
public class TitleBar extends RelativeLayout {
    private final TextView leftBtn;
    private final TextView titleView;
    private final TextView rightBtn;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp of side padding for both buttons, converted to pixels for this screen; at density 2
        // it is 24px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        leftBtn = button("‹", pad, ALIGN_PARENT_LEFT);
        leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        // Starts empty and gone, and setRightBtnText shows it.
        rightBtn = button("", pad, ALIGN_PARENT_RIGHT);
        rightBtn.setVisibility(GONE);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        // Added after the buttons, so it is drawn above them. Because it is centred in the parent,
        // it stays centred whatever the buttons' widths.
        addView(titleView, lp);
    }

    private TextView button(String text, int pad, int rule) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, 0, pad, 0);
        // The buttons span the bar's full height, so taps above or below their text still reach
        // them.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        lp.addRule(CENTER_VERTICAL);
        addView(view, lp);
        return view;
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setRightBtnText(String text) {
        rightBtn.setText(text);
        // Null or empty text hides the button again.
        rightBtn.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public void setRightBtnText(int resId) {
        // Goes through the String form so the same show/hide rule applies.
        setRightBtnText(getResources().getString(resId));
    }

    public void setLeftBtnClickListener(View.OnClickListener listener) {
        leftBtn.setOnClickListener(listener);
    }

    public void setRightBtnClickListener(View.OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }

    public void setTypeface(Typeface typeface) {
        // The left arrow keeps its default typeface.
        titleView.setTypeface(typeface);
        rightBtn.setTypeface(typeface);
    }
}
