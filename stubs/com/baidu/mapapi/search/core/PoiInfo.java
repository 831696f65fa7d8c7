/* Stand-in for the Baidu location/map/search SDK (served by no registry); see the README. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * A place: name, address, city and position.
 */
public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public LatLng location;

    public PoiInfo(String name, String address, String city, LatLng location) {
        this.name = name;
        this.address = address;
        this.city = city;
        this.location = location;
    }
}
