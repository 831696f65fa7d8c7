/*
 * Shows a single image that fills the view as an empty state. Each constructor runs initView,
 * which inflates the layout and keeps the image view, so setImageRes works as soon as the view is
 * built.
 */
package com.dortefen.kemi.logic.comon.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dortefen.kemi.R;

public class EmptyImageView extends BaseEmptyView implements View.OnClickListener {

    private ImageView imageView;

    public EmptyImageView(Context context) {
        super(context);
        initView(context);
    }

    public EmptyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        // The layout is inflated with a null root and then added with explicit MATCH_PARENT
        // params, so its content fills this view.
        View view = View.inflate(context, R.layout.empty_image_view, null);
        imageView = (ImageView) view.findViewById(R.id.empty_iv);
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Works only after construction, because imageView is assigned only in initView.
     */
    public void setImageRes(int resId) {
        imageView.setImageResource(resId);
    }

    @Override
    public void onClick(View v) {
    }
}
