/*
 * Caches the name and address text views of one list row and fills them from a PoiInfo. The
 * constructor stores the holder as the row's tag, and PoiAdapter reads it back when the row is
 * recycled.
 */
package com.dortefen.libmap.search;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dortefen.libmap.R;

class PoiViewHolder {

    TextView nameView;

    TextView addressView;

    public PoiViewHolder(View itemView) {
        itemView.setTag(this);
        nameView = (TextView) itemView.findViewById(R.id.txt_search_name);
        addressView = (TextView) itemView.findViewById(R.id.txt_search_address);
    }

    public void bind(PoiInfo poiInfo) {
        nameView.setText(poiInfo.name);
        addressView.setText(poiInfo.address);

    }
}
