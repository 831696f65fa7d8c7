package com.dortefen.kemi.logic.notes;

import android.widget.RadioGroup;

import com.dortefen.kemi.R;

class FilterCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final NoteListActivity activity;

    FilterCheckedListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_all) {
            activity.refType = "3";
        } else if (checkedId == R.id.radio_insurance) {
            activity.refType = "1";
        } else if (checkedId == R.id.radio_loan) {
            activity.refType = "2";
        }
        activity.selectedIds.clear();
        activity.refreshLayout.beginRefreshing();
        activity.deleteButton.setText("删除");
        activity.selectAllBox.setChecked(false);
    }
}
