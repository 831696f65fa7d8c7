/*
 * Finishes an inline tag edit when the keyboard reports Done or an Enter key. It trims the text
 * and rejects an empty or duplicate value with a toast. Otherwise it switches the row back to
 * display mode, reports a changed value to the adapter's listener and hides the soft keyboard.
 */
package com.dortefen.kemi.logic.tag.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

class EditorActionListener implements TextView.OnEditorActionListener {
    final TagAdapter adapter;
    final ViewHolder holder;
    final int position;

    EditorActionListener(TagAdapter adapter, ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            final String content = holder.editText.getText().toString().trim();
            // Selection is cleared before validation, so even a rejected entry leaves the adapter
            // with no selected row, and the next redraw binds this row in display mode.
            adapter.selectedPosition = -1;

            if (TextUtils.isEmpty(content)) {
                Toast.makeText(adapter.context, "标签内容不能为空！", Toast.LENGTH_SHORT).show();
                // Returning false leaves the action unconsumed, and the edit field stays visible
                // with the rejected text.
                return false;
            } else if (adapter.isDuplicate(content, holder.position)) {
                Toast.makeText(adapter.context, "标签已存在", Toast.LENGTH_SHORT).show();
                return false;
            }

            holder.textView.setVisibility(View.VISIBLE);
            holder.editText.setVisibility(View.GONE);

            // An unchanged value fires no "edit" event: " work " trimmed to "work" against a
            // stored "work" is skipped.
            if (adapter.listener != null && !content.equals(adapter.tags.get(position).getValue())) {
                adapter.listener.onEvent("edit", position, content, null);
            }

            InputMethodManager manager = ((InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE));
            if (manager.isActive()) {
                manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            return true;
        }
        return false;
    }
}
