/*
 * Shows SMS templates as rows with a send button and reports send taps as events. The adapter
 * itself is the click listener of every send view. Each send view carries its row's holder as its
 * tag, and bindView refreshes that holder's position, so onClick can tell which row was tapped.
 * Modification text is shown with hyphens turned into slashes.
 */
package com.dortefen.kemi.logic.sms.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.unit.greendb.bean.SMS;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;

import java.util.List;

public class SmsListAdapter extends BaseAdapter implements View.OnClickListener{

    private Context context;
    private List<SMS> smsList;
    /**
     * Receives send events; while it is null, taps are not reported.
     */
    private CallBackEventListener listener;
    Typeface typeface = MyApplication.getInstance().getTypeface();
    public SmsListAdapter(Context context, List<SMS> smsList) {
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
        return smsList==null?0:smsList.size();
    }

    @Override
    public Object getItem(int i) {
        return smsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SmsListViewHolder smsListViewHolder;
        if(view == null){
            smsListViewHolder = new SmsListViewHolder();
            view  = LayoutInflater.from(context).inflate(R.layout.sms_choose_item,null);

            smsListViewHolder.contentText = (TextView) view.findViewById(R.id.sms_content);
            smsListViewHolder.modificationText = (TextView) view.findViewById(R.id.sms_modification);

            smsListViewHolder.contentText.setTypeface(typeface);
            smsListViewHolder.modificationText.setTypeface(typeface);

            smsListViewHolder.sendView = view.findViewById(R.id.send_sms);

            // One listener, this adapter, serves every row's send view.
            smsListViewHolder.sendView.setOnClickListener(this);

            smsListViewHolder.sendView.setTag(smsListViewHolder);

            view.setTag(smsListViewHolder);

        }else{
            smsListViewHolder = (SmsListViewHolder) view.getTag();
        }

        bindView(i,smsListViewHolder);
        return view;
    }

    private void bindView(int i,SmsListViewHolder smsListViewHolder){

        SMS sms = smsList.get(i);

        String modificcation  = sms.getModification();

        String content = sms.getContent();

        if(!TextUtils.isEmpty(modificcation)){
            // For example, a-b-c becomes a/b/c.
            modificcation = modificcation.replace("-","/");
        }

        // Rebinding updates the position, so a recycled row reports the item it shows now.
        smsListViewHolder.position = i;

        // Null or empty values show as an empty string.
        smsListViewHolder.contentText.setText(TextUtils.isEmpty(content)?"":content);
        smsListViewHolder.modificationText.setText(TextUtils.isEmpty(modificcation)?"":modificcation);
    }

    public void setEventListener(CallBackEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        SmsListViewHolder smsListViewHolder = (SmsListViewHolder) view.getTag();
        if(listener!=null){
            // The event is named send and carries the row position; the other two arguments are
            // null.
            listener.onEvent("send",smsListViewHolder.position,null,null);
        }
    }
}
