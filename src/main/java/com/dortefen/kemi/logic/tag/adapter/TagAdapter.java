/*
 * Binds a list of Tag values to rows that each show either a read-only label or an inline edit
 * field. selectedPosition (-1 for none) picks the single row drawn in edit mode. EditClickListener
 * sets it and redraws, EditorActionListener clears it when an edit is submitted, and
 * ClearClickListener empties the field. Row views are recycled through ViewHolder, and listeners
 * are rebuilt on every bind so they carry the row's current position. Accepted edits leave through
 * the CallBackEventListener as an "edit" event, and the adapter itself never writes to the Tag
 * list.
 */
package com.dortefen.kemi.logic.tag.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dortefen.kemi.R;
import com.dortefen.kemi.unit.greendb.bean.Tag;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;

import java.util.List;

/**
 * 标签 Adapter
 */
public class TagAdapter extends BaseAdapter {

    Context context;
    List<Tag> tags;
    CallBackEventListener listener;
    Typeface typeface;
    /**
     * Index of the row in edit mode, or -1 when none. It is package-private so the listener
     * classes can read and write it.
     */
    int selectedPosition = -1;

    public TagAdapter(Context context, List<Tag> tags) {
        this.context = context;
        this.tags = tags;
    }

    public void setListener(CallBackEventListener listener) {
        this.listener = listener;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller must refresh the view.
     * A null list gives a count of zero.
     */
    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return (tags == null ? 0 : tags.size());
    }

    @Override
    public Object getItem(int i) {
        return tags.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids follow the row position rather than the tag, so they change when rows shift.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. Its holder is stored as the
        // view's tag, and the typeface is applied here once, so a typeface set later reaches only
        // newly inflated rows.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_taglist, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_value);
            holder.editText = (EditText) convertView.findViewById(R.id.et_value);
            holder.editButton = convertView.findViewById(R.id.tv_edit);
            holder.clearButton = convertView.findViewById(R.id.iv_clear);
            holder.divider = convertView.findViewById(R.id.v_divider);
            holder.textView.setTypeface(typeface);
            holder.editText.setTypeface(typeface);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Listeners are replaced on every bind because a recycled view may have served another
        // row; keeping the old ones would act on the wrong index.
        holder.position = position;
        holder.editButton.setOnClickListener(new EditClickListener(this, position));
        holder.clearButton.setOnClickListener(new ClearClickListener(this, holder));
        holder.editText.setOnEditorActionListener(new EditorActionListener(this, holder, position));

        if (selectedPosition == position) {
            String value = tags.get(position).getValue();
            // A tag with no value is edited as an empty row.
            if (value == null) {
                value = "";
            }
            holder.textView.setVisibility(View.GONE);
            holder.editText.setVisibility(View.VISIBLE);
            holder.editText.setText(value);
            // Focus plus a cursor placed at the text length lets typing continue the existing
            // value; for "home" the cursor goes to 4.
            holder.editText.requestFocus();
            holder.editText.setSelection(value.length());
            holder.clearButton.setVisibility(View.VISIBLE);
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(holder.editText, 0);
        } else {
            holder.clearButton.setVisibility(View.GONE);
            String value = tags.get(position).getValue();
            if (value == null) {
                value = "";
            }
            holder.textView.setText(value);
            holder.editText.setText(value);
            holder.textView.setVisibility(View.VISIBLE);
            holder.editText.setVisibility(View.GONE);
        }

        bindValue(position, holder);
        // The divider is hidden under the last row only: with 3 tags, position 2 hides it and
        // positions 0 and 1 show it.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * 是否有重复的,position是当前行号，不需要和自己比较
     */
    boolean isDuplicate(String value, int position) {
        // Compares exactly, case-sensitive, against every other row. With tags "a" and "b",
        // isDuplicate("a", 0) is false because row 0 is skipped, while isDuplicate("a", 1) is
        // true. A null list never reports a duplicate.
        boolean re = false;
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                if (i != position && value.equals(tags.get(i).getValue())) {
                    re = true;
                    break;
                }
            }
        }
        return re;
    }

    /**
     * 清除选中状态
     */
    public void clearSelection() {
        // Does not redraw; the caller must call notifyDataSetChanged for a row to leave edit mode
        // on screen.
        selectedPosition = -1;
    }

    private void bindValue(int position, ViewHolder holder) {
        Tag tag = tags.get(position);
        holder.textView.setText(tag.getValue());
    }

}
