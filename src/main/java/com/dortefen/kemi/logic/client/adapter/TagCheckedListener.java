/*
 * Keeps the isSelected flag of the tag at a fixed adapter position in step with its checkbox, and
 * caps selection at two tags. A checked box gets white text; an unchecked one goes back to the
 * txt_label_nor color.
 */
package com.dortefen.kemi.logic.client.adapter;

import android.graphics.Color;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.dortefen.kemi.R;
import com.dortefen.kemi.unit.greendb.bean.Tag;

class TagCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final TagsAdapter adapter;
	final int position;

	TagCheckedListener(TagsAdapter tagsAdapter, int pos) {
		adapter = tagsAdapter;
		position = pos;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		((Tag) adapter.tags.get(position)).isSelected = isChecked;
		if (isChecked) {
			// The flag is set before counting, so with two tags already selected, checking a third
			// gives a count of 3. That undoes both the check and the flag and shows the limit
			// toast.
			if (adapter.getSelectedCount() > 2) {
				buttonView.setChecked(false);
				((Tag) adapter.tags.get(position)).isSelected = false;
				Toast.makeText(adapter.context, "标签最多只能选择两个", Toast.LENGTH_LONG)
						.show();
			} else {
				buttonView.setTextColor(Color.WHITE);
			}
		} else {
			int color = adapter.context.getResources().getColor(
					R.color.txt_label_nor);
			buttonView.setTextColor(color);
		}
	}
}
