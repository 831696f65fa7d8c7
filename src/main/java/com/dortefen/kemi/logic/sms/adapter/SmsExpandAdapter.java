/*
 * Shows SMS templates as expandable rows, each with a checkbox. getView inflates or reuses a row,
 * caches its views in an SmsExpandViewHolder and resets the row to collapsed. It then attaches a
 * fresh ToggleClickListener and CheckChangeListener before bindView copies the content, the
 * modification text and isSelected into the row. Checkbox changes reach the listener stored
 * through setOnItemCheckListener.
 */
package com.dortefen.kemi.logic.sms.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.unit.greendb.bean.SMS;

import java.util.List;

public class SmsExpandAdapter extends BaseAdapter{

    private Context context;
    private List<SMS> smsList;
    /**
     * Package-private so CheckChangeListener can read it; it stays null until
     * setOnItemCheckListener is called.
     */
    OnItemCheckListener listener;
    Typeface typeface= MyApplication.getInstance().getTypeface();
    public SmsExpandAdapter(Context context, List<SMS> smsList) {
        this.context = context;
        this.smsList = smsList;
    }

    /**
     * Swaps the list without notifying the view; notifyDataSetChanged is needed before the rows
     * change.
     */
    public void setList(List<SMS> smsList){
        this.smsList  = smsList;
    }
    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return smsList == null ? 0 : smsList.size();
    }

    @Override
    public Object getItem(int i) {
        return smsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        SmsExpandViewHolder holder;
        if(view == null){
            holder = new SmsExpandViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.sms_expan_item, null);

            holder.modificationText = (TextView) view.findViewById(R.id.modification_text);
            holder.contentText = (TextView) view.findViewById(R.id.content_text);

            holder.checkBox = (CheckBox) view.findViewById(R.id.check_box);
            holder.toggleLayout  = (RelativeLayout) view.findViewById(R.id.toggle_layout);
            holder.detailLayout = view.findViewById(R.id.detail_layout);
            holder.arrowImage = (ImageView) view.findViewById(R.id.arrow_image);

            holder.modificationText.setTypeface(typeface);
            holder.contentText.setTypeface(typeface);

            view.setTag(holder);
        }else{
            holder = (SmsExpandViewHolder) view.getTag();
        }

        // Every bind resets the row to collapsed, because a recycled view may have been expanded
        // for another item.
        holder.expanded = false;
        holder.detailLayout.setVisibility(View.GONE);
        holder.arrowImage.setImageResource(R.drawable.ic_down_arrow);
        holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
        holder.contentText.setSingleLine(true);

        // A new listener on each bind ties the toggle to the holder this row uses now.
        holder.toggleLayout.setOnClickListener(new ToggleClickListener(this,holder));

        // This listener is attached before bindView calls setChecked. When a recycled checkbox
        // still holds another row's state, restoring isSelected fires onItemChecked for position i
        // with the value the model already has.
        holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this,i));
        bindView(i,holder);
        return view;
    }

    private void bindView(int i,SmsExpandViewHolder holder){
        SMS sms = smsList.get(i);
        holder.contentText.setText(sms.getContent());
        holder.modificationText.setText(sms.getModification());
        // The checkbox mirrors the template's isSelected field.
        holder.checkBox.setChecked(sms.isSelected);
    }

    public void setOnItemCheckListener(OnItemCheckListener listener){
        this.listener = listener;
    }

}
