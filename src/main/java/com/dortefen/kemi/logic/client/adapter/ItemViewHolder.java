/*
 * Holds the views of one swipe row, looked up once when RecyclerView creates the holder, and
 * applies the adapter's typeface to the delete button, the input and the title.
 */
package com.dortefen.kemi.logic.client.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortefen.kemi.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {
	final SwipeItemAdapter adapter;
	TextView deleteButton;
	EditText editText;
	/** The watcher bindItem last put on editText, taken off before the row is bound again. */
	ItemTextWatcher watcher;
	TextView titleView;
	View divider;

	public ItemViewHolder(SwipeItemAdapter adapter, View view){
		super(view);
		this.adapter = adapter;
		deleteButton = (TextView) view.findViewById(R.id.delete_button);
		editText = (EditText) view.findViewById(R.id.item_edit);
		divider = view.findViewById(R.id.holder_divider);
		titleView = (TextView) view.findViewById(R.id.title);
		// The adapter's typeface is read only here, so setTypeface must be called before rows are
		// created; holders made earlier keep the old one.
		deleteButton.setTypeface(adapter.typeface);
		editText.setTypeface(adapter.typeface);
		titleView.setTypeface(adapter.typeface);
	}
}
