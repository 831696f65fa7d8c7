/*
 * Stand-in for the Baidu location/map/search SDK, which no registry serves: not a renderer, device
 * or map server, only what this app calls. See stubs/README or the project README.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A change of the map's status: a new centre.
 */
public class MapStatusUpdate {
    final LatLng target;

    MapStatusUpdate(LatLng target) {
        this.target = target;
    }
}
