/*
 * Handles a back button for CompanyInfoActivity: it steps back through the embedded web history
 * and closes the screen only once no earlier page remains.
 */
package com.dortefen.kemi.logic.company;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CompanyInfoActivity activity;
    BackClickListener(CompanyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        }
        else {
            activity.finish();
        }
    }
}
