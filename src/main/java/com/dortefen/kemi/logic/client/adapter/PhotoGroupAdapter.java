/*
 * Lists notes grouped by day, each row showing a date header where a new group begins, the note's
 * time and text, and a grid of up to five thumbnails. setItems marks where groups start through
 * markDateHeaders, and getView reads that mark to decide whether a row shows its header.
 * selectMode switches rows between browsing, where thumbnail taps open a photo pager, and
 * selecting, where a check box shows each note's expanded flag through isSelected and setSelected.
 */
package com.dortefen.kemi.logic.client.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.kemi.R;
import com.dortefen.kemi.logic.client.model.NoteItem;
import com.dortefen.mislibs.sjbbase.util.DateUtil2;

import java.util.ArrayList;
import java.util.List;

public class PhotoGroupAdapter extends BaseAdapter {
	/**
	 * Read by getView and by PhotoItemClickListener; setSelectMode does not redraw anything
	 * itself, so rows change only once they are bound again.
	 */
	public boolean selectMode;
	Context context;
	List<NoteItem> items;
	private Typeface typeface;

	public PhotoGroupAdapter(Context context, List<NoteItem> items){
		this.context = context;
		setItems(items);
	}

	public void setSelectMode(boolean mode){
		this.selectMode = mode;
	}

	public void setItems(List<NoteItem> items){
		this.items = items;
		// Marks are written into the given NoteItem objects and only ever set to true, so items
		// reused across calls keep their earlier marks.
		markDateHeaders(this.items);
	}

	public void setTypeface(Typeface typeface){
		this.typeface = typeface;
	}

    @Override
    public int getCount() {
        return items==null?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoGroupHolder holder;
        View view;

        // bindViews looks up and styles the views once for each inflated row; recycled rows take
        // the holder from the view's tag.
        if(convertView==null){
            holder = new PhotoGroupHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.photo_activity_gridview_item, null);
        	bindViews(holder, view);
            view.setTag(holder);
        }else{
            holder = (PhotoGroupHolder)convertView.getTag();
            view = convertView;
        }

        NoteItem item = items.get(position);
        // Position 0 always shows the first-row header, using its own views, whatever its mark.
        if(position==0){
        	holder.itemContainer.setVisibility(View.VISIBLE);
        	holder.firstHeaderRow.setVisibility(View.VISIBLE);
        	holder.headerRow.setVisibility(View.GONE);

        	if(selectMode){
        		holder.firstIcon.setImageResource(R.drawable.index);
        	}else{
        		holder.firstIcon.setImageResource(R.drawable.add_note);
        	}

        	// With no createTime, the header shows today's date and weekday from DateUtil2.
        	if(TextUtils.isEmpty(item.createTime)){
        		String currentDate = DateUtil2.getCurrentDate() + " " + DateUtil2.getCurrentWeekday();
        		holder.firstLabel.setText(currentDate);
        	}else{
        		// Only the text before the first space of createTime is shown, followed by its
        		// weekday name from DateUtil2.
        		String[] result = item.createTime.split(" ");
        		String dateText = result[0]+ " " + DateUtil2.getWeekdayName(result[0]);
        		holder.firstLabel.setText(dateText);
        	}
        }else{
        	if(item.hasImages){
            	holder.itemContainer.setVisibility(View.VISIBLE);
        		holder.headerRow.setVisibility(View.VISIBLE);
        		holder.firstHeaderRow.setVisibility(View.GONE);

        		if(selectMode){
            		holder.headerIcon.setImageResource(R.drawable.index);
            	}else{
            		holder.headerIcon.setImageResource(R.drawable.add_note);
            	}

        		if(TextUtils.isEmpty(item.createTime)){
            		String currentDate = DateUtil2.getCurrentDate() + " " + DateUtil2.getCurrentWeekday();
            		holder.headerLabel.setText(currentDate);
            	}else{
            		String[] result = item.createTime.split(" ");
            		String dateText = result[0]+ " " + DateUtil2.getWeekdayName(result[0]);
            		holder.headerLabel.setText(dateText);
            	}
        	}else{
        		// Rows without the hasImages mark (a day's later notes) hide the day header.
        		holder.itemContainer.setVisibility(View.GONE);
        	}
        }

        if(selectMode){
        	// In select mode the grid is disabled, and PhotoItemClickListener also ignores taps
        	// while selectMode is on.
        	holder.photoGrid.setPressed(false);
        	holder.photoGrid.setEnabled(false);
        	holder.photoGrid.setClickable(false);
        	holder.photoGrid.setFocusable(false);
            holder.selectRow.setVisibility(View.VISIBLE);
            // The check box reflects the note's expanded flag.
            holder.selectBox.setChecked(isSelected(position));
        }else{
        	holder.photoGrid.setPressed(true);
        	holder.photoGrid.setEnabled(true);
        	holder.photoGrid.setClickable(true);
        	holder.photoGrid.setFocusable(true);
            holder.selectRow.setVisibility(View.GONE);
        }


        // A new listener is made on each bind so it captures this row's position; a recycled grid
        // would otherwise still point at the previous note.
        holder.photoGrid.setOnItemClickListener(new PhotoItemClickListener(this, position));

        fillHolder(holder, item);
        return view;
    }

    private void bindViews(PhotoGroupHolder holder, View view){
    	holder.itemContainer = (FrameLayout) view.findViewById(R.id.item_layout);
    	holder.firstHeaderRow  = (LinearLayout) view.findViewById(R.id.row_option_layout);
    	holder.headerRow = (LinearLayout) view.findViewById(R.id.row_header_row);
    	holder.firstIcon = (ImageView) view.findViewById(R.id.row_add_icon);
    	holder.firstLabel = (TextView) view.findViewById(R.id.row_add_label);
    	holder.headerIcon = (ImageView) view.findViewById(R.id.row_header_icon);
    	holder.headerLabel = (TextView) view.findViewById(R.id.row_header_label);

    	holder.selectRow = (LinearLayout) view.findViewById(R.id.row_select_row);
    	holder.selectBox = (CheckBox) view.findViewById(R.id.note_select_box);

    	holder.actionLabel = (TextView) view.findViewById(R.id.edit_action_label);
    	holder.timeLabel = (TextView) view.findViewById(R.id.edit_time_label);
    	holder.noteLabel = (TextView) view.findViewById(R.id.edit_content_label);
    	holder.photoGrid = (GridView) view.findViewById(R.id.edit_photo_grid);

    	// The typeface is applied only when a row is inflated, so it must be set before rows are
    	// first created.
    	if(typeface!=null){
        	holder.firstLabel.setTypeface(typeface);
        	holder.headerLabel.setTypeface(typeface);
        	holder.actionLabel.setTypeface(typeface);
        	holder.timeLabel.setTypeface(typeface);
        	holder.noteLabel.setTypeface(typeface);
    	}
    }

    private void fillHolder(PhotoGroupHolder holder, NoteItem item){
    	holder.actionLabel.setText(context.getResources().getString(R.string.photo_note_always_add));
    	Drawable drawable = context.getResources().getDrawable(R.drawable.always_add);
        holder.actionLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        
    	// noteTime is parsed with the pattern yyyy-MM-dd HH:mm:ss and shown as HH:mm:ss only; an
    	// empty noteTime clears the label.
    	if(TextUtils.isEmpty(item.noteTime)){
			holder.timeLabel.setText("");
		}else{
			String localeTime = DateUtil2.formatDate(DateUtil2.parseDate(item.noteTime, "yyyy-MM-dd HH:mm:ss"), "HH:mm:ss");
			holder.timeLabel.setText(localeTime);
		}

		if(TextUtils.isEmpty(item.content)){
			holder.noteLabel.setVisibility(View.GONE);
		}else{
			holder.noteLabel.setVisibility(View.VISIBLE);
			holder.noteLabel.setText(item.content);
		}
		// A new ThumbnailAdapter is made on every bind.
		ThumbnailAdapter adapter = new ThumbnailAdapter(context);

    	// Null imgPaths hide the grid; an empty list still shows it, with no cells.
    	if(item.imgPaths == null ){
    		holder.photoGrid.setVisibility(View.GONE);
    	}else{
    		// More than five paths, for example seven, become the first four plus a more marker,
    		// five cells in all; exactly five are shown as they are.
    		if(item.imgPaths.size() > 5){

    			adapter.setPaths(limitPreview(item.imgPaths));
    		}else{
    			adapter.setPaths(item.imgPaths);
    		}
    		holder.photoGrid.setAdapter(adapter);
    		holder.photoGrid.setVisibility(View.VISIBLE);
    	}
    }

    /**
     * 限制多余五张图片的显示
     */
    private List<String> limitPreview(List<String> paths){
    	List<String> limitPaths = new ArrayList<String>();
		// Needs at least four paths, which the caller guarantees by calling this only for more
		// than five.
		for(int i=0; i<4; i++){
			limitPaths.add(paths.get(i));
		}
		// ThumbnailAdapter draws this marker as the more image when it sits at index 4.
		limitPaths.add("more");
    	return limitPaths;
    }

    /**
     * 是否选中
     * @param pos 选中位置索引
     */
    public boolean isSelected(int pos) {
        // Selection is kept in the NoteItem's expanded flag, so it follows the item rather than
        // the recycled view.
        return items.get(pos).expanded;
    }

    /**
     * 设置选中状态
     * @param pos 选中位置索引
     * @param selected 选中状态
     */
    public void setSelected(int pos, boolean selected) {
        items.get(pos).expanded = selected;
    }

    /**
     * 标注日期头的位置
     * @param items 类型列表
     */
    private void markDateHeaders(List<NoteItem> items){
    	// Sets hasImages on the first item and on every item whose createTime doesn't contain the
    	// current 10-character prefix. It only ever sets true and never clears it. A null or
    	// shorter createTime uses what it has as the prefix. A null or empty list is
    	// left unchanged.
    	if(items != null && items.size()>0){
    		String currentDateString = null;
    		for(NoteItem data : items){
    			String time = data.createTime == null ? "" : data.createTime;
    			if( TextUtils.isEmpty(currentDateString)){
    				// While the prefix is empty, each next item is treated as a new start, so a
    				// run of items with null or empty createTime are all marked.
    				currentDateString = time.substring(0, Math.min(10, time.length()));
    				data.hasImages = true;
    			}else{
    				// contains, not startsWith: the prefix found anywhere in createTime keeps the
    				// item in the current group. For example, prefixes P, P, Q mark the first and
    				// third items.
    				if(!time.contains(currentDateString)){
    					currentDateString = time.substring(0, Math.min(10, time.length()));
    					data.hasImages = true;
    				}
    			}
    		}
    	}
    }
}
