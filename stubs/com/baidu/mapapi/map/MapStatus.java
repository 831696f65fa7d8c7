/*
 * Stand-in for the Baidu location/map/search SDK, which no registry serves: not a renderer, device
 * or map server, only what this app calls. See stubs/README or the project README.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Where the map looks: its centre.
 */
public class MapStatus {
    public final LatLng target;

    MapStatus(LatLng target) {
        this.target = target;
    }
}
