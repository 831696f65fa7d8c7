/*
 * The activity wires a map fragment, a list fragment and a location helper together through their
 * callback interfaces and holds no address data itself. Map centre moves reach the list through
 * onCenterChanged, and the list's search results reach the map as an overlay through onPoiResult.
 * The list's count drives the empty view, and a selection ends the activity. Location fixes go to
 * both fragments, with hasStart deciding which map method receives the first fix.
 */
package com.dortefen.libmap;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.dortefen.libmap.bean.AddressInfo;
import com.dortefen.libmap.fragments.AddressListCallback;
import com.dortefen.libmap.fragments.AddressListFragment;
import com.dortefen.libmap.fragments.MapCenterListener;
import com.dortefen.libmap.fragments.MapViewFragment;
import com.dortefen.libmap.util.LocationCallback;
import com.dortefen.libmap.util.LocationUtil;

/**
 * Picks an address: a map over the list of places near its centre. The map starts on the
 * AddressInfo given as extra "data", else on the device's first location; moving it refreshes the
 * list, and a keyword searches places. Tapping a place returns it as the AddressInfo extra "data"
 * with RESULT_OK.
 */
public class ChooseAddressActivity extends FragmentActivity implements MapCenterListener,
        AddressListCallback, LocationCallback, View.OnClickListener {
    private MapViewFragment mapFragment;
    private AddressListFragment listFragment;
    private LocationUtil locationUtil;
    private EditText keywordEdit;
    private TextView emptyView;
    /**
     * True only when a start AddressInfo arrived in the intent; it is read only in
     * onFirstLocation.
     */
    private boolean hasStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        keywordEdit = (EditText) findViewById(R.id.edit_choose_address_keyword);
        emptyView = (TextView) findViewById(R.id.txt_choose_address_empty);
        findViewById(R.id.img_choose_address_back).setOnClickListener(this);
        findViewById(R.id.txt_choose_address_search).setOnClickListener(this);
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        mapFragment = new MapViewFragment();
        mapFragment.setListener(this);
        listFragment = new AddressListFragment();
        listFragment.setCallback(this);
        // replace puts each fragment into its layout slot, and commit schedules the transaction
        // rather than running it at once.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_choose_address_map, mapFragment)
                .replace(R.id.layout_choose_address_list, listFragment)
                .commit();

        // This reads the same "data" key that onAddressSelected writes, so a result from this
        // screen can be passed back in as the starting point.
        AddressInfo start = getIntent().getParcelableExtra("data");
        if (start != null) {
            hasStart = true;
            mapFragment.setCenter(new LatLng(start.getLatitude(), start.getLongitude()));
        }
        locationUtil = new LocationUtil(this);
        locationUtil.setListener(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the helper's location work before the activity is torn down.
        locationUtil.stopLocation();
        super.onDestroy();
    }

    private void search() {
        String keyword = keywordEdit.getText().toString().trim();
        // A blank or all-space keyword does nothing; otherwise the map is cleared before the list
        // searches, and matches come back through onPoiResult.
        if (!keyword.isEmpty()) {
            mapFragment.clearMap();
            listFragment.searchPoi(keyword);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_choose_address_back) {
            finish();
        } else if (v.getId() == R.id.txt_choose_address_search) {
            search();
        }
    }

    @Override
    public void onFirstLocation(BDLocation location) {
        // The list gets every first fix; hasStart only changes which map method receives it.
        listFragment.setLocation(location);
        if (hasStart) {
            mapFragment.updateLocation(location);
        } else {
            mapFragment.onLocationReceived(location);
        }
    }

    @Override
    public void onLocationChanged(BDLocation location) {
        mapFragment.updateLocation(location);
    }

    @Override
    public void onCenterChanged(LatLng centerPos) {
        listFragment.updateLatLng(centerPos);
    }

    @Override
    public void onPoiResult(PoiResult poiResult) {
        mapFragment.showPoiOverlay(poiResult);
    }

    @Override
    public void onCountChanged(int count) {
        // Shows the empty text when the list reports 0 entries and hides it for any positive
        // count.
        emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAddressSelected(PoiInfo poiInfo) {
        // Latitude and longitude come from the place's location, and its address and name follow
        // in that order; the result is the same type that onCreate reads from "data".
        AddressInfo info = new AddressInfo(poiInfo.location.latitude, poiInfo.location.longitude,
                poiInfo.address, poiInfo.name);
        setResult(RESULT_OK, new Intent().putExtra("data", info));
        finish();
    }
}
