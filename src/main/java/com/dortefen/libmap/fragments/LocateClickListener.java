/*
 * Moves the map back to the last known device position when the locate button is pressed.
 */
package com.dortefen.libmap.fragments;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

class LocateClickListener implements View.OnClickListener {

    final MapViewFragment fragment;

    LocateClickListener(MapViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 尚未收到定位信息
        if (fragment.location == null) {
            return;
        }
        LatLng latLng = new LatLng(fragment.location.getLatitude(), fragment.location.getLongitude());
        fragment.setCenter(latLng);
    }
}
