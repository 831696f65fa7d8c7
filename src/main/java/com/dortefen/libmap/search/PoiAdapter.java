/*
 * Supplies the rows of the address list from a replaceable list of PoiInfo, each drawn by a
 * PoiViewHolder. Callers swap the list with setPoiList and then call notifyDataSetChanged
 * themselves.
 */
package com.dortefen.libmap.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dortefen.libmap.R;

import java.util.List;

public class PoiAdapter extends BaseAdapter {
    private List<PoiInfo> poiList;

    public void setPoiList(List<PoiInfo> poiList) {
        this.poiList = poiList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which is how clearResults and failed lookups blank the
        // view.
        return poiList == null ? 0 : poiList.size();
    }

    @Override
    public Object getItem(int position) {
        return poiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiViewHolder viewHolder = null;
        // New rows are inflated once and get a holder stored as their tag; recycled rows reuse
        // that holder instead of looking up their views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
            viewHolder = new PoiViewHolder(convertView);
        } else {
            viewHolder = (PoiViewHolder) convertView.getTag();
        }
        PoiInfo poiInfo = poiList.get(position);
        viewHolder.bind(poiInfo);
        return convertView;
    }
}
