/*
 * Shows a list of places, either near a point or matching a keyword, using Baidu search services.
 * updateLatLng starts a reverse geocode, and GeoCodeListener feeds the nearby places into
 * showPoiResults. searchPoi runs a city keyword search, and PoiSearchListener feeds its matches
 * into the same method. showPoiResults refills the shared PoiAdapter and reports the count to the
 * callback, and a tapped row reaches the callback through AddressItemClickListener. Both search
 * objects are created in onCreateView and released in onDestroy.
 */
package com.dortefen.libmap.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dortefen.libmap.R;
import com.dortefen.libmap.search.PoiAdapter;

import java.util.List;

/**
 * 地址搜索列表Fragment
 */
public class AddressListFragment extends Fragment {
    private ListView listView;
    private PoiSearch poiSearch = null;
    /**
     * City used by every keyword search; nothing in this class changes it.
     */
    private String city = "北京";
    private GeoCoder geoCoder = null;
    private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    /**
     * Package-private, like callback, so the listener classes in this package can reach it.
     */
    PoiAdapter adapter;
    private LatLng latLng;
    private BDLocation location;
    AddressListCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_list, container, false);
        initViews(view);
        // 初始化搜索相关
        initPoiSearch();
        initGeoCoder();
        return view;
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.list_view_address);
        adapter = new PoiAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AddressItemClickListener(this));
    }


    private void initPoiSearch() {
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new PoiSearchListener(this));
    }

    public void showPoiResults(List<PoiInfo> poiList) {
        adapter.setPoiList(poiList);
        adapter.notifyDataSetChanged();
        callback.onCountChanged(adapter.getCount());
    }


    private void initGeoCoder() {
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new GeoCodeListener(this));
        // Covers a point given to updateLatLng before the view existed, when geoCoder was still
        // null and no request was sent.
        if (latLng != null) {
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        }
    }

    public void setLocation(BDLocation location){
        this.location = location;
    }

    /**
     * 搜索地图
     *
     * @param keyWords
     */
    public void searchPoi(String keyWords) {
        // Asks for the first page (page 0) of at most 20 matches; the results arrive later in
        // PoiSearchListener.
        poiSearch.searchInCity(new PoiCitySearchOption().city(city).pageCapacity(20).keyword(keyWords).pageNum(0));
    }

    public void updateLatLng(LatLng latLng) {
        // Skips null input and points within 0.00001 degrees of the last one in both axes, e.g.
        // latitude 39.90000 then 39.900004 sends no new request; the first point always passes
        // because the stored one is null.
        if (latLng == null || isSameLocation(latLng, this.latLng)) return;
        this.latLng = latLng;
        if (geoCoder != null) {
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(this.latLng));
        }
    }

    private boolean isSameLocation(LatLng l1, LatLng l2) {
        return l1 != null && l2 != null &&
               Math.abs(l1.latitude - l2.latitude) < 0.00001 &&
               Math.abs(l1.longitude - l2.longitude) < 0.00001;
    }

    public void clearResults() {
        adapter.setPoiList(null);
        adapter.notifyDataSetChanged();
    }

    public void setCallback(AddressListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroy() {
        poiSearch.destroy();
        geoCoder.destroy();
        super.onDestroy();

    }
}
