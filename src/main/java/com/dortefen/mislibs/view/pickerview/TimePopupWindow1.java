/*
 * Builds a white pop-up in code: a bar holding cancel and confirm, and five NumberPicker wheels
 * for year, month, day, hour and minute. setTime fills the wheels from a Date, and getTime turns
 * them back into one. onValueChange keeps the day wheel's maximum matched to the picked month.
 * Tapping confirm passes getTime to the listener, and any other tap dismisses the pop-up.
 */
package com.dortefen.mislibs.view.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * A pop-up with year, month, day, hour and minute wheels, a cancel and a confirm button. Confirm
 * hands the picked time to the listener, which closes the pop-up when it accepts it.
 */
public class TimePopupWindow1 extends PopupWindow implements View.OnClickListener,
        NumberPicker.OnValueChangeListener {
    /**
     * It is static and read only when a button is built, so it must be set before the pop-up is
     * constructed.
     */
    private static Typeface typeface;
    private final NumberPicker year, month, day, hour, minute;
    private final TextView cancel, submit;
    private OnTimePickedListener listener;

    /**
     * The typeface of the buttons of pop-ups made afterwards.
     */
    public static void setTypeface(Typeface face) {
        typeface = face;
    }

    public TimePopupWindow1(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        cancel = button(context, "取消");
        submit = button(context, "确定");
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        // The year wheel starts ten years either side of the current year; setTime widens it when
        // given a date outside that range.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        year = wheel(context, wheels, thisYear - 10, thisYear + 10);
        month = wheel(context, wheels, 1, 12);
        day = wheel(context, wheels, 1, 31);
        hour = wheel(context, wheels, 0, 23);
        minute = wheel(context, wheels, 0, 59);
        root.addView(wheels);
        setContentView(root);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setTime(new Date());
    }

    private TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // 12 dp in pixels: at density 3 the padding is 36 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTypeface(typeface);
        view.setOnClickListener(this);
        return view;
    }

    private NumberPicker wheel(Context context, LinearLayout parent, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setOnValueChangedListener(this);
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Keeps the day wheel within the days of the picked month.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only year and month can change a month's length. Calendar months are 0-based, hence the
        // minus one, and clear() stops the current time's fields from leaking in. For February of
        // a leap year, getActualMaximum gives 29.
        if (picker == year || picker == month) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year.getValue(), month.getValue() - 1, 1);
            day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        // Stretches the range to take the date's year, so setValue is not held to the old bounds.
        year.setMinValue(Math.min(year.getMinValue(), c.get(Calendar.YEAR)));
        year.setMaxValue(Math.max(year.getMaxValue(), c.get(Calendar.YEAR)));
        year.setValue(c.get(Calendar.YEAR));
        month.setValue(c.get(Calendar.MONTH) + 1);
        // Sets the day wheel's maximum for the new month before the day is set. Otherwise a day of
        // 31 could be held to the previous month's smaller maximum.
        onValueChange(month, 0, month.getValue());
        day.setValue(c.get(Calendar.DAY_OF_MONTH));
        hour.setValue(c.get(Calendar.HOUR_OF_DAY));
        minute.setValue(c.get(Calendar.MINUTE));
    }

    public Date getTime() {
        Calendar c = Calendar.getInstance();
        // Clearing first zeroes the seconds and milliseconds, so the result holds only what the
        // wheels show.
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue());
        return c.getTime();
    }

    public void setOnTimePickedListener(OnTimePickedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the pop-up with the wheels set to the given time.
     */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        setTime(date);
        showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onClick(View v) {
        // Confirm hands over the time without dismissing. Cancel, or confirm with no listener,
        // dismisses.
        if (v == submit && listener != null) {
            listener.onTimePicked(getTime());
        } else {
            dismiss();
        }
    }
}
