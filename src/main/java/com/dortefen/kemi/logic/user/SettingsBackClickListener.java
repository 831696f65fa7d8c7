/*
 * Closes the settings screen when its title bar's left button is clicked.
 */
package com.dortefen.kemi.logic.user;

import android.view.View;

class SettingsBackClickListener implements View.OnClickListener {
    final MySettingsActivity activity;

    SettingsBackClickListener(MySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
