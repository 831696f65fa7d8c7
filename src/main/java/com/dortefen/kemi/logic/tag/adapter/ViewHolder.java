/*
 * Holds one row's child views and the position it was last bound to, so TagAdapter can reuse a
 * recycled row without looking its views up again.
 */
package com.dortefen.kemi.logic.tag.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class ViewHolder {
    final TagAdapter adapter;
    TextView textView;
    EditText editText;
    View editButton;
    View clearButton;
    View divider;
    int position;

    public ViewHolder(TagAdapter adapter) {
        this.adapter = adapter;
    }

}
