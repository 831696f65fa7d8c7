/*
 * RecyclerView adapter for editable swipe rows, one per DataItem, each with a title, an input and
 * a delete button shown by swiping. bindItem writes the item's value into the input and attaches a
 * text watcher and a delete listener, both capturing the bound position. Edits flow back into the
 * shared items list through ItemTextWatcher, and deletes go to the OnItemActionListener set by
 * setClickListener. The typeface is read when a holder is created, and the interpolators when a
 * row is bound.
 */
package com.dortefen.kemi.logic.client.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.dortefen.kemi.R;
import com.dortefen.kemi.logic.client.model.DataItem;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenuRecyclerLayout;

import java.util.ArrayList;

public class SwipeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	Typeface typeface;
	ArrayList<DataItem> items;
	private Context context;
    private Interpolator closeInterpolator;
    private Interpolator openInterpolator;
	/**
	 * Must be set before a delete tap, since ItemButtonClickListener calls it directly.
	 */
	OnItemActionListener clickListener;
	
	public void setInterpolators(Interpolator openInterpolator, Interpolator closeInterpolator){
		this.openInterpolator = openInterpolator;
		this.closeInterpolator = closeInterpolator;
	}
	
	public void setClickListener(OnItemActionListener listener){
		this.clickListener = listener;
	}
	
	public SwipeItemAdapter(Context context, ArrayList<DataItem> items) {
		this.context = context;
		this.items = items;
    }


    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_contact_swipe_field, parent, false);
        return new ItemViewHolder(this,view);
    }


	public void bindItem(ItemViewHolder viewHolder, int position){
		DataItem item = items.get(position);
		SwipeMenuRecyclerLayout view = ((SwipeMenuRecyclerLayout) viewHolder.itemView);
		viewHolder.titleView.setText(item.name);

		// The old watcher is removed before setText; otherwise setting this row's text would fire
		// the watcher still tied to the previous position and overwrite that item.
		if(viewHolder.watcher != null){
			viewHolder.editText.removeTextChangedListener(viewHolder.watcher);
		}

		// A null or empty value shows as an empty input.
		if(!TextUtils.isEmpty(item.value)){
			viewHolder.editText.setText(item.value);
		}else{
			viewHolder.editText.setText("");
		}

		// The watcher captures position, so it writes into items at that index until the row is
		// bound again.
		viewHolder.watcher = new ItemTextWatcher(this, position);
		viewHolder.editText.addTextChangedListener(viewHolder.watcher);
		viewHolder.deleteButton.setOnClickListener(new ItemButtonClickListener(this, position));
		// getItemViewType returns 0 for every position, and isSwipeEnabled(0) is true, so every
		// row can swipe.
		view.setSwipeEnable(isSwipeEnabled(getItemViewType(position)));
		view.setOpenInterpolator(openInterpolator);
		view.setCloseInterpolator(closeInterpolator);

		// Recycled holders may carry a hidden divider, so both branches set its visibility.
		if(position == getItemCount()-1){
			viewHolder.divider.setVisibility(View.INVISIBLE);
		}else{
			viewHolder.divider.setVisibility(View.VISIBLE);
		}
	}


    @Override
    public int getItemCount() {
        return items!=null?items.size():0;
    }
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent,viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		 bindItem((ItemViewHolder)holder, position);
	}
	@Override
	public int getItemViewType(int position) {
		return 0;
	}
	
	
	 public boolean isSwipeEnabled(int position) {
	        // Returns false only for 1.
	        return position == 0 || position != 1;
	    }
	 
	 @Override
	 public long getItemId(int position) {
	        return position;
	 }

	public void setTypeface(Typeface typeface){
		this.typeface = typeface;
	}
}
