/*
 * Opens the new-client screen on click, but only when the owner fragment sits in an activity that
 * is neither SearchActivity nor ClientListEditsActivity. Inside those two hosts the click does
 * nothing.
 */
package com.dortefen.kemi.logic.clientList;

import android.content.Intent;
import android.view.View;

import com.dortefen.kemi.logic.client.NewClientActivity;
import com.dortefen.kemi.logic.comon.SearchActivity;

/**
 * 新增客户监听
 */
class NewClientClickListener implements View.OnClickListener {

    final AllClientsSubFragment owner;

    NewClientClickListener(AllClientsSubFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!(owner.getActivity() instanceof SearchActivity) && !(owner.getActivity() instanceof ClientListEditsActivity)) {
            Intent searchIntent = new Intent(owner.getActivity(), NewClientActivity.class);
            owner.startActivity(searchIntent);
        }

    }
}
