/*
 * Receives reverse-geocode answers for AddressListFragment and passes the nearby places to its
 * list; forward geocoding results are ignored.
 */
package com.dortefen.libmap.fragments;

import android.widget.Toast;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class GeoCodeListener implements OnGetGeoCoderResultListener {

    final AddressListFragment fragment;

    GeoCodeListener(AddressListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        //地址搜索成功
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR
            && result.getPoiList() != null) {
            fragment.showPoiResults(result.getPoiList());
        } else {
            Toast.makeText(fragment.getActivity(), "抱歉，未能找到结果", Toast.LENGTH_SHORT).show();
            fragment.showPoiResults(null);
        }
    }
}
