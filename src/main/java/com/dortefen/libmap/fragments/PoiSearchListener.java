/*
 * Handles keyword search answers for AddressListFragment. A successful result fills the list and
 * is then passed whole to the callback, if one is set.
 */
package com.dortefen.libmap.fragments;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;

class PoiSearchListener implements OnGetPoiSearchResultListener {

    final AddressListFragment fragment;

    PoiSearchListener(AddressListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // A null result or RESULT_NOT_FOUND leaves the current list unchanged, and any other code
        // besides NO_ERROR likewise changes nothing.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            return;
        } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            fragment.showPoiResults(result.getAllPoi());
            if (fragment.callback != null) {
                fragment.callback.onPoiResult(result);
            }
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        
    }
}
