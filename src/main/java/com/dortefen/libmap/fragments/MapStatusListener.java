package com.dortefen.libmap.fragments;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

/**
 * Reports the map's new centre to the fragment's listener when the map stops moving.
 */
class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
    final MapViewFragment fragment;

    MapStatusListener(MapViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        if (fragment.listener != null) {
            fragment.listener.onCenterChanged(status.target);
        }
    }
}
