/* Stand-in for the Baidu location/map/search SDK (served by no registry); see the README. */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

/**
 * Puts a search's places on a map as markers and centres the map on them.
 */
public class PoiOverlay implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap map;
    private PoiResult result;

    public PoiOverlay(BaiduMap map) {
        this.map = map;
    }

    public void setData(PoiResult result) {
        this.result = result;
    }

    public void addToMap() {
        if (result == null || result.getAllPoi() == null) {
            return;
        }
        for (PoiInfo poi : result.getAllPoi()) {
            map.addMarker(poi.location, poi.name);
        }
    }

    /**
     * Centres the map on the middle of the places' bounds.
     */
    public void zoomToSpan() {
        if (result == null || result.getAllPoi() == null || result.getAllPoi().isEmpty()) {
            return;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (PoiInfo poi : result.getAllPoi()) {
            minLat = Math.min(minLat, poi.location.latitude);
            maxLat = Math.max(maxLat, poi.location.latitude);
            minLng = Math.min(minLng, poi.location.longitude);
            maxLng = Math.max(maxLng, poi.location.longitude);
        }
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2)));
    }

    /**
     * A tap on one of the places centres the map on it.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(marker.getPosition()));
        return true;
    }
}
