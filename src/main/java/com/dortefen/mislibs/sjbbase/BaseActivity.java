/*
 * Base screen with short and long toasts and one reusable loading dialog. showLoading and
 * hideLoading may be called repeatedly, and onDestroy dismisses the dialog.
 */
package com.dortefen.mislibs.sjbbase;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * Base of the app's screens: toasts and a loading dialog. BaseApplication.finishAll closes them
 * all.
 */
public class BaseActivity extends FragmentActivity {
    private ProgressDialog loading;

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to a
        // destroyed activity.
        hideLoading();
        super.onDestroy();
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
        // Showing a dialog on a finishing activity can fail, so nothing is shown then.
        if (isFinishing()) {
            return;
        }
        // Made once and reused after that, and touching outside it does not close it.
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("加载中...");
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
