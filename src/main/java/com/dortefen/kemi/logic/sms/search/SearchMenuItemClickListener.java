/*
 * Reacts to taps on the swipe menu of the search list. Index 0, the delete item, opens a dialog
 * tagged "delete" asking for confirmation. The dialog's buttons go to a DeleteConfirmListener that
 * carries this listener, and through it the activity, together with the row position. Other
 * indexes do nothing.
 */
package com.dortefen.kemi.logic.sms.search;

import com.dortefen.kemi.unit.dialog.AlertDialogManager;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenu;
import com.dortefen.mislibs.view.swipemenulistview.OnMenuItemClickListener;

/**
 * 短信模板搜索列表的侧滑菜单事件监听类
 *
 */

class SearchMenuItemClickListener implements OnMenuItemClickListener {

    final SearchSmstListActivity activity;
    SearchMenuItemClickListener(SearchSmstListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                AlertDialogManager.getInstance().showDialogWithButtons(
                        activity,
                        "delete", "提示", "确定要删除短信模板？", new DeleteConfirmListener(this, position));
                break;
        }
        return false;
    }


}
