/*
 * Handles the swipe menu of the tag list. Index 0, the delete item, wraps the row's tag id as a
 * string in a one-element list and passes it to the activity's deleteTags, with no confirmation
 * step. Other indexes do nothing, and false is returned for every index.
 */
package com.dortefen.kemi.logic.tag;

import com.dortefen.mislibs.view.swipemenulistview.OnMenuItemClickListener;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签模板列表项目滑动操作
 *
 */
class LabelMenuItemClickListener implements OnMenuItemClickListener {

    final LabelManagement activity;

    LabelMenuItemClickListener(LabelManagement activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                List<String> ids = new ArrayList<String>();
                ids.add(activity.tagList.get(position).getId().toString());
                activity.deleteTags(ids);
                break;
        }
        return false;
    }

}
