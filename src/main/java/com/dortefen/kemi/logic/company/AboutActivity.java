/*
 * Shows the about screen: a two-row menu, the installed version name, and a button that opens
 * WebPageActivity. onEvent handles "click_item" events from the adapter. A value of 0 opens
 * WebPageActivity with type 0. A value of 1 shows a loading state and asks the server for a newer
 * version, and UpdateResultListener handles the reply. onResume and onPause report page start and
 * end to the analytics library under the class name.
 */
package com.dortefen.kemi.logic.company;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.logic.company.adapter.TextItemAdapter;
import com.dortefen.mislibs.sjbbase.BaseActivity;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;

import java.util.ArrayList;

/**
 * 关于界面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener, CallBackEventListener {

    private View backButton;

    private RecyclerView recyclerView;

    private RecyclerView.LayoutManager layoutManager;

    private ArrayList<String> menuItems;

    private TextItemAdapter adapter;

    private TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Order matters: menuItems must exist before initView builds the adapter from it, and the
        // adapter must exist before initTypeface sets its typeface.
        initData();
        initView();
        initTypeface();
    }

    private void initData() {
        menuItems = new ArrayList<>();
        menuItems.add(getResources().getString(R.string.about_raty_idea));
        menuItems.add(getResources().getString(R.string.about_version_update));
    }

    private void initView() {
        backButton = findViewById(R.id.back_btn);
        recyclerView = (RecyclerView) findViewById(R.id.about_list);
        versionText = (TextView) findViewById(R.id.version_name);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The activity is passed as the adapter's CallBackEventListener, which is how "click_item"
        // events reach onEvent.
        adapter = new TextItemAdapter(this, menuItems, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        backButton.setOnClickListener(this);
        findViewById(R.id.dialog_btn).setOnClickListener(this);
        // getVersionName returns an empty string when the package lookup fails, so the label then
        // shows only its prefix.
        versionText.setText("当前版本：" + getVersionName());
    }

    private void initTypeface() {
        Typeface typeface = MyApplication.getInstance().getTypeface();
        adapter.setTypeface(typeface);
        ((TextView) findViewById(R.id.dialog_title)).setTypeface(typeface);
        ((TextView) findViewById(R.id.dialog_btn)).setTypeface(typeface);
        versionText.setTypeface(typeface);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            // This button opens WebPageActivity with type 1, while the menu's first row uses type
            // 0.
            case R.id.dialog_btn:
                Intent intent = new Intent(this, WebPageActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
    }

    private String pageName;

    /**
     * The runtime class name is computed once and cached, so onResume and onPause report the same
     * page name.
     */
    private String getPageName() {
        if (pageName != null) {
            return pageName;
        } else {
            pageName = getClass().getName();
            return pageName;
        }
    }

    @Override
    public void onEvent(String action, int value, Object object, Bundle bundle) {
        if ("click_item".equals(action)) {
            if (value == 0) {
                Intent intent = new Intent(this, WebPageActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            } else if (value == 1) {
                checkVersion();
            }
        }
    }

    /**
     * The request carries no parameters; the loading indicator is shown before dispatch.
     */
    private void checkVersion() {
        showLoading();
        DataFadeImpl.getInstance().dispatch(this, DataFadeImpl.Type.DATA_ABOUT_APP.ordinal(), "checkNewVersion", null, new UpdateResultListener(this));
    }

    /**
     * The NameNotFoundException is swallowed, so the result is "" rather than an error.
     */
    private String getVersionName() {
        PackageManager packageManager = this.getPackageManager();
        String versionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }
}
