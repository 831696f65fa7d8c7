/*
 * Scrolls the owner's list to the first row of the section for the touched side-bar letter.
 */
package com.dortefen.kemi.logic.clientList;

import com.dortefen.mislibs.view.sideBar.OnTouchingLetterChangedListener;

/**
 * 侧边栏点击监听
 */
class SideBarLetterListener implements OnTouchingLetterChangedListener {

    final AllClientsSubFragment owner;

    SideBarLetterListener(AllClientsSubFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTouchingLetterChanged(String key) {

        // Only the key's first character is used. -1 means no section matches, and the list stays
        // where it is.
        int position = owner.adapter.getPositionForSection(key.charAt(0));
        if (position != -1) {
            owner.listView.setSelection(position);
        }
    }

}
