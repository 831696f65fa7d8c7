/*
 * Start screen that chains two user requests: each resume asks for the private key, success there
 * asks for a token, and a token opens the main screen. A failed key request shows its message, if
 * any, and closes the splash; a failed token request opens the login screen, or the guide while
 * the firstLogin preference is unset or true. Every path that leaves also finishes this screen.
 */
package com.dortefen.kemi.logic.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.logic.MainActivity;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.mislibs.sjbbase.BaseActivity;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;

/**
 * Class Explain:启动界面
 */
public class SplashActivity extends BaseActivity implements BaseResultListener {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // 当发现有程序已经启动了则结束自己
        if (!isTaskRoot()) {
            finish();
            return;
        }
    }

    private void launchAndFinish(Intent intent) {
        startActivity(intent);
        finish();
    }


    @Override
    public void onSuccess(String methodName, Object result) {

        if ("getPrivateKey".equals(methodName)) {
            ErrorReporter.log("key", "success sync user key");
            DataFadeImpl.getInstance().dispatch(this, DataFadeImpl.Type.DATA_USER.ordinal(), "getToken", null, this);
        } else if ("getToken".equals(methodName)) {
            launchAndFinish(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void onFail(String methodName, BaseTaskError error, String message, Object data) {
        if ("getPrivateKey".equals(methodName)) {
            if (!TextUtils.isEmpty(message)) {
                ErrorReporter.log(methodName, message);
                showToast(message);
            }
            finish();
            return;
        } else if ("getToken".equals(methodName)) {
            // Defaults to true, so a device that never stored the flag goes to the guide.
            boolean firstLogin = PrefsHelper.getBoolean("firstLogin", true);
            Intent intent;
            if (!firstLogin) {
                intent = new Intent(this, LoginActivity.class);
            } else {
                intent = new Intent(this, GuideActivity.class);
            }
            launchAndFinish(intent);
        }
    }

    public void onResume() {
        super.onResume();
        // 保证 onPageStart 在 onResume 之前调用
        MobclickAgent.onPageStart(getPageName());
        MobclickAgent.onResume(this);
        // Dispatched on every resume, not only the first, so returning to this screen starts the
        // key request again.
        DataFadeImpl.getInstance().dispatch(this, DataFadeImpl.Type.DATA_USER.ordinal(), "getPrivateKey", null, this);

    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
    }

    private String pageName;

    /**
     * Caches the class name used as the analytics page name.
     */
    private String getPageName() {
        if (pageName != null) {
            return pageName;
        }
        pageName = getClass().getName();
        return pageName;
    }

}
