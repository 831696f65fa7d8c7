/*
 * Wraps RecentClientsSubFragment, which is declared in its layout. It hands the event listener,
 * contacts, activity results and data-hide calls on to that child, and gives it an EmptyImageView
 * as the view shown when the list is empty. The search bar opens SearchActivity, and
 * setVisibleToUser opens ClientListEditsActivity; each is given a new RecentClientsSubFragment as
 * "layout". Page start and end are reported to Umeng analytics under the class name on resume and
 * pause.
 */
package com.dortefen.kemi.logic.clientList;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.DataFragment;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.logic.comon.SearchActivity;
import com.dortefen.kemi.logic.comon.empty.EmptyImageView;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;

import java.util.List;

/**
 * 最近客户列表
 */
public class RecentClientsFragment extends DataFragment implements View.OnClickListener {

    /**
     * Filled on first use by getPageName.
     */
    private String cachedPageName;

    /**
     * Found in onCreateView and null before that. setContacts and setCallBackListener check for
     * null, while onDataHide and onActivityResult assume the view already exists.
     */
    private RecentClientsSubFragment subFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.fragment_recent_clients, container, false);
        bindViews(contentView);
        applyTypeface(contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDataHide() {
        subFragment.onDataHide();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        subFragment.onActivityResult(requestCode,resultCode,data);
    }

    private void bindViews(View contentView) {
        contentView.findViewById(R.id.rl_search).setOnClickListener(this);
        // The child must be declared with this id in fragment_recent_clients; the cast fails if it
        // has another type.
        subFragment = (RecentClientsSubFragment) getChildFragmentManager().findFragmentById(R.id.recent_clients_sub_fr);
        // eventListener is inherited; a listener set later reaches the child through
        // setCallBackListener.
        subFragment.setEventListener(eventListener);
        subFragment.setContentView(new EmptyImageView(getActivity()));

    }

    private void applyTypeface(View layout) {
        Typeface typeface = MyApplication.getInstance().getTypeface();

        ((TextView) layout.findViewById(R.id.ntv_searchHint)).setTypeface(typeface);
    }

    public void setContacts(List<Contact> contacts) {
        if (subFragment != null)
            subFragment.setContacts(contacts);
    }

    @Override
    public void setVisibleToUser(boolean visibleToUser) {
        // Whatever the flag, starts ClientListEditsActivity, with "from" set to "recent".
        Intent searchIntent = new Intent();
        searchIntent.setClass(getActivity(), ClientListEditsActivity.class);
        searchIntent.putExtra("layout", new RecentClientsSubFragment());
        searchIntent.putExtra("from", "recent");
        this.startActivity(searchIntent);
    }

    public void setCallBackListener(CallBackEventListener callBackListener) {
        this.eventListener = callBackListener;
        if (subFragment != null)
            subFragment.setEventListener(this.eventListener);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_search:

                Intent searchIntent = new Intent();
                searchIntent.setClass(getActivity(), SearchActivity.class);
                // Unlike setVisibleToUser, no "from" extra is added here.
                searchIntent.putExtra("layout", new RecentClientsSubFragment());
                this.startActivity(searchIntent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same name, so each page view is paired in the analytics.
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    private String getPageName() {
        if (cachedPageName != null) {
            return cachedPageName;
        }
        // The runtime class name is used, so a subclass reports under its own name.
        cachedPageName = getClass().getName();
        return cachedPageName;
    }
}
