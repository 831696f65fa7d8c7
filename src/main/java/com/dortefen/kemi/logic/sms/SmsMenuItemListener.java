/*
 * Handles taps on the swipe-menu buttons of SmstListActivity's template list. Button 0 shows the
 * activity's loading state and dispatches a delSMSTemplate request with the row position and the
 * template id, with the activity as the result listener.
 */
package com.dortefen.kemi.logic.sms;

import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenu;
import com.dortefen.mislibs.view.swipemenulistview.OnMenuItemClickListener;

import java.util.HashMap;
import java.util.Map;

class SmsMenuItemListener implements OnMenuItemClickListener {
    final SmstListActivity activity;

    SmsMenuItemListener(SmstListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            // Any other button index does nothing.
            case 0:
                activity.showLoading();
                Map<String, Object> params = new HashMap<>();
                params.put("index", position);
                params.put("id", activity.smsList.get(position).getId().toString());
                DataFadeImpl.getInstance().dispatch(activity, DataFadeImpl.Type.DATA_SMS.ordinal(), "delSMSTemplate", params, activity);
                break;
        }
        return false;
    }


}
