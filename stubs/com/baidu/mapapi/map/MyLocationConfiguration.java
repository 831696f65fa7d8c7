/*
 * Stand-in for the Baidu location/map/search SDK, which no registry serves: not a renderer, device
 * or map server, only what this app calls. See stubs/README or the project README.
 */
package com.baidu.mapapi.map;

/**
 * How the user's position is shown: mode, heading shown, custom marker.
 */
public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final Object customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, Object customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
