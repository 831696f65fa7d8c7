/*
 * Handles the buttons of the delete confirmation dialog for one row of the search list. Button 0
 * closes the dialog, shows loading and dispatches delSMSTemplate with the row index and template
 * id, with the activity as the result listener. Any other button only closes the dialog.
 */
package com.dortefen.kemi.logic.sms.search;

import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.unit.dialog.AlertDialogManager;
import com.dortefen.mislibs.sjbbase.dialog.OnButtonClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认删除监听
 *
 */
class DeleteConfirmListener implements OnButtonClickListener {
    
    final SearchMenuItemClickListener owner;
    final int position;
    DeleteConfirmListener(SearchMenuItemClickListener owner,int position) {
        this.owner = owner;
        this.position=position;
    }

    @Override
    public void onButtonClick(String tag, int which) {
        if (which == 0) {
            AlertDialogManager.getInstance().dismissDialog();
            owner.activity.showLoading();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("index", position);
            // position must still index a row of smsList when the button is pressed, or get
            // throws.
            params.put("id", owner.activity.smsList.get(position).getId().toString());
            DataFadeImpl.getInstance().dispatch(owner.activity, DataFadeImpl.Type.DATA_SMS.ordinal(), "delSMSTemplate", params, owner.activity);
        } else {
            AlertDialogManager.getInstance().dismissDialog();
        }
    }
}
