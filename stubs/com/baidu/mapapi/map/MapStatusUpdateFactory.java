/*
 * Stand-in for the Baidu location/map/search SDK, which no registry serves: not a renderer, device
 * or map server, only what this app calls. See stubs/README or the project README.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newLatLng(LatLng latLng) {
        return new MapStatusUpdate(latLng);
    }
}
