/*
 * Renders one reminder row. initView inflates the row layout into this view and wires clicks, and
 * bindData picks past or upcoming styling by comparing the remind time with now. Tapping the
 * action area reports "call" or "sms" with the row index and reminder, and tapping elsewhere on
 * the row opens ScheduleDetailActivity. A long press reports "delete". The static rowHeight is
 * shared by all rows and read by MyScrollView to size the list.
 */
package com.dortefen.kemi.logic.schedule.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.logic.schedule.ScheduleDetailActivity;
import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.kemi.unit.greendb.bean.Remind;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;
import com.dortefen.mislibs.sjbbase.util.DateUtil;
import com.dortefen.mislibs.sjbbase.view.BaseAdapterView;

public class ScheduleView extends BaseAdapterView<Remind> implements
        View.OnClickListener,
        View.OnLongClickListener {

    private LinearLayout actionLayout;
    private CallBackEventListener listener;
    private int position;

    private TextView timeView, detailView, contentView;
    private ImageView iconView;
    private int pastColor;
    private int highlightColor;
    private int upcomingColor;
    private Remind remind;
    /**
     * Stays -1 until measured and is shared by every instance; while it is -1, MyScrollView falls
     * back to an 80 dp estimate per row.
     */
    public static int rowHeight = -1;
    public static int selectedIndex = -1;

    public ScheduleView(Context context) {
        super(context);
    }

    public ScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScheduleView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override protected void initView() {
        pastColor = getContext().getResources().getColor(R.color.focus_gray_equal);
        highlightColor = getContext().getResources().getColor(R.color.text_black);
        upcomingColor = getContext().getResources().getColor(R.color.upcoming_color);
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.schedule_view, null);
        timeView = (TextView) convertView.findViewById(R.id.time);

        detailView = (TextView) convertView.findViewById(R.id.detail);
        contentView = (TextView) convertView.findViewById(R.id.content);
        iconView = (ImageView) convertView.findViewById(R.id.eventTypeIcon);
        actionLayout = (LinearLayout) convertView.findViewById(R.id.actionLayout);
        convertView.findViewById(R.id.rl).setOnClickListener(this);
        applyTypeface();
        convertView.findViewById(R.id.rl).setOnLongClickListener(this);

        actionLayout.setOnClickListener(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only rows created while the height is unknown get the layout listener.
        if (rowHeight == -1) {
            convertView.getViewTreeObserver().addOnGlobalLayoutListener(new ScheduleHeightListener(this,convertView));
        }
        this.addView(convertView, lp);
    }

    private void applyTypeface() {
        Typeface typeface = MyApplication.getInstance().getTypeface();
        timeView.setTypeface(typeface);
        detailView.setTypeface(typeface);
        contentView.setTypeface(typeface);
    }

    /**
     * A null reminder updates the listener and position but leaves the previous styling and texts
     * on the view.
     */
    @Override public void bindData(int rightIndex, Remind data, int totalFollowed,
            int index, CallBackEventListener listener) {
        this.listener = listener;
        remind = data;
        position = index;
        if (remind != null) {
            // A reminder strictly earlier than now counts as past; one due at this very
            // millisecond is styled as upcoming.
            if (remind.getRemindTime().getTime() < System.currentTimeMillis()) {
                stylePast();
            } else {
                styleUpcoming();
            }
        }
    }

    /**
     * Runs bindRemind first so that the lines after it override it. Every past reminder shows the
     * action area with the paid image and no click, even types that bindRemind hides.
     */
    private void stylePast() {
        bindRemind();

        actionLayout.setVisibility(View.VISIBLE);
        timeView.setTextColor(pastColor);
        detailView.setTextColor(pastColor);
        contentView.setTextColor(pastColor);
        getResources().getString(R.string.donePayment);
        iconView.setImageResource(R.drawable.remind_paid_image);
        actionLayout.setClickable(false);
    }

    /**
     * Here the order is reversed: clicks are disabled first, and bindRemind then re-enables them
     * for phone and message reminders.
     */
    private void styleUpcoming() {
        timeView.setTextColor(upcomingColor);
        detailView.setTextColor(highlightColor);
        contentView.setTextColor(upcomingColor);
        actionLayout.setClickable(false);
        bindRemind();
    }

    private void bindRemind() {
        contentView.setText(remind.getContent());
        String time = DateUtil.formatDate(remind.getRemindTime(), "HH:mm");
        timeView.setText(time);
        actionLayout.setVisibility(View.VISIBLE);
        // Phone and message reminders get an icon and a clickable action area; every other type,
        // including NORMAL_NO_CONTACT, has the area hidden.
        if (NetConstants.SchedualType.PHONE.equals(remind.getRemindType())) {
            iconView.setImageResource(R.mipmap.icon_type_phone);
            actionLayout.setClickable(true);
        } else if (NetConstants.SchedualType.MSG.equals(remind.getRemindType())) {
            iconView.setImageResource(R.drawable.home_icon_remind_short);

            actionLayout.setClickable(true);
        } else if (NetConstants.SchedualType.NORMAL_NO_CONTACT.equals(remind.getRemindType())) {
            actionLayout.setVisibility(View.GONE);
        } else {
            actionLayout.setVisibility(View.GONE);
        }
        detailView.setText(remind.getObject());
    }

    @Override public void onClick(View v) {
        // Only a clickable action area reaches here, which means an upcoming phone or message
        // reminder.
        if (v.getId() == R.id.actionLayout) {
            if (listener != null) {
                if (NetConstants.SchedualType.PHONE.equals(remind.getRemindType())) {
                    listener.onEvent("call", position, remind, null);
                } else if (NetConstants.SchedualType.MSG.equals(remind.getRemindType())) {
                    listener.onEvent("sms", position, remind, null);
                }
            }
        } else {
            // Any other registered view, here the row container, opens the detail screen with the
            // reminder under the "data" extra.
            Intent intent = new Intent();
            intent.setClass(getContext(), ScheduleDetailActivity.class);
            intent.putExtra("data", remind);
            getContext().startActivity(intent);
        }
    }

    /**
     * Consumes the long press only when a listener exists; otherwise it returns false so the press
     * is left unhandled here.
     */
    @Override public boolean onLongClick(View v) {
        if (listener != null) {
            listener.onEvent("delete", position, remind, null);
            return true;
        }
        return false;
    }
}
