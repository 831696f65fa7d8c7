package com.dortefen.kemi.logic.client;

class ClientDetailDelayedScroll implements Runnable {
    final ClientDetailActivity activity;
    ClientDetailDelayedScroll(ClientDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        ClientDetailActivity.access$2600(activity, 0, false);
    }
}
