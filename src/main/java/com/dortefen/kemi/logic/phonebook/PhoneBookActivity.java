/*
 * Hosts the phone book picker. It reads a page type (default 2) and a list of contact ids from the
 * launching intent, configures a StickyPhonebookFragment with them and places it in the layout's
 * fragment container. The page type sets the title, and for type 0 it also passes the intent's
 * "data" string to the fragment. The search bar opens SearchActivity for a result, and that result
 * either finishes this activity with a reply to its own caller or is handed on to the fragment.
 * Filter choices from the popup window arrive through onEvent and are applied to the fragment.
 */
package com.dortefen.kemi.logic.phonebook;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.logic.comon.SearchActivity;
import com.dortefen.kemi.logic.filter.ContactFilterPopWindow;
import com.dortefen.kemi.logic.filter.bean.FilterInfo;
import com.dortefen.kemi.logic.phonebook.fragment.SearchPhonebookFragment;
import com.dortefen.kemi.logic.phonebook.fragment.StickyPhonebookFragment;
import com.dortefen.mislibs.sjbbase.BaseActivity;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;

import java.util.ArrayList;

public class PhoneBookActivity extends BaseActivity implements
        View.OnClickListener, CallBackEventListener {
    protected TextView titleView;
    protected ImageButton filterButton;
    protected ImageView backButton;
    /**
     * Read once in onCreate from the "type" extra. It picks the title, is passed to both fragments
     * and decides whether the search intent carries the "data" extra.
     */
    private int pageType;
    private RelativeLayout searchLayout;
    private ContactFilterPopWindow filterPopWindow;
    /**
     * Ids from the "contactID" extra, handed to the fragment's setHeaders. The value is null when
     * the extra is absent.
     */
    private ArrayList<String> contactIds;
    private StickyPhonebookFragment phonebookFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "type" extra falls back to 2, which selects the case-2 title in applyType.
        pageType = getIntent()
                .getIntExtra("type", 2);
        contactIds = getIntent().getStringArrayListExtra("contactID");
        // The fragment is built and configured before initViews because applyType, reached from
        // initViews, calls onDataUpdated on it for type 0. Reversing the order would call that
        // method on a null field.
        phonebookFragment = new StickyPhonebookFragment();
        phonebookFragment.onStatusChanged(pageType);
        phonebookFragment.setHeaders(contactIds);
        initViews();
        // The transaction runs after setContentView so that the R.id.fragment container exists
        // when the fragment is attached.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, phonebookFragment).commit();
    }

    protected void initViews() {
        setContentView(R.layout.activity_contact_link);
        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        filterButton = (ImageButton) findViewById(R.id.filter);
        // The filter button starts hidden, and none of the cases in applyType shows it again.
        filterButton.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        applyType(pageType);
        applyTypeface();
    }

    /**
     * Sets the title for the page type. Types 1, 3 and 4 share the same title, and a type outside
     * 0 to 4 leaves the layout's own title untouched.
     */
    private void applyType(int type) {
        switch (type) {
            case 2:
                titleView.setText("选择关联客户");
                break;

            case 0:
                titleView.setText("选择收信人");
                // The template text from the template list: sendContacts sends it as it is.
                String emails = getIntent().getStringExtra("data");
                phonebookFragment.onDataUpdated(emails);
                break;

            case 1:
                titleView.setText("通讯录导入");
                filterButton.setVisibility(View.INVISIBLE);
                break;

            case 3:
                titleView.setText("通讯录导入");
                filterButton.setVisibility(View.INVISIBLE);
                break;
            case 4:
                titleView.setText("通讯录导入");
                filterButton.setVisibility(View.INVISIBLE);
                break;

        }
    }

    private void applyTypeface() {
        // The shared typeface from the application object is applied to the title and to the
        // search bar's text.
        Typeface tf = MyApplication.getInstance().getTypeface();
        titleView.setTypeface(tf);
        TextView searchText = (TextView) findViewById(R.id.tv_search);
        searchText.setTypeface(tf);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.filter:
                // The popup is built on the first click and reused afterwards. Registering this
                // activity as its listener routes the popup's results to onEvent.
                if (filterPopWindow == null) {
                    filterPopWindow = new ContactFilterPopWindow(this);
                    filterPopWindow.setListener(this);
                }
                filterPopWindow.showAsDropDown(filterButton);
                break;
            case R.id.search_layout:
                Intent i = new Intent();
                i.setClass(this, SearchActivity.class);
                // A fresh search fragment gets the same page type and travels to SearchActivity
                // inside the intent under the "layout" extra.
                SearchPhonebookFragment f = new SearchPhonebookFragment();
                f.onStatusChanged(pageType);
                i.putExtra("layout", f);
                i.putExtra("type", pageType);
                // Only the type-0 page forwards the launching intent's "data" string, which is the
                // same extra applyType reads for that type.
                if (pageType == 0) {
                    i.putExtra("data", getIntent().getStringExtra("data"));
                }
                // Request code 0 is the only one this activity uses. onActivityResult does not
                // check it, but it passes the code on to the fragment in its fallback branch.
                startActivityForResult(i, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestcode, int resultcode, Intent data) {
        if (data != null) {
            String from = data.getStringExtra("from");
            if ("relate_cust".equals(from)) {
                // For "relate_cust" and "load_one" the search screen's own intent is passed on to
                // this activity's caller, so the caller sees the same extras.
                this.setResult(RESULT_OK, data);
                finish();
            } else if ("load_contact".equals(from)) {
                // For "load_contact" a new intent carrying only the "from" marker replaces the
                // returned data, so no other extras from the search screen reach the caller.
                Intent resultData = new Intent();
                resultData.putExtra("from", "load_contact");
                this.setResult(RESULT_OK, resultData);
                finish();
            } else if ("load_one".equals(from)) {
                setResult(RESULT_OK, data);
                finish();
            } else {
                // Any other or missing "from" value leaves this activity open and lets the
                // fragment handle the result.
                phonebookFragment.onActivityResult(requestcode, resultcode, data);
            }
        }
    }

    @Override
    public void onEvent(String s, int i, Object o, Bundle bundle) {
        // Only the "filter_result" event is handled, and its payload must be a FilterInfo for the
        // cast to succeed.
        if ("filter_result".equals(s)) {
            FilterInfo info = (FilterInfo) o;
            phonebookFragment.applyFilter(info);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the onPause call so the analytics agent records the time this page is in the
        // foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
