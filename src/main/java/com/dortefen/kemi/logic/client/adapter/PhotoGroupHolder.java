/*
 * Plain holder for one note row's views, filled by PhotoGroupAdapter.bindViews and stored as the
 * row view's tag, so recycled rows skip the findViewById lookups.
 */
package com.dortefen.kemi.logic.client.adapter;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PhotoGroupHolder {
    final PhotoGroupAdapter owner;
	FrameLayout itemContainer;
	TextView firstLabel;
	ImageView firstIcon;
	LinearLayout firstHeaderRow;
	LinearLayout headerRow;
	TextView headerLabel;
	ImageView headerIcon;
	TextView actionLabel;
	TextView timeLabel;
	TextView noteLabel;
	GridView photoGrid;
    public CheckBox selectBox;
    LinearLayout selectRow;
    
    public PhotoGroupHolder(PhotoGroupAdapter owner){
    	this.owner = owner;
    }

}
