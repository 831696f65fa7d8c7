/*
 * Hosts a Baidu map that shows the device position, follows a chosen center and can draw search
 * results. A received location, a long press and the locate button all recenter through setCenter.
 * setCenter moves the map and reports the point to the MapCenterListener. Map status changes go to
 * MapStatusListener. The MapView's onPause, onResume and onDestroy are forwarded from the
 * fragment's own lifecycle.
 */
package com.dortefen.libmap.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.poi.PoiResult;
import com.dortefen.libmap.R;

public class MapViewFragment extends Fragment implements BaiduMap.OnMapLongClickListener {

    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Last requested center, kept even before the map exists so initMap can apply it once the view
     * is built.
     */
    private LatLng selectedLatLng;
    /**
     * Last fix passed to updateLocation; package-private so LocateClickListener can read it.
     */
    BDLocation location;
    MapCenterListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_map_view, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        mapView = (MapView) view.findViewById(R.id.bmapView);
        view.findViewById(R.id.img_locate).setOnClickListener(new LocateClickListener(this));
        initMap();
    }


    private void initMap() {
        baiduMap = mapView.getMap();
        // Turns on the my-location layer that updateLocation later feeds.
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMapLongClickListener(this);
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        baiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));
        if (selectedLatLng != null) {
            setCenter(selectedLatLng);
        }
    }


    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The location layer is switched off before the MapView is destroyed, and mapView is
        // nulled so later updateLocation calls return early.
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    /**
     * 设置定位数据
     *
     * @param l
     */
    public void updateLocation(final BDLocation l) {
        // Ignores null fixes and calls made after onDestroy.
        if (l == null || mapView == null) {
            return;
        }
        location = l;
        MyLocationData locationData = new MyLocationData.Builder()
                                              .accuracy(l.getRadius())
                                              .direction(l.getDirection())
                                              .latitude(l.getLatitude())
                                              .longitude(l.getLongitude())
                                              .build();
        baiduMap.setMyLocationData(locationData);
        // NORMAL mode with direction display on; centering on the fix is done separately by
        // onLocationReceived.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
    }

    /**
     * 收到定位信息
     * @param location
     */
    public void onLocationReceived(BDLocation location) {
        updateLocation(location);
        // Every received fix also recenters the map, which in turn notifies the listener.
        setCenter(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    /**
     * 地图长按事件
     * @param latLng
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        setCenter(latLng);
    }

    /**
     * 设置地图中心
     * @param latLng
     */
    public void setCenter(LatLng latLng) {
        selectedLatLng = latLng;
        // Before the map exists only selectedLatLng is stored, and the listener is not called.
        if (baiduMap != null) {
            MapStatusUpdate tempStatus = MapStatusUpdateFactory.newLatLng(latLng);
            baiduMap.setMapStatus(tempStatus);
            if (listener != null) {
                listener.onCenterChanged(latLng);
            }
        }
    }

    /**
     * 显示 Poi 结果
     * @param poiResult
     */
    public void showPoiOverlay(PoiResult poiResult) {
        // Wipes earlier overlays so only this result's markers remain; the overlay also handles
        // marker clicks, and zoomToSpan fits the view around its points.
        baiduMap.clear();
        PoiOverlay overlay = new PoiOverlay(baiduMap);
        baiduMap.setOnMarkerClickListener(overlay);
        overlay.setData(poiResult);
        overlay.addToMap();
        overlay.zoomToSpan();
    }

    /**
     * 清除地图上的内容
     */
    public void clearMap() {
        baiduMap.clear();
    }

    public void setListener(MapCenterListener listener) {
        this.listener = listener;
    }
}
