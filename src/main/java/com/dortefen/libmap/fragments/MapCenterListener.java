/*
 * Receives the new center point from MapViewFragment when the map is recentered.
 */
package com.dortefen.libmap.fragments;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图中心坐标改变
 */
public interface MapCenterListener {

    void onCenterChanged(LatLng centerPos);
}
