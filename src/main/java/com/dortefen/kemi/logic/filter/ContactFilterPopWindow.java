/*
 * Shows a full-screen drop-down filter with two grids: a fixed five-option time range and a tag
 * list that DataService loads each time the popup is shown. The popup is its own DataService
 * callback, so tag results arrive in onEvent and rebuild the contactItems list that the tag
 * adapter displays. On confirm, the checked options of both grids become a FilterInfo holding tag
 * ids and a millisecond time window. That FilterInfo is handed to the listener as a
 * "filter_result" event, and the popup then closes; every close also records an analytics event.
 */
package com.dortefen.kemi.logic.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.Constant;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.DataService;
import com.dortefen.kemi.logic.filter.adapter.FilterGridAdapter;
import com.dortefen.kemi.logic.filter.bean.FilterInfo;
import com.dortefen.kemi.logic.filter.bean.FilterOption;
import com.dortefen.kemi.unit.greendb.bean.Tag;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;

import java.util.ArrayList;
import java.util.List;

public class ContactFilterPopWindow extends PopupWindow implements View.OnClickListener, CallBackEventListener {

    private Context context;
    private GridView contactGrid;
    private GridView timeGrid;
    private TextView confirmButton;
    private TextView resetButton;
    private FilterGridAdapter contactAdapter;
    private FilterGridAdapter timeAdapter;
    /**
     * The same list instance is handed to contactAdapter, so updateContacts edits the adapter's
     * data in place; it stays empty until the first tag load arrives.
     */
    private List<FilterOption> contactItems = new ArrayList<FilterOption>();
    private List<FilterOption> timeItems = new ArrayList<FilterOption>();
    /**
     * Receives the "filter_result" event; when it is null, confirm only dismisses.
     */
    private CallBackEventListener listener;

    public void setListener(CallBackEventListener listener) {
        this.listener = listener;
    }

    private void setupView() {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_contact_filter, null, false);
        setContentView(root);
        // A full-screen size with a transparent background, outside touch and focus lets taps
        // outside the content and the back key close the popup.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PhotoMenuAnim);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);

        resetButton = (TextView) root.findViewById(R.id.reset);
        confirmButton = (TextView) root.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        // Tapping this view closes the popup without sending a result.
        root.findViewById(R.id.contact_post_filter).setOnClickListener(this);
        initGrids(root);

        applyTypeface(root);
    }

    private void applyTypeface(View contentView) {
        Typeface typeface = MyApplication.getInstance().getTypeface();
        confirmButton.setTypeface(typeface);
        resetButton.setTypeface(typeface);
        ((TextView) contentView.findViewById(R.id.time_filter_title)).setTypeface(typeface);
        ((TextView) contentView.findViewById(R.id.dept_filter_title)).setTypeface(typeface);
    }

    private void initGrids(View root) {
        timeGrid = (GridView) root.findViewById(R.id.contact_filter_grid);
        contactGrid = (GridView) root.findViewById(R.id.dept_filter_grid);

        timeAdapter = new FilterGridAdapter(context);
        contactAdapter = new FilterGridAdapter(context);

        // Position order matters: buildFilterInfo maps the checked index 0 to 4 to a time window,
        // so adding or reordering labels here means changing its switch too.
        timeItems.add(new FilterOption("全部"));
        timeItems.add(new FilterOption("7天内"));
        timeItems.add(new FilterOption("两周内"));
        timeItems.add(new FilterOption("一月内"));
        timeItems.add(new FilterOption("一月以上"));

        timeAdapter.setItems(timeItems);
        contactAdapter.setItems(contactItems);

        contactGrid.setAdapter(contactAdapter);
        timeGrid.setAdapter(timeAdapter);

        // The tag grid allows up to two checked tags while the time grid stays single choice.
        // contactItems is still empty here, so this selectDefaultItem does nothing until
        // updateContacts fills the list.
        contactAdapter.setSelectionMode(FilterGridAdapter.SELECTION_MULTI);
        contactAdapter.selectDefaultItem();
        timeAdapter.selectDefaultItem();
    }

    public ContactFilterPopWindow(Context context) {
        super(context);
        this.context = context;
        setupView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                if (listener != null) {
                    // The FilterInfo reflects the checkbox state at the moment of confirming.
                    listener.onEvent("filter_result", 0, buildFilterInfo(), null);
                }
                dismiss();
                break;
            case R.id.contact_post_filter:
                dismiss();
                break;
            case R.id.reset:
                // Reset only re-checks the first option of each grid and keeps the popup open;
                // nothing is sent to the listener.
                timeAdapter.selectDefaultItem();
                contactAdapter.selectDefaultItem();
                break;
        }
    }

    public void loadContacts() {
        DataService.getInstance().loadTags(context, Constant.Tag.DataType.ALL, this);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // Tags are requested after the popup is visible, so the grid first shows the previous load
        // and refreshes when onEvent delivers the new list.
        loadContacts();
    }

    @Override
    public void dismiss() {
        // Runs for confirm, the contact_post_filter view and any other caller of dismiss.
        MobclickAgent.onEvent(context, "count_filter");
        super.dismiss();
    }

    @Override
    public void onEvent(String action, int resultCode, Object resultData, Bundle resultBundle) {
        // Only the result whose action equals the ALL tag type name is handled, and resultData is
        // cast to a List of Tag.
        if (Constant.Tag.DataType.ALL.name().equals(action)) {
            updateContacts((List<Tag>) resultData);
        }
    }

    private void updateContacts(List<Tag> resultData) {
        // Position 0 is the default option with no Tag attached, which buildFilterInfo skips.
        // Loaded tags follow in the order received, and the selection resets to the default after
        // every load.
        contactItems.clear();
        contactItems.add(new FilterOption(context.getString(R.string.def_filter)));
        for (Tag tag : resultData) {
            FilterOption option = new FilterOption(tag.getValue());
            option.setTag(tag);
            contactItems.add(option);
        }
        contactAdapter.selectDefaultItem();
        contactAdapter.notifyDataSetChanged();
    }

    private FilterInfo buildFilterInfo() {
        FilterInfo filterInfo = new FilterInfo();
        Bundle bundle = new Bundle();
        List<Tag> selectedTags = new ArrayList<Tag>();
        // Stays 0 when no time option is checked, which gives the same open window as the first
        // option.
        int selectedTimeIndex = 0;
        for (FilterOption option : contactItems) {
            if (option.isChecked()) {
                Tag tag = (Tag) option.getTag();
                // The default option carries no Tag, so checking only it yields no ids and tagIds
                // stays null rather than an empty array.
                if (tag != null) {
                    selectedTags.add(tag);
                }
            }
        }
        long[] tagIds = null;
        if (selectedTags.size() > 0) {
            tagIds = new long[selectedTags.size()];
            for (int i = 0; i < tagIds.length; i++) {
                tagIds[i] = selectedTags.get(i).getId();
            }
        }
        filterInfo.setTagIds(tagIds);

        for (int i = 0; i < timeItems.size(); i++) {
            FilterOption option = timeItems.get(i);
            if (option.isChecked()) {
                selectedTimeIndex = i;
                break;
            }
        }
        long startTime = 0;
        long endTime = System.currentTimeMillis();
        // times are in milliseconds
        switch (selectedTimeIndex) {
            case 1:
                // Example: 24*3600*7 is 604800 seconds as an int; the trailing 1000L makes the
                // last multiplication long, giving 604800000 ms. For 30 days it gives 2592000000
                // ms, which is beyond int range without the L.
                startTime = endTime - 24 * 3600 * 7 * 1000L;
                break;
            case 2:
                startTime = endTime - 24 * 3600 * 14 * 1000L;
                break;
            case 3:
                startTime = endTime - 24 * 3600 * 30 * 1000L;
                break;
            case 4:
                // Option 4 moves the upper bound back 30 days and drops the lower bound, selecting
                // only items older than a month. Index 0 keeps startTime 0 and endTime now.
                endTime = endTime - 24 * 3600 * 30 * 1000L;
                startTime = 0;
                break;
        }
        filterInfo.setStartTime(startTime);
        filterInfo.setEndTime(endTime);
        return filterInfo;
    }

}
