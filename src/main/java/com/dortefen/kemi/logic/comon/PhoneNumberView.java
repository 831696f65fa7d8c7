/*
 * A one-button row for choosing a phone number. The button shows display text, and a click reports
 * a "click" event with the row position and an attached value to the listener. The typeface is a
 * static field shared by all instances and is applied only during construction, so setTypeface
 * must be called before rows are created.
 */
package com.dortefen.kemi.logic.comon;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dortefen.kemi.R;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;

/**
 * 多号码选择item
 */
public class PhoneNumberView extends LinearLayout implements View.OnClickListener{
    private Button numberButton;
    /**
     * Shared by every instance; changing it later does not restyle rows that already exist.
     */
    private static Typeface typeface;
    private int position;
    private Object value;
    private CallBackEventListener listener;

    public PhoneNumberView(Context context) {
        super(context);
        initView();
    }

    public PhoneNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PhoneNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_phone_number_item, null);
        numberButton = (Button) view.findViewById(R.id.phone_number_button);
        // Applies whatever static typeface is set at this moment, which may be null.
        numberButton.setTypeface(typeface);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public static void setTypeface(Typeface customfont) {
        typeface = customfont;
    }

    public void bind(int position, String number, Object value) {
        this.position = position;
        this.value = value;
        numberButton.setText(number);
        // The click listener is attached only on bind, so pressing an unbound row does nothing.
        numberButton.setOnClickListener(this);
    }

    public void setListener(CallBackEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The click is ignored when no listener is set.
        if (listener != null) {
            listener.onEvent("click", position, value, null);
        }
    }
}
