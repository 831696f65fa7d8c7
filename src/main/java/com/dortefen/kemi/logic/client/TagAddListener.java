/*
 * Handles the result of adding a tag for NewClientActivity: both outcomes call hideLoading and
 * show a toast, and success also appends the returned Tag to the activity's selectedTags and hands
 * that list to its tagsAdapter.
 */
package com.dortefen.kemi.logic.client;

import com.dortefen.kemi.R;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.unit.greendb.bean.Tag;

class TagAddListener implements BaseResultListener {

    final NewClientActivity activity;

    TagAddListener(NewClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s, Object o) {
        activity.hideLoading();
        Tag tag = (Tag) o;
        activity.selectedTags.add(tag);
        // setTags only stores the reference, so the adapter and the activity share the same
        // selectedTags list.
        activity.tagsAdapter.setTags(activity.selectedTags);
        activity.tagsAdapter.notifyItemChanged(activity.selectedTags.size());
        activity.tagInput.setText("");
        activity.showToast(activity.getString(R.string.new_client_tag_added));
    }

    @Override
    public void onFail(String s, BaseTaskError baseTaskError, String s1, Object o) {
        activity.hideLoading();
        activity.showToast(activity.getString(R.string.new_client_tag_add_failed));
    }
}
