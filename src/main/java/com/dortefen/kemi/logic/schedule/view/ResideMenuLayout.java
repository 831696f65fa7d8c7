/*
 * Builds a side menu from a layout inflated into itself, sets the application typeface on its
 * labels, and shows today's weekday and date. Its five clickable areas all report to one listener
 * as "reside_menu", with the clicked view's id as the type. The receiver tells the areas apart by
 * that id.
 */
package com.dortefen.kemi.logic.schedule.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;
import com.dortefen.mislibs.sjbbase.util.DateUtil;

import java.util.Date;

public class ResideMenuLayout extends RelativeLayout implements View.OnClickListener {

    private TextView weekdayView, dateView;
    private CallBackEventListener listener;

    public ResideMenuLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.reside_menu_layout, this);
        TextView koudai = (TextView) findViewById(R.id.koudai);
        TextView kaidan = (TextView) findViewById(R.id.kaidan);
        TextView sanhou = (TextView) findViewById(R.id.sanhou);
        View sanhouLayout = findViewById(R.id.sanhouLayout);
        View sentenceLayout = findViewById(R.id.sentenceLayout);
        View expenditureLayout = findViewById(R.id.expenditureLayout);
        View exit = findViewById(R.id.exit);
        View kdLayout = findViewById(R.id.kdLayout);
        sanhouLayout.setOnClickListener(this);
        sentenceLayout.setOnClickListener(this);
        expenditureLayout.setOnClickListener(this);
        exit.setOnClickListener(this);
        kdLayout.setOnClickListener(this);
        // One shared typeface from the application, applied to each label.
        Typeface typeface = MyApplication.getInstance().getTypeface();
        weekdayView = (TextView) findViewById(R.id.weekDay);
        dateView = (TextView) findViewById(R.id.date);
        dateView.setTypeface(typeface);
        weekdayView.setTypeface(typeface);
        koudai.setTypeface(typeface);
        kaidan.setTypeface(typeface);
        sanhou.setTypeface(typeface);
        ((TextView) findViewById(R.id.sentenceTv)).setTypeface(typeface);
        ((TextView) findViewById(R.id.expenditureTv)).setTypeface(typeface);
        Date today = new Date();
        // The replace below shortens a weekday such as 星期一 to 周一.
        String dateText = DateUtil.formatDate(today, "EEEE");
        dateText = dateText.replace("星期", "周");
        weekdayView.setText(dateText);
        // M月dd日 pads the day but not the month, e.g. 3月05日.
        dateView.setText(DateUtil.formatDate(today,"M月dd日"));
    }

    @Override
    public void onClick(View v) {
        // setListener must be called before any click, since the listener is used without a null
        // check.
        listener.onEvent("reside_menu", v.getId(), null, null);
    }

    public void setListener(CallBackEventListener listener) {
        this.listener = listener;
    }
}
