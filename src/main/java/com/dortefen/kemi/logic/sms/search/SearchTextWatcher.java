package com.dortefen.kemi.logic.sms.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Each change of the search text searches again from page 1. The clear button shows only while
 * there is text.
 */
class SearchTextWatcher implements TextWatcher {

    final SearchSmstListActivity activity;

    SearchTextWatcher(SearchSmstListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.keyword = s.toString();
        activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        activity.pageIndex = 1;
        activity.loadPage();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
