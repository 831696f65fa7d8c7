/*
 * Binds one text row's views and reports taps on its title to a listener as a "click_item" event
 * carrying the row's adapter position. The title gets the app typeface here, which TextItemAdapter
 * overrides when it has its own.
 */
package com.dortefen.kemi.logic.company.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;

public class TextItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView titleText;
    View selectedMark;
    View normalMark;
    ImageView icon;

    private CallBackEventListener listener;

    public TextItemViewHolder(View itemView) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.cell_title);
        selectedMark = itemView.findViewById(R.id.support_arrow_selected);
        normalMark = itemView.findViewById(R.id.support_arrow_normal);
        icon = (ImageView) itemView.findViewById(R.id.icon_img);

        titleText.setTypeface(MyApplication.getInstance().getTypeface());
        titleText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(listener != null) {
            // getAdapterPosition gives the current position rather than the one at bind time, and
            // it can be -1 (NO_POSITION) if the item was removed before the next layout.
            listener.onEvent("click_item", getAdapterPosition(), null, null);
        }
    }

    public void setListener(CallBackEventListener listener) {
        this.listener = listener;
    }
}
