/*
 * Fills a grid with image thumbnails from a list of paths, loading each through Glide, and shows a
 * more image in place of a marker entry. PhotoGroupAdapter creates one for each note row and gives
 * it at most five paths, with the marker in the fifth cell when the note has more than five
 * photos. A null path list shows no cells.
 */
package com.dortefen.kemi.logic.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dortefen.kemi.R;

import java.util.List;

/**
 * 图片预览适配器
 */
public class ThumbnailAdapter extends BaseAdapter {
	public static final String	TAG	= ThumbnailAdapter.class.getSimpleName();
	private Context context;
	private LayoutInflater inflater;
	private List<String> paths;
	
	ThumbnailAdapter(Context c) {
		context = c;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * 设置路径
	 */
	public void setPaths(List<String> paths){
		this.paths = paths;
	}
	
	@Override
	public int getCount() {
		return paths == null ? 0 : paths.size();
	}
	
	@Override
	public Object getItem(int i) {
		return paths.get(i);
	}
	
	@Override
	public long getItemId(int i) {
		return i;
	}
	
	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ThumbnailHolder holder;
		View view;
		if (convertView == null) {
			holder = new ThumbnailHolder();
			// Inflated against the grid parent without attaching, so the grid's layout params
			// apply.
			view = inflater.inflate(R.layout.item_photo_preview, viewGroup, false);
			holder.thumbnail = (ImageView) view.findViewById(R.id.preview_thum_image);
			view.setTag(holder);
		} else {
			holder = (ThumbnailHolder) convertView.getTag();
			view = convertView;
		}
		
		// The marker is recognised only at index 4, where limitPreview puts it.
		if(i==4 &&  "more".equals(paths.get(i))){
			holder.thumbnail.setImageResource(R.drawable.more);
		}else{
			// Glide shows view_default while loading and view_error if the load fails,
			// center-cropping the image into the cell.
			Glide.with(context).load(paths.get(i)).centerCrop().thumbnail(0.1f)//加载缩略图 10%
			.placeholder(R.drawable.view_default).error(R.drawable.view_error).into(holder.thumbnail);
		}
		
		return view;
	}
}
