package com.dortefen.kemi.logic.clientList;

import com.dortefen.kemi.unit.dialog.AlertDialogManager;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.mislibs.view.swipemenulistview.OnMenuItemClickListener;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenu;

/**
 * Item Listener
 */
class RecentClientsMenuItemListener implements OnMenuItemClickListener {

    final RecentClientsSubFragment owner;

    RecentClientsMenuItemListener(RecentClientsSubFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

        // The position indexes owner.contacts directly, with no halving.
        Contact contact = owner.contacts.get(position).getContact();
        switch (index) {
            case 0:
                // The position is stored as the dialog type so onButtonClick can find the row after
                // confirm.
                AlertDialogManager.getInstance().setTypeAndPayload(position, null);
                AlertDialogManager.getInstance().showDialogWithButtons(owner.getActivity(), "delete_client", "提示", "是否删除联系记录", owner);
                break;
            case 1:  //拨打电话
                // Action code 2 is call and 1 is sms. Both use the owner's dialog helper, which is
                // set in onActivityCreated.
                owner.connectManager.init(owner.getActivity(), owner.dialogHelper, owner);
                owner.connectManager.handleAction(2, position, contact);
                break;
            case 2:  //发送短信
                owner.connectManager.init(owner.getActivity(), owner.dialogHelper, owner);
                owner.connectManager.handleAction(1, position, contact);
                break;
            default:
                break;
        }
        return false;
    }
}
