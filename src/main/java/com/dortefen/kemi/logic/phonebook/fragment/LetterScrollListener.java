/*
 * Scrolls the sticky phone book list to the first row of the letter touched on the side bar,
 * reading the fragment's contacts, adapter and list fields directly. An empty list, or a letter
 * with no rows (position -1), leaves the list where it is.
 */
package com.dortefen.kemi.logic.phonebook.fragment;

import com.dortefen.kemi.logic.phonebook.adapter.StickyPhoneBookListAdapter;
import com.dortefen.mislibs.view.sideBar.OnTouchingLetterChangedListener;

/**
 * 侧边栏字母变化时定位列表位置
 */
class LetterScrollListener implements OnTouchingLetterChangedListener {
    final StickyPhonebookFragment fragment;
    LetterScrollListener(StickyPhonebookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLetterChanged(String letter) {
        if (fragment.contacts != null && fragment.contacts.size() != 0) {
            int position = ((StickyPhoneBookListAdapter) fragment.adapter).getPositionForLetter(letter.charAt(0));
            if (position != -1) {
                fragment.stickyList.setSelection(position);
            }
        }
    }
}
