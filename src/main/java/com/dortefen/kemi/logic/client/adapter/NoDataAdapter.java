/*
 * Fills a list with a single placeholder row from item_no_data, no matter what data the host
 * holds. The row spans the parent's width and takes the height given to the constructor, and
 * iconType picks its background image.
 */
package com.dortefen.kemi.logic.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dortefen.kemi.R;

public class NoDataAdapter extends BaseAdapter {

    private Context context;
    private int height;
    private int iconType;


    public NoDataAdapter(Context context){
        this.context = context;
        // -1 equals MATCH_PARENT, so without an explicit height the row fills the whole height of
        // the list.
        this.height = -1;
    }

    public NoDataAdapter(Context context, int height,int icontype) {
        this.iconType = icontype;
        this.context = context;
        this.height = height;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The image and layout params are set only when the view is first inflated; a reused view
        // keeps its first image and height.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_no_data,null);
            ImageView img=(ImageView)convertView.findViewById(R.id.nodata_img);
            // 16 shows no_group and 17 shows no_data; any other value, including the default 0,
            // sets no background.
            if(iconType==16){
                img.setBackgroundResource(R.mipmap.no_group);
            }else if (iconType==17){
                img.setBackgroundResource(R.mipmap.no_data);
            }
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, height);
            convertView.setLayoutParams(params);
        }
        return convertView;
    }
}
