/*
 * Turns a checked filter button into the activity's refType and then starts a pull-down refresh,
 * which reloads from page 1. Clearing selectedIds and resetting the delete label and select-all
 * box keeps ids picked under the old filter out of the new list. Ids it does not recognise leave
 * refType unchanged but still reset everything.
 */
package com.dortefen.kemi.logic.notes;

import android.widget.RadioGroup;

import com.dortefen.kemi.R;
import com.dortefen.kemi.net.http.NetConstants;

class FilterCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final NoteListActivity activity;

    FilterCheckedListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_all) {
            activity.refType = NetConstants.RefContact.ALL;
        } else if (checkedId == R.id.radio_insurance) {
            activity.refType = NetConstants.RefContact.CONNECT;
        } else if (checkedId == R.id.radio_loan) {
            activity.refType = NetConstants.RefContact.UNCONNECT;
        }
        activity.selectedIds.clear();
        activity.refreshLayout.beginRefreshing();
        activity.deleteButton.setText("删除");
        activity.selectAllBox.setChecked(false);
    }
}
