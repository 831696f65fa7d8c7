/*
 * Receives the result of AboutActivity's update check: on success it opens WebPageActivity on the
 * update-contents page, and on failure it explains why with a toast.
 */
package com.dortefen.kemi.logic.company;

import android.content.Intent;
import android.text.TextUtils;

import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;

class UpdateResultListener implements BaseResultListener {
    final AboutActivity activity;
    UpdateResultListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String requestId, Object requestExtra) {
        activity.hideLoading();

        //直接跳转到新版本更新内容的界面
        Intent intent = new Intent(activity, WebPageActivity.class);
        // Type 3 is the case WebPageActivity.loadPage maps to the update page and its title.
        intent.putExtra("type", 3);
        activity.startActivity(intent);
    }

    @Override
    public void onFail(String requestId, BaseTaskError error, String message, Object requestExtra) {
        activity.hideLoading();
        // Calling equals on the constant keeps a null error from throwing; any other error shows
        // the server message only when that message is non-empty, otherwise nothing appears.
        if (BaseTaskError.ERROR_NO_DATA.equals(error)) {
            activity.showToast("没有新版本");
        } else {
            if (!TextUtils.isEmpty(message)) {
                activity.showToast(message);
            }
        }
    }
}
