/* Stand-in for the Baidu location/map/search SDK (served by no registry); see the README. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of a map: its centre, the user's position layer and the markers on it. Setting a new
 * status tells the status listener; long presses and marker taps come from MapView.
 */
public class BaiduMap {
    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404));
    private final List<Marker> markers = new ArrayList<>();
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    OnMapLongClickListener longClickListener;
    OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = new MapStatus(update.target);
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = myLocationEnabled ? data : null;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public Marker addMarker(LatLng position, String title) {
        Marker marker = new Marker(position, title);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }
}
