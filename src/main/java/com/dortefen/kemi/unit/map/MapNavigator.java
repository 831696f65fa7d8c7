/*
 * Opens driving directions to a destination in Baidu Map or Amap. Each public entry point first
 * checks through the package manager that the app is installed and shows a toast if it is not.
 * Otherwise it asks LocationHelper for the current location, passing a RouteLocationListener
 * tagged with mode 1 or 2. That listener builds the origin from the fix and calls startBaiduRoute
 * or startAmapRoute, which format a route URI and start the matching activity.
 */
package com.dortefen.kemi.unit.map;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.dortefen.kemi.location.LocationHelper;
import com.dortefen.libmap.bean.AddressInfo;

import java.net.URISyntaxException;
import java.util.Locale;

public class MapNavigator {

    public static void openBaiduMap(Context context, AddressInfo destination) {
        // The check looks only at the package name; it does not check whether the installed app
        // can handle the route URI.
        if(isAppInstalled(context, "com.baidu.BaiduMap")) {
            requestLocation(context, 1, destination);
        }else {
            Toast.makeText(context,"您的手机没有安装百度地图",Toast.LENGTH_LONG).show();
        }
    }

    static void startBaiduRoute(Context context, AddressInfo origin, AddressInfo destination) {
        try {
            // Locale.US keeps a dot as the decimal separator in %f, which prints six decimals. The
            // origin's name and the destination's address are URI-encoded; the destination is
            // labelled with its address, not its name.
            Intent intent = Intent.getIntent(String.format(Locale.US, "intent://map/direction?" +
                            "origin=latlng:%f,%f|name:%s&" +
                            "destination=latlng:%f,%f|name:%s&" +
                            "mode=driving&" +
                            "src=xiaoji#Intent;" +
                            "scheme=bdapp;package=com.baidu.BaiduMap;end"
                    , origin.getLatitude(), origin.getLongitude(), Uri.encode(origin.getName()), destination.getLatitude(), destination.getLongitude(), Uri.encode(destination.getAddress())));
            context.startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    static void startAmapRoute(Context context, AddressInfo origin, AddressInfo destination) {
        try {
            // Same origin and destination fields as the Baidu route, again with the destination's
            // address as its label, but these values are inserted into the URL without encoding.
            String url = String.format(Locale.US, "androidamap://route?" +
                            "sourceApplication=xiaoji&" +
                            "slat=%f&slon=%f&sname=%s&" +
                            "dlat=%f&dlon=%f&dname=%s&" +
                            "dev=0&" +
                            "m=0&" +
                            "t=1&" +
                            "showType=1",
                    origin.getLatitude(), origin.getLongitude(), origin.getName(),
                    destination.getLatitude(), destination.getLongitude(), destination.getAddress());
            // Intent.getIntent parses the URL into an intent; a parse failure lands in the catch
            // below.
            Intent intent = Intent.getIntent(url);
            context.startActivity(intent);
        }catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public static void openAmap(Context context, AddressInfo destination) {
        if(isAppInstalled(context, "com.autonavi.minimap")) {
            requestLocation(context, 2, destination);
        }else {
            Toast.makeText(context,"您的手机没有安装高德地图",Toast.LENGTH_LONG).show();
        }
    }

    // mode 1 routes with Baidu Map, mode 2 with Amap, once the current location is known
    private static void requestLocation(Context context, int mode, AddressInfo destination) {
        LocationHelper.requestLocation(context,new RouteLocationListener(mode, context, destination));
    }

    // an installed package is known to the package manager (its data directory is not readable)
    private static boolean isAppInstalled(Context context, String uri) {
        try {
            // Flags of 0 request no extra package details; the call only serves as a presence
            // check, and an unknown package throws NameNotFoundException.
            context.getPackageManager().getPackageInfo(uri, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
