package com.dortefen.mislibs.sjbbase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: toasts, a loading dialog, and the list of open screens that
 * finishAll closes.
 */
public class BaseActivity extends FragmentActivity {
    private static final List<Activity> OPEN = new ArrayList<>();

    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OPEN.add(this);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        OPEN.remove(this);
        super.onDestroy();
    }

    /**
     * Finishes every screen that is still open.
     */
    public static void finishAll() {
        for (Activity activity : new ArrayList<>(OPEN)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        OPEN.clear();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public boolean isLoading() {
        return loading != null && loading.isShowing();
    }

    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("\u52a0\u8f7d\u4e2d...");
            loading.setCanceledOnTouchOutside(false);
        }
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
