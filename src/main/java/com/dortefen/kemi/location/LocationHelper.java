package com.dortefen.kemi.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dortefen.kemi.device.StopAfterLocateListener;

/**
 * Asks the location client for one fix in Baidu coordinates; the client stops once the listener
 * has it.
 */
public class LocationHelper {

    public static void requestLocation(Context context, BDLocationListener listener) {
        LocationClient client = new LocationClient(context.getApplicationContext());
        client.registerLocationListener(new StopAfterLocateListener(listener, client));
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        client.setLocOption(option);
        client.start();
    }
}
