/*
 * Closes CompanyInfoActivity on click whatever page its web view shows, unlike the back listener,
 * which walks the history first.
 */
package com.dortefen.kemi.logic.company;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CompanyInfoActivity activity;
    CloseClickListener(CompanyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
