/*
 * Delivers business-card recognition results to MainActivity. On success, and only while a scan is
 * still pending, it hides the loading indicator and opens NewClientActivity with the card image
 * path and the recognized fields wrapped in a SerializableMap. On error it only hides the
 * indicator.
 */
package com.dortefen.kemi.logic;

import android.content.Intent;

import com.dortefen.kemi.logic.client.NewClientActivity;
import com.dortefen.kemi.logic.client.helper.ScanCallback;
import com.dortefen.kemi.logic.client.helper.SerializableMap;

import java.util.Map;

class CardScanCallback implements ScanCallback {

    final MainActivity activity;

    CardScanCallback(MainActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(Map<String, String> result) {
        if (activity.scanPending) {
            activity.hideLoading();
            Intent intent = new Intent();
            intent.setClass(activity, NewClientActivity.class);
            intent.putExtra("from", "SCAN_CARD");
            intent.putExtra("image", activity.cardScanner.getCardPath());
            SerializableMap obj = new SerializableMap();
            obj.setValues(result);
            intent.putExtra("data", obj);
            activity.startActivityForResult(intent, 65296);
            // Clearing the flag means a second success callback for the same scan opens no second
            // form, and MainActivity.onSuccess hides the loading indicator again.
            activity.scanPending = false;
        }
    }

    @Override
    public void onError(String errorMsg) {
        activity.hideLoading();
    }

}
