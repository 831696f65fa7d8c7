/*
 * Toggles an expandable row between collapsed and expanded when its header is tapped. Expanding
 * shows the detail layout and an up arrow and lets the content wrap in full. Collapsing hides the
 * details, shows a down arrow and cuts the content to one line ending in an ellipsis.
 */
package com.dortefen.kemi.logic.sms.adapter;

import android.text.TextUtils;
import android.view.View;

import com.dortefen.kemi.R;

class ToggleClickListener implements View.OnClickListener {
    final SmsExpandAdapter adapter;
    final SmsExpandViewHolder holder;

    ToggleClickListener(SmsExpandAdapter adapter, SmsExpandViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.expanded = !holder.expanded;
        if (holder.expanded) {
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.arrowImage.setImageResource(R.drawable.ic_up_arrow);

            holder.contentText.setEllipsize(null);

        } else {
            holder.detailLayout.setVisibility(View.GONE);
            holder.arrowImage.setImageResource(R.drawable.ic_down_arrow);

            holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
        }

        holder.contentText.setSingleLine(!holder.expanded);
    }


}
