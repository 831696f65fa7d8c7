/*
 * Receives a location fix from the Baidu location callback and wraps its coordinates as the route
 * origin under a fixed display name. It then passes that origin and the stored destination to the
 * Baidu route for mode 1 or the Amap route for mode 2. Any other mode drops the fix without
 * opening an app.
 */
package com.dortefen.kemi.unit.map;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dortefen.libmap.bean.AddressInfo;

final class RouteLocationListener implements BDLocationListener {
    final int mode;
    final Context context;
    final AddressInfo destination;

    RouteLocationListener(int mode, Context context, AddressInfo destination) {
        this.mode = mode;
        this.context = context;
        this.destination = destination;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        AddressInfo origin = new AddressInfo();
        origin.setLatitude(location.getLatitude());
        origin.setLongitude(location.getLongitude());
        origin.setName("我的位置");
        if(mode == 1){
            MapNavigator.startBaiduRoute(context, origin, destination);
        }else if(mode == 2) {
            MapNavigator.startAmapRoute(context, origin, destination);
        }
    }
}
