/*
 * Hosts a content fragment for editing a client list, taken ready-made from the "layout" extra of
 * the launching intent, beneath a search bar whose keywords are passed on to that fragment.
 * handleIntent swaps the fragment in and marks a search as pending. onResume then calls
 * setVisibleToUser(true) on the fragment and runs one search with an empty keyword. onNewIntent
 * rebuilds the layout and repeats the same setup.
 */
package com.dortefen.kemi.logic.clientList;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.DataFragment;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.logic.comon.ISearchKeyword;
import com.dortefen.kemi.logic.comon.empty.EmptySearchView;
import com.dortefen.kemi.logic.filter.bean.FilterInfo;
import com.dortefen.mislibs.sjbbase.BaseActivity;

import java.io.Serializable;

public class ClientListEditsActivity extends BaseActivity implements View.OnClickListener, ISearchKeyword {

    private DataFragment fragment = null;
    private TextView titleView;
    private EditText searchInput; //搜索输入框
    ImageView searchIcon; //搜索按钮图标
    TextView hintView; //搜索输入框提示文字
    TextView clearButton; //搜索文本清除按钮
    private View emptySearchView;
    /**
     * The same object as fragment when the extra is a DataFragment; otherwise only search calls
     * reach it.
     */
    private ISearchKeyword contentFragmentCallback;
    /**
     * Set for each delivered intent, so the next onResume runs exactly one empty search and then
     * clears it.
     */
    private boolean intentPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        applyTypeface();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The whole layout is inflated again, so the fragment container and search widgets are
        // replaced before the new intent is handled.
        initViews();
        applyTypeface();
        handleIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the hosted fragment; with no fragment they are dropped.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_search);
        findViewById(R.id.back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_txt);
        emptySearchView = new EmptySearchView(this);
        searchInput = (EditText) findViewById(R.id.search_edit);
        searchIcon = (ImageView) findViewById(R.id.search_icon);
        hintView = (TextView) findViewById(R.id.search_hint);
        clearButton = (TextView) findViewById(R.id.search_clear);
        searchIcon.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.GONE);

        clearButton.setOnClickListener(this);
        searchInput.setOnFocusChangeListener(new EditFocusChangeListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    private void applyTypeface() {
        Typeface typeface = MyApplication.getInstance().getTypeface();
        titleView.setTypeface(typeface);
        searchInput.setTypeface(typeface);
        hintView.setTypeface(typeface);
        clearButton.setTypeface(typeface);
    }

    private void handleIntent(Intent intent) {
        // Reset first, so an intent without a DataFragment leaves no old fragment to receive
        // results or visibility calls.
        fragment = null;
        intentPending = true;
        if (intent != null) {
            contentFragmentCallback = (ISearchKeyword) intent.getSerializableExtra("layout");

            String from = intent.getStringExtra("from");
            if ("recent".equals(from)) {
                titleView.setText("编辑最近联系记录");
            } else if ("all".equals(from)) {
                titleView.setText("编辑客户列表");
            }

            int contentStatus = intent.getIntExtra("type", 0);
            Serializable data = intent.getSerializableExtra("data");
            FilterInfo filterInfo = (FilterInfo) intent.getParcelableExtra("filter_info");

            if (contentFragmentCallback instanceof DataFragment) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                fragment = (DataFragment) contentFragmentCallback;
                // The fragment is given the intent's status, filter and data before the
                // transaction commits; it becomes its own event listener, and the empty-search
                // view becomes its empty content.
                fragment.onStatusChanged(contentStatus);
                fragment.setData(filterInfo);
                fragment.onDataUpdated(data);
                fragment.setEventListener(fragment);
                fragment.setContentView(emptySearchView);
                transaction.replace(R.id.search_result_fragment, fragment);
                transaction.commit();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.search_clear:
                // Clearing the text restores the hint state by hand and drops focus, so the
                // keyboard closes.
                searchInput.setText("");
                searchIcon.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.GONE);
                hideKeyboard();
                searchInput.clearFocus();
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void search(String keyword, String... params) {
        if (contentFragmentCallback != null) {
            contentFragmentCallback.search(keyword, params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragment != null) {
            fragment.setVisibleToUser(true);
        }
        // The empty keyword asks the fragment for its full, unfiltered list, once per delivered
        // intent.
        if (intentPending) {
            search("");
            intentPending = false;
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
