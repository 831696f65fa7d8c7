/*
 * Renders a list of RemindItem rows. Each row can have a header: a date row at position 0, or a
 * time row for later items flagged special. It also has a checkbox that shows only in edit mode,
 * and a body whose look depends on the item's type. getView recycles item_remind views through a
 * RemindViewHolder kept in the view's tag; bindViews looks up the widgets once, and bindRemind
 * sends each item to bindNormal, bindSms or bindCall. editMode, the list and the typeface are
 * plain fields read during binding, so changes show only after the host refreshes the list.
 */
package com.dortefen.kemi.logic.client.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.kemi.R;
import com.dortefen.kemi.ResultCodes;
import com.dortefen.kemi.logic.client.model.RemindItem;
import com.dortefen.mislibs.sjbbase.util.DateUtil2;

import java.util.List;

public class RemindAdapter extends BaseAdapter {

    private Context context;
    private List<RemindItem> reminds;
    /**
     * When true, the header icons switch to their edit drawables and each row's checkbox is shown
     * with the item's checked state.
     */
    private boolean editMode;

    /**
     * Applied only in bindViews, so it must be set before rows are first inflated; views already
     * created keep their old font.
     */
    private Typeface typeface;

    public RemindAdapter(Context context, List<RemindItem> reminds) {
        this.context = context;
        this.reminds = reminds;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setReminds(List<RemindItem> reminds) {
        this.reminds = reminds;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem, isChecked and setChecked index it without that
        // check.
        return reminds == null ? 0 : reminds.size();
    }

    @Override
    public Object getItem(int position) {
        return reminds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RemindViewHolder holder;
        if (convertView == null) {
            holder = new RemindViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_remind, null);

            bindViews(holder, convertView);

            convertView.setTag(holder);
        } else {
            holder = (RemindViewHolder) convertView.getTag();
        }

        RemindItem remindItem = reminds.get(position);
        // The first row always shows the date header, whether or not its item is special.
        if (position == 0) {
            holder.container.setVisibility(View.VISIBLE);
            holder.dateRow.setVisibility(View.VISIBLE);
            holder.timeRow.setVisibility(View.GONE);
            if (editMode) {
                holder.typeIcon.setImageResource(R.drawable.date_item_bg_edit);
            } else {
                holder.typeIcon.setImageResource(R.drawable.date_item_bg);
            }
            // When there is no date, the header falls back to today's date and weekday from
            // DateUtil2.
            if (TextUtils.isEmpty(remindItem.date)) {
                String dateString = DateUtil2.getCurrentDate() + " " + DateUtil2.getCurrentWeekday();
                holder.dateText.setText(dateString);
            } else {
                // Only the text before the first space is kept, so a value holding a date and a
                // time shows the date alone followed by the weekday computed from it; a value with
                // no space is used whole.
                String[] dateArray = remindItem.date.split(" ");
                String dateText = dateArray[0] + " " + DateUtil2.getWeekdayName(dateArray[0]);
                holder.dateText.setText(dateText);
            }
        } else {
            // Later rows get a header only when flagged special, and that header uses the time row
            // and smsIcon instead of the date row and typeIcon.
            if (remindItem.special) {
                holder.container.setVisibility(View.VISIBLE);
                holder.timeRow.setVisibility(View.VISIBLE);
                holder.dateRow.setVisibility(View.GONE);
                if (editMode) {
                    holder.smsIcon.setImageResource(R.drawable.date_item_bg_edit);
                } else {
                    holder.smsIcon.setImageResource(R.drawable.date_item_bg);
                }
                if (TextUtils.isEmpty(remindItem.date)) {
                    String dateString = DateUtil2.getCurrentDate() + " " + DateUtil2.getCurrentWeekday();
                    holder.timeText.setText(dateString);
                } else {
                    String[] dateArray = remindItem.date.split(" ");
                    String dateText = dateArray[0] + " " + DateUtil2.getWeekdayName(dateArray[0]);
                    holder.timeText.setText(dateText);
                }
            } else {
                // Non-special rows hide the whole header container. dateRow and timeRow keep
                // whatever visibility an earlier binding gave them, which only matters once the
                // container is shown again, and every branch that shows it sets both rows.
                holder.container.setVisibility(View.GONE);
            }
        }
        // The checked state is applied only in edit mode; outside it the box is hidden and its
        // state is left as it was.
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(remindItem.checked);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // The body is bound last, after the header and checkbox.
        bindRemind(holder, remindItem);
        return convertView;
    }

    /**
     * Called once per inflated view; the typeface is applied here to the five text widgets rather
     * than on every bind.
     */
    private void bindViews(RemindViewHolder holder, View convertView) {
        holder.container = (FrameLayout) convertView.findViewById(R.id.container);
        holder.dateRow = (LinearLayout) convertView.findViewById(R.id.ll_date_item);
        holder.timeRow = (LinearLayout) convertView.findViewById(R.id.ll_time_item);
        holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_remind_item);
        holder.dateText = (TextView) convertView.findViewById(R.id.tv_remind_date);
        holder.smsIcon = (ImageView) convertView.findViewById(R.id.iv_remind_sms);
        holder.timeText = (TextView) convertView.findViewById(R.id.tv_remind_time);
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_remind);
        holder.contentText = (TextView) convertView.findViewById(R.id.tv_remind_content);
        holder.noteText = (TextView) convertView.findViewById(R.id.tv_remind_note);
        holder.statusLayout = (LinearLayout) convertView.findViewById(R.id.ll_remind_status);
        holder.actionText = (TextView) convertView.findViewById(R.id.tv_remind_action);

        if (typeface != null) {
            holder.dateText.setTypeface(typeface);
            holder.timeText.setTypeface(typeface);
            holder.contentText.setTypeface(typeface);
            holder.actionText.setTypeface(typeface);
            holder.noteText.setTypeface(typeface);
        }
    }

    private void bindRemind(RemindViewHolder holder, RemindItem remind) {
        // An empty type binds nothing, so a recycled row keeps the body of its previous item;
        // items filled through RemindItem.setRemind always have a non-empty type.
        if (!TextUtils.isEmpty(remind.type)) {
            // Types are compared as strings against the ResultCodes constants, and any type not
            // recognised is drawn as a normal reminder.
            if (String.valueOf(ResultCodes.remindNormal).equals(remind.type)) {
                bindNormal(holder, remind);
            } else if (String.valueOf(ResultCodes.remindSms).equals(remind.type)) {
                // 短信提醒
                bindSms(holder, remind);
            } else if (String.valueOf(ResultCodes.remindCall).equals(remind.type)) {
                // 拨打电话
                bindCall(holder, remind);
            } else {
                bindNormal(holder, remind);
            }
        }
    }

    /**
     * Reads and writes go straight to the RemindItem in the shared list, so the host sees the
     * change; the list must be refreshed before the checkbox redraws.
     */
    public boolean isChecked(int position) {
        return reminds.get(position).checked;
    }

    public void setChecked(int position, boolean checked) {
        reminds.get(position).checked = checked;
    }

    /**
     * Normal reminders show the status area only once they are complete, and actionText is set
     * only in that branch, so it keeps its earlier content while the area is hidden.
     */
    private void bindNormal(RemindViewHolder holder, RemindItem remind) {
        if (TextUtils.isEmpty(remind.time)) {
            holder.noteText.setText("");
        } else {
            holder.noteText.setText(remind.time);
        }
        // Empty content hides the text view rather than blanking it; RemindItem.setRemind
        // substitutes a literal placeholder, so items built there always have content.
        if (TextUtils.isEmpty(remind.content)) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(remind.content);
        }
        // Completion greys the content and note with customer_attr, strikes through the content,
        // and shows the completed icon and label in the action text.
        if (remind.complete) {
            holder.statusLayout.setVisibility(View.VISIBLE);
            holder.contentText.setTextColor(context.getResources().getColor(R.color.customer_attr));
            holder.noteText.setTextColor(context.getResources().getColor(R.color.customer_attr));
            // Only the strike-through bit is toggled, so other paint flags are kept. The else
            // branch clears it, so a reused row loses the strike-through.
            holder.contentText.setPaintFlags(holder.contentText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            Drawable drawable = context.getResources().getDrawable(R.drawable.date_completed_icon);
            holder.actionText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            holder.actionText.setText("已完成");
            holder.actionText.setTextColor(context.getResources().getColor(R.color.customer_attr));
        } else {
            // Open reminders hide the status area, restore the normal colours and clear only the
            // strike-through bit.
            holder.statusLayout.setVisibility(View.GONE);
            holder.contentText.setTextColor(context.getResources().getColor(R.color.customer_name));
            holder.noteText.setTextColor(context.getResources().getColor(R.color.customer_number));
            holder.contentText.setPaintFlags(holder.contentText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * SMS reminders always show the status area; unlike in bindNormal, an open one also gets a
     * message icon and a literal send-message label in the customer_phone_button colour.
     */
    private void bindSms(RemindViewHolder holder, RemindItem remind) {
        holder.statusLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(remind.time)) {
            holder.noteText.setText("");
        } else {
            holder.noteText.setText(remind.time);
        }
        if (TextUtils.isEmpty(remind.content)) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(remind.content);
        }

        if (remind.complete) {
            holder.contentText.setTextColor(context.getResources().getColor(R.color.customer_attr));
            holder.noteText.setTextColor(context.getResources().getColor(R.color.customer_attr));
            holder.contentText.setPaintFlags(holder.contentText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            Drawable drawable = context.getResources().getDrawable(R.drawable.date_completed_icon);
            holder.actionText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            holder.actionText.setText("已完成");
            holder.actionText.setTextColor(context.getResources().getColor(R.color.customer_attr));
        } else {
            holder.contentText.setTextColor(context.getResources().getColor(R.color.customer_name));
            holder.noteText.setTextColor(context.getResources().getColor(R.color.customer_number));
            holder.contentText.setPaintFlags(holder.contentText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

            // Both branches set the drawable, text and colour of actionText, so a recycled row
            // never keeps another item's action.
            Drawable drawable = context.getResources().getDrawable(R.drawable.date_message_icon);
            holder.actionText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            holder.actionText.setText("发短信");
            holder.actionText.setTextColor(context.getResources().getColor(R.color.customer_phone_button));
        }
    }

    /**
     * Follows the same layout as bindSms and differs only in the open-state icon, which comes from
     * mipmap rather than drawable, and in its literal call label.
     */
    private void bindCall(RemindViewHolder holder, RemindItem remind) {
        holder.statusLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(remind.time)) {
            holder.noteText.setText("");
        } else {
            holder.noteText.setText(remind.time);
        }
        if (TextUtils.isEmpty(remind.content)) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(remind.content);
        }

        // A completed call looks the same as a completed SMS or normal reminder.
        if (remind.complete) {
            holder.contentText.setTextColor(context.getResources().getColor(R.color.customer_attr));
            holder.noteText.setTextColor(context.getResources().getColor(R.color.customer_attr));
            holder.contentText.setPaintFlags(holder.contentText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            Drawable drawable = context.getResources().getDrawable(R.drawable.date_completed_icon);
            holder.actionText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            holder.actionText.setText("已完成");
            holder.actionText.setTextColor(context.getResources().getColor(R.color.customer_attr));
        } else {
            holder.contentText.setTextColor(context.getResources().getColor(R.color.customer_name));
            holder.noteText.setTextColor(context.getResources().getColor(R.color.customer_number));
            holder.contentText.setPaintFlags(holder.contentText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

            Drawable drawable = context.getResources().getDrawable(R.mipmap.date_phone_icon);
            holder.actionText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            holder.actionText.setText("打电话");
            holder.actionText.setTextColor(context.getResources().getColor(R.color.customer_phone_button));
        }
    }
}
