/*
 * On focus gain, hides the owner's search icon and hint and shows its clear button. Losing focus
 * leaves the three views as they are.
 */
package com.dortefen.kemi.logic.clientList;

import android.view.View;

/**
 * 编辑框的焦点变化监听
 */
class EditFocusChangeListener implements View.OnFocusChangeListener {

    final ClientListEditsActivity owner;

    EditFocusChangeListener(ClientListEditsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.searchIcon.setVisibility(View.GONE);
            owner.hintView.setVisibility(View.GONE);
            owner.clearButton.setVisibility(View.VISIBLE);
        }
    }

}
