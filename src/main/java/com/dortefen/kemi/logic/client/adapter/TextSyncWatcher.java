/*
 * Copies text edits from an input into a target DataItem, both its value field and its data
 * object, but drops the first change after construction or reset().
 */
package com.dortefen.kemi.logic.client.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.dortefen.kemi.logic.client.model.DataItem;

class TextSyncWatcher implements TextWatcher {
    final ContactFieldAdapter adapter;
    private DataItem target;
    public boolean ignoreNext;

    TextSyncWatcher(ContactFieldAdapter a) {
        adapter = a;
        ignoreNext = true;
    }

    public void setTarget(DataItem target) {
        this.target = target;
    }

    public void reset() {
        ignoreNext = true;
        target = null;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int end,
                                  int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The first callback after construction or reset() only clears ignoreNext. While target is
        // null every callback only clears it too, so nothing is written until setTarget has been
        // called.
        if (ignoreNext || target == null) {
            ignoreNext = false;
        } else {
            if (s != null) {
                target.value = s.toString();
                target.data.setValue(s.toString());
            } else {
                target.value = null;
                target.data.setValue(null);
            }
        }
    }
}
