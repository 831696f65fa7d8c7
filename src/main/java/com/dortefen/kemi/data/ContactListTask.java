package com.dortefen.kemi.data;

import java.util.List;

/**
 * Hands a contact list and DataService's actionType, held here as position, to
 * updateLastConnectTime off the calling thread.
 */
final class ContactListTask implements Runnable {

    final List list;
    final int position;

    ContactListTask(List list, int position) {
        this.list = list;
        this.position = position;
    }

    @Override
    public void run() {
        ContactDataManager.getInstance().updateLastConnectTime(list, position);
    }

}
