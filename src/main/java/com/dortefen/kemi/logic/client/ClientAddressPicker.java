/*
 * Opens ChooseAddressActivity from NewClientActivity when reset is called, passing it the
 * activity's current location if one is set, and starts it for a result with request code 101.
 */
package com.dortefen.kemi.logic.client;

import android.content.Intent;

import com.dortefen.kemi.logic.client.adapter.Resettable;
import com.dortefen.libmap.ChooseAddressActivity;
import com.dortefen.libmap.bean.AddressInfo;

class ClientAddressPicker implements Resettable {

    final NewClientActivity activity;

    ClientAddressPicker(NewClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reset() {
        Intent intent = new Intent(activity, ChooseAddressActivity.class);
        // Both coordinates must be positive to count as set; a zero or negative value in either
        // sends no extra.
        if (activity.lat > 0 && activity.lon > 0) {
            AddressInfo info = new AddressInfo();
            info.setLatitude(activity.lat);
            info.setLongitude(activity.lon);
            info.setAddress(activity.address);
            intent.putExtra("data", info);
        }
        activity.startActivityForResult(intent, 101);
    }
}
