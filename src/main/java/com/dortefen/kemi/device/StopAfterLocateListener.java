/*
 * Wraps a Baidu location listener so the wrapped one receives a delivered location, then the
 * location client is stopped, turning a continuous client into a single fix.
 */
package com.dortefen.kemi.device;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

public final class StopAfterLocateListener implements BDLocationListener {
    final BDLocationListener delegate;
    final LocationClient locationClient;

    public StopAfterLocateListener(BDLocationListener delegate, LocationClient locationClient) {
        this.delegate = delegate;
        this.locationClient = locationClient;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        delegate.onReceiveLocation(location);
        // Called after the delegate returns, so the delegate sees the location before updates
        // stop.
        locationClient.stop();
    }
}
