/*
 * Settings screen with four text rows that open account info, feedback and about screens or ask to
 * log out, plus a title bar whose left button closes the screen. The logout row opens a
 * confirmation dialog whose button presses come back to onButtonClick; tag 0 clears the stored
 * token, sends a logout request, opens the login screen and finishes every activity. onResume and
 * onPause report page start and end to the analytics agent under the class name.
 */
package com.dortefen.kemi.logic.user;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.logic.company.AboutActivity;
import com.dortefen.kemi.logic.company.FeedBackActivity;
import com.dortefen.kemi.unit.dialog.AlertDialogManager;
import com.dortefen.mislibs.sjbbase.BaseActivity;
import com.dortefen.mislibs.sjbbase.bar.TitleBar;
import com.dortefen.mislibs.sjbbase.dialog.OnButtonClickListener;

/**
 * ClassName:MySettingsActivity
 * Function: 设置activity
 */
public class MySettingsActivity extends BaseActivity implements View.OnClickListener,
        OnButtonClickListener {
    private TitleBar titleBar;
    private TextView accountItem;
    private TextView feedbackItem;
    private TextView aboutItem;
    private TextView logoutItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initViews();
        initTypeface();
    }

    /**
     * The rows and title bar must exist in activity_settings; initTypeface relies on these fields
     * being set, so onCreate calls it after initViews.
     */
    private void initViews() {
        accountItem = (TextView) findViewById(R.id.layout_my_settings_item_account);
        feedbackItem = (TextView) findViewById(R.id.layout_my_settings_item_feedback);
        aboutItem = (TextView) findViewById(R.id.layout_my_settings_item_about);
        logoutItem = (TextView) findViewById(R.id.layout_my_settings_item_logout);
        titleBar = (TitleBar) findViewById(R.id.settings_title_bar);

        feedbackItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        accountItem.setOnClickListener(this);
        logoutItem.setOnClickListener(this);
        titleBar.setTitleText(R.string.label_title_settings);
        titleBar.setLeftBtnClickListener(new SettingsBackClickListener(this));
    }

    private void initTypeface() {
        Typeface tf = MyApplication.getInstance().getTypeface();
        feedbackItem.setTypeface(tf);
        aboutItem.setTypeface(tf);
        accountItem.setTypeface(tf);
        logoutItem.setTypeface(tf);
    }

    @Override
    public void onClick(View v) {
        // One intent serves every branch; only the target class differs, and clicks on other views
        // fall through to default without starting anything.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.layout_my_settings_item_account:// 个人信息
                intent.setClass(this, AccountInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_my_settings_item_feedback:// 意见反馈
                intent.setClass(this, FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_my_settings_item_about:// 关于
                intent.setClass(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_my_settings_item_logout:// 退出登录
                // Passing this as the listener routes the dialog's button presses to onButtonClick
                // below.
                AlertDialogManager.getInstance().showDialog(MySettingsActivity.this, "logout", "温馨提示",
                        "需要好好休息一下？", "去休息", "返回", 3, this);
                break;

            default:
                break;
        }
    }

    @Override
    public void onButtonClick(String content, int tag) {
        // Tag 0 is treated as confirming logout; any other tag only dismisses the dialog and
        // leaves the user signed in.
        if (tag == 0) {
            // The token is blanked before the logout request and before login opens, so the next
            // screen starts with no stored token.
            PrefsHelper.putString("token", "");
            // Passing null as listener means no result of the logout request is handled here.
            DataFadeImpl.getInstance().dispatch(this, DataFadeImpl.Type.DATA_USER.ordinal(), "logout", null, null);
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            // The login screen is requested before finishAll closes the current screens.
            MyApplication.finishAll();
        } else {
            AlertDialogManager.getInstance().dismissDialog();
        }
    }

    public void onResume() {
        super.onResume();
        // 保证 onPageStart 在 onResume 之前调用
        MobclickAgent.onPageStart(getPageName());
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        // Page end is reported before the agent's onPause, mirroring the order used in onResume.
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
    }

    private String pageName;

    /**
     * Caches the class name on first use, so every analytics call for this screen uses the same
     * page name.
     */
    private String getPageName() {
        if (pageName != null) {
            return pageName;
        }
        pageName = getClass().getName();
        return pageName;
    }


}
