/*
 * Hosts the full client list: its layout declares an AllClientsSubFragment that does the listing
 * and deleting. This outer fragment wires the search and phone-book entry points, passes its
 * listener, contacts and activity results down to the sub-fragment, and triggers its loads.
 * onDataReady asks the sub-fragment for a search with an empty keyword, and onDataHide reloads
 * unimported contacts and then asks the sub-fragment to fetch the list. It registers with
 * EventNotifier for the life of its view, so delete broadcasts from the sub-fragment reload the
 * unimported contacts.
 */
package com.dortefen.kemi.logic.clientList;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.DataFragment;
import com.dortefen.kemi.Constant;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.DataService;
import com.dortefen.kemi.logic.comon.SearchActivity;
import com.dortefen.kemi.logic.comon.empty.EmptyImageView;
import com.dortefen.kemi.logic.phonebook.PhoneBookActivity;
import com.dortefen.kemi.unit.event.EventNotifier;
import com.dortefen.kemi.unit.event.StatusCallback;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;

import java.util.List;

public class AllClientsFragment extends DataFragment implements View.OnClickListener, StatusCallback {

    /**
     * Listener for the sub-fragment; kept here so setEventListener2 can store it before the view
     * exists and initViews can pass it on afterwards.
     */
    protected CallBackEventListener eventListener2;
    private AllClientsSubFragment subFragment;
    View contentView2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_all_clients, container, false);
        initViews(contentView);
        applyTypeface(contentView);
        // Paired with the removal in onDestroyView so the singleton notifier does not keep calling
        // this fragment after its view is gone.
        EventNotifier.getInstance().addListener(this);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        EventNotifier.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the sub-fragment can handle a number picked for a call or SMS; subFragment
        // is only set in initViews, once the view has been created.
        subFragment.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews(View contentView) {
        contentView.findViewById(R.id.search_component).setOnClickListener(this);
        contentView.findViewById(R.id.connect_phonebook).setOnClickListener(this);
        contentView2 = contentView.findViewById(R.id.all_clients_sub_fragment_container);
        // The sub-fragment is declared in the layout, so it is looked up through the child
        // fragment manager rather than created here.
        subFragment = (AllClientsSubFragment) getChildFragmentManager().findFragmentById(R.id.all_clients_sub_fragment);
        subFragment.setEventListener(eventListener2);
        EmptyImageView emptyContent = new EmptyImageView(getActivity());
        emptyContent.setImageRes(R.drawable.img_empty_query);
        subFragment.setContentView(emptyContent);
    }

    private void applyTypeface(View contentView) {
        Typeface typeface = MyApplication.getInstance().getTypeface();
        ((TextView) contentView.findViewById(R.id.decri)).setTypeface(typeface);
        ((TextView) contentView.findViewById(R.id.connect)).setTypeface(typeface);
    }

    @Override
    public void onDataReady() {
        if (subFragment != null) {
            subFragment.search("");
        }
    }

    @Override
    public void setVisibleToUser(boolean visible) {
        super.setVisibleToUser(visible);

        // Whatever the value of visible, this opens ClientListEditsActivity with a fresh
        // AllClientsSubFragment as the "layout" extra; "from" = "all" makes that activity title
        // itself as the client-list editor.
        Intent intent = new Intent();
        intent.setClass(getActivity(), ClientListEditsActivity.class);
        intent.putExtra("layout", new AllClientsSubFragment());
        intent.putExtra("from", "all");
        startActivity(intent);
    }

    public void setEventListener2(CallBackEventListener eventListener2) {
        this.eventListener2 = eventListener2;
        if (subFragment != null) {
            subFragment.setEventListener(this.eventListener2);
        }
    }

    public void setContacts(List<Contact> contacts) {
        if (subFragment != null) {
            subFragment.setContacts(contacts);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.search_component:
                intent.setClass(getActivity(), SearchActivity.class);
                intent.putExtra("layout", new AllClientsSubFragment());
                startActivity(intent);
                break;
            case R.id.connect_phonebook:
                intent.setClass(getActivity(), PhoneBookActivity.class);
                intent.putExtra("type", 3);
                // Request code 0xFF01 comes back through onActivityResult, which hands it on to
                // the sub-fragment.
                startActivityForResult(intent, 0xFF01);
                break;
        }
    }

    @Override
    public void onDataHide() {
        loadUnimportedContacts();
        subFragment.onDataHide();
    }

    public void loadUnimportedContacts() {
        DataService.getInstance().reloadContacts(getActivity(), Constant.Contact.DataType.HAS_UN_IMPORT,
                new ClientsSwitchCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    private String pageName;

    private String getPageName() {
        // Caches the class name once, so page start and page end report the same key to the
        // analytics agent.
        return pageName != null ? pageName : (pageName = getClass().getName());
    }

    @Override
    public void onEvent(int what, String from) {
        switch (what) {
            // Code 13 is what AllClientsSubFragment broadcasts after a successful delete, so
            // unimported contacts are reloaded once clients are removed.
            case 13:
            case 11:
                loadUnimportedContacts();
                break;
        }
    }

    Handler uiHandler = new VisibilityHandler(this);
}
