/*
 * A dialog laid out in code: a title, a message, and a row with a cancel button on the left and a
 * confirm button on the right, both handled by this class. onClick passes the stored data string
 * and 0 or 1 to the listener, which must then dismiss the dialog itself. With no listener, any
 * button simply closes it.
 */
package com.dortefen.mislibs.sjbbase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An alert with a title, a message and confirm/cancel buttons. A button reports to the listener
 * with the dialog's data (0 confirm, 1 cancel); the listener decides when it closes. With no
 * cancel text there is only the confirm button.
 */
public class SimpleAlertDialog extends Dialog implements View.OnClickListener {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView confirmView;
    private final TextView cancelView;
    private String data;
    private OnButtonClickListener listener;

    public SimpleAlertDialog(Context context, Typeface typeface) {
        super(context);
        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // There is no bottom padding because the buttons' own padding spaces the bottom.
        root.setPadding(pad, pad, pad, 0);
        titleView = text(context, typeface, 18);
        titleView.setGravity(Gravity.CENTER);
        contentView = text(context, typeface, 15);
        contentView.setPadding(0, pad, 0, pad);
        root.addView(titleView);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        cancelView = text(context, typeface, 16);
        confirmView = text(context, typeface, 16);
        // Cancel is added first so it sits on the left. A width of 0 with weight 1 splits the row
        // evenly, and when cancel is gone the confirm button takes the whole row.
        for (TextView button : new TextView[]{cancelView, confirmView}) {
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, pad, 0, pad);
            button.setOnClickListener(this);
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        confirmView.setTextColor(Color.rgb(74, 199, 175));
        // Hidden until setCancelText gives it a text.
        cancelView.setVisibility(View.GONE);
        root.addView(buttons);
        setContentView(root);
        // A transparent window background leaves only the white layout visible, instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView text(Context context, Typeface typeface, int sp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTypeface(typeface);
        return view;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        // Null hides the title, while an empty string keeps an empty title line.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    public void setContentText(String content) {
        contentView.setText(content);
    }

    /**
     * @param gravity gravity of the message text, e.g. Gravity.LEFT (3)
     */
    public void setTextGravity(int gravity) {
        contentView.setGravity(gravity);
    }

    public void setConfirmText(String text) {
        confirmView.setText(text);
    }

    public void setCancelText(String text) {
        cancelView.setText(text);
        cancelView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Only the two buttons use this handler, so anything other than confirm reports 1. The
            // dialog stays open here.
            listener.onButtonClick(data, v == confirmView ? 0 : 1);
        } else {
            dismiss();
        }
    }
}
