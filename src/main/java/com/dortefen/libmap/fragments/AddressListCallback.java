/*
 * Lets AddressListFragment report a keyword search result, the list's row count after each update,
 * and a tapped place.
 */
package com.dortefen.libmap.fragments;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

public interface AddressListCallback {

    void onPoiResult(PoiResult poiResult);

    void onCountChanged(int count);

    void onAddressSelected(PoiInfo poiInfo);

}
