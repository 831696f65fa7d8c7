/*
 * Stand-in for the Baidu location/map/search SDK, which no registry serves: not a renderer, device
 * or map server, only what this app calls. See stubs/README or the project README.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A point put on the map.
 */
public class Marker {
    private final LatLng position;
    private final String title;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
