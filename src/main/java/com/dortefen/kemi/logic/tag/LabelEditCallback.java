/*
 * Receives the result of one updateTag request and keeps the tag id and new name, because the
 * response object is not read. On success it shows a toast, hides loading and renames the first
 * tag in the activity's tagList whose id matches, then redraws. On failure it shows the error
 * text, hides loading and redraws.
 */
package com.dortefen.kemi.logic.tag;

import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.unit.greendb.bean.Tag;

/**
 * 修改标签回调
 */
class LabelEditCallback implements BaseResultListener {

    final LabelManagement activity;

    final Long tagId;
    final String tagName;

    LabelEditCallback(LabelManagement activity, Long tagId, String tagName) {
        this.activity = activity;
        this.tagId = tagId;
        this.tagName = tagName;
    }

    @Override
    public void onSuccess(String s, Object o) {
        activity.showToast("修改成功");
        activity.hideLoading();
        for (Tag tg : activity.tagList) {
            // equals compares the Long values, whereas == would compare the boxed objects. The
            // loop stops at the first match.
            if (tg.getId().equals(tagId)) {
                tg.setValue(tagName);
                activity.adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onFail(String s, BaseTaskError baseTaskError, String desc, Object o) {
        activity.showToast(desc);
        activity.hideLoading();
        activity.adapter.notifyDataSetChanged();
    }
}
