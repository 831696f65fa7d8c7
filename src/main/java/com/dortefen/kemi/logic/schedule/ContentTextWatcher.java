/*
 * Updates the schedule detail counter after each edit of the content text, with the activity's
 * maxLength as the limit shown.
 */
package com.dortefen.kemi.logic.schedule;

import android.text.Editable;
import android.text.TextWatcher;

class ContentTextWatcher implements TextWatcher {
    /**
     * maxLength is read again on every edit, so a changed limit shows at the next keystroke.
     */
    final ScheduleDetailActivity activity;

    ContentTextWatcher(ScheduleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The same "length/max" counter that fillFields writes, e.g. "12/100".
        activity.countText.setText(String.format("%d/%d", s.length(), activity.maxLength));
    }
}
