package com.dortefen.kemi.data;

import java.util.List;

/**
 * Hands a contact list and DataService's actionType to updateLastConnectTime off the calling
 * thread.
 */
final class ContactListTask implements Runnable {

    final List list;
    final int actionType;

    ContactListTask(List list, int actionType) {
        this.list = list;
        this.actionType = actionType;
    }

    @Override
    public void run() {
        ContactDataManager.getInstance().updateLastConnectTime(list, actionType);
    }

}
