/*
 * Holds the checkbox of one tag row, found by tag_cb, and gives it the adapter's typeface when the
 * holder is built.
 */
package com.dortefen.kemi.logic.client.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.dortefen.kemi.R;

public class TagViewHolder extends RecyclerView.ViewHolder {
	CheckBox checkBox;
	final TagsAdapter adapter;

	public TagViewHolder(TagsAdapter tagsAdapter, View itemView) {
		super(itemView);
		adapter = tagsAdapter;
		checkBox = (CheckBox) itemView.findViewById(R.id.tag_cb);
		checkBox.setTypeface(tagsAdapter.typeface);
	}
}
