/*
 * Shows one line of text, in the app-wide typeface, as an empty-state message. Each constructor
 * runs initView, which inflates the layout, applies the typeface from MyApplication and adds the
 * content sized to match this view. setText only changes the text and relies on initView having
 * run.
 */
package com.dortefen.kemi.logic.comon.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;

public class EmptySearchView extends BaseEmptyView {

    private TextView textView;

    public EmptySearchView(Context context) {
        super(context);
        initView(context);
    }

    public EmptySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        View view = View.inflate(context, R.layout.empty_search_view, null);
        textView = (TextView) view.findViewById(R.id.empty_tv);
        // Needs MyApplication's instance at the moment the view is built. The typeface is set once
        // here, so later setText calls keep it.
        textView.setTypeface(MyApplication.getInstance().getTypeface());
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void setText(String str) {
        textView.setText(str);
    }
}
