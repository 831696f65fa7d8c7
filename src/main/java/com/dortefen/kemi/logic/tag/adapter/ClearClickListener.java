/*
 * Click handler for a tag row's clear button: it empties that row's edit field and hides the
 * button itself, while the row stays in edit mode.
 */
package com.dortefen.kemi.logic.tag.adapter;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final TagAdapter adapter;
    final ViewHolder holder;

    ClearClickListener(TagAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.editText.setText("");
        holder.clearButton.setVisibility(View.GONE);
    }
}
