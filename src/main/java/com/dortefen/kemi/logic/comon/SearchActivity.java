/*
 * Hosts a search screen made of a search bar and a result fragment received through the launching
 * intent. handleIntent takes the "layout" extra as an ISearchKeyword. When that extra is a
 * DataFragment, handleIntent gives it the status type, filter, data and empty view, and places it
 * in the search container. Text changes go to a SearchTextWatcher built with this activity, and
 * the activity's search forwards each keyword to the received receiver. Activity results are
 * forwarded to the fragment.
 */
package com.dortefen.kemi.logic.comon;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.DataFragment;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.logic.comon.empty.EmptySearchView;
import com.dortefen.kemi.logic.filter.bean.FilterInfo;
import com.dortefen.mislibs.sjbbase.BaseActivity;

import java.io.Serializable;

/**
 * 公用搜索Activity
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, ISearchKeyword {
    private EditText searchInput;
    ImageView clearButton;
    /**
     * Null whenever the received keyword receiver is not a DataFragment.
     */
    DataFragment resultFragment = null;
    private View emptyView;
    /**
     * The target of search; may be null.
     */
    private ISearchKeyword keywordReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_search_bar);
        initViews();
        applyTypeface();
        handleIntent(getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the current result fragment and are dropped when there is none.
        if (resultFragment != null) {
            resultFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent rebuilds the layout and views before the new fragment is installed.
        setContentView(R.layout.common_search_bar);
        initViews();
        applyTypeface();
        handleIntent(intent);
    }

    private void initViews() {
        searchInput = (EditText) findViewById(R.id.search_input);
        clearButton = (ImageView) findViewById(R.id.clear_button);
        clearButton.setVisibility(View.GONE);
        // A new empty-state view is created on every rebuild and later handed to the fragment as
        // its content.
        emptyView = new EmptySearchView(this);
        findViewById(R.id.search_cancel_button).setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.requestFocus();
    }

    private void applyTypeface() {
        Typeface customFont = MyApplication.getInstance().getTypeface();
        searchInput.setTypeface(customFont);
        ((TextView) findViewById(R.id.search_cancel_button)).setTypeface(customFont);
    }

    private void handleIntent(Intent intent) {
        // Cleared first, so a new intent without a DataFragment leaves no stale fragment to
        // receive clear or result calls.
        resultFragment = null;
        if (intent != null) {
            keywordReceiver = (ISearchKeyword) intent.getSerializableExtra("layout");
            int type = intent.getIntExtra("type", 0);
            Serializable data = intent.getSerializableExtra("data");
            FilterInfo filterInfo = intent.getParcelableExtra("filter_info");
            if (keywordReceiver instanceof DataFragment) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                resultFragment = (DataFragment) keywordReceiver;
                resultFragment.onStatusChanged(type);
                resultFragment.setData(filterInfo);
                resultFragment.onDataUpdated(data);
                // The fragment is registered as its own event listener.
                resultFragment.setEventListener(resultFragment);
                resultFragment.setContentView(emptyView);
                transaction.replace(R.id.search_container, resultFragment);
                transaction.commit();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_button:
                if (resultFragment != null) {
                    // The fragment's data is cleared first; emptying the input afterwards also
                    // fires the text watcher.
                    resultFragment.onDataClear();
                }
                searchInput.setText("");
                break;
            case R.id.search_cancel_button:
                finish();
                break;
        }
    }

    @Override
    public void search(String keyword, String... fields) {
        // Searches made before a receiver arrives are ignored.
        if (keywordReceiver != null) {
            keywordReceiver.search(keyword, fields);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
