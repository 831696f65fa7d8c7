/*
 * Turns a tap on a row of the address list into an onAddressSelected call, passing the PoiInfo the
 * fragment's adapter holds at that position; nothing happens while no callback is set.
 */
package com.dortefen.libmap.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final AddressListFragment fragment;

    AddressItemClickListener(AddressListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.callback != null) {
            fragment.callback.onAddressSelected((PoiInfo) fragment.adapter.getItem(position));
        }
    }
}
