/*
 * Runnable that, when run, has ClientDetailActivity apply scroll offset 0 with the flag false.
 */
package com.dortefen.kemi.logic.client;

class ClientDetailDelayedScroll implements Runnable {
    final ClientDetailActivity activity;
    ClientDetailDelayedScroll(ClientDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.applyScrollOffset(0, false);
    }
}
