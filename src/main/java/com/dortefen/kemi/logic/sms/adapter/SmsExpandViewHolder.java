package com.dortefen.kemi.logic.sms.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Per-row view cache for SmsExpandAdapter, stored as the row view's tag.
 */
class SmsExpandViewHolder {
    TextView modificationText;
    TextView contentText;
    RelativeLayout toggleLayout;
    View detailLayout;
    ImageView arrowImage;
    CheckBox checkBox;
    /**
     * Describes the row view, not the SMS item. It is reset to false on each bind.
     */
    boolean expanded = false;
}
