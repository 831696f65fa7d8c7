/*
 * Receives the result of a card scan for NewClientActivity: both outcomes call hideLoading, and
 * only a successful scan passes its field map on to applyScannedFields.
 */
package com.dortefen.kemi.logic.client;

import com.dortefen.kemi.logic.client.helper.ScanCallback;

import java.util.Map;

class CardScanResultCallback implements ScanCallback {

    final NewClientActivity activity;

    CardScanResultCallback(NewClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, String> data) {
        activity.hideLoading();
        activity.applyScannedFields(data);
    }

    @Override
    public void onError(String error) {
        activity.hideLoading();
    }
}
