/*
 * Runs the action for a tapped swipe-menu item of the all-clients list. Index 0 asks for delete
 * confirmation through the owner's operationPicker, 1 starts a call and 2 an sms through the
 * owner's connectManager.
 */
package com.dortefen.kemi.logic.clientList;

import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.mislibs.view.swipemenulistview.OnMenuItemClickListener;
import com.dortefen.mislibs.view.swipemenulistview.SwipeMenu;

/**
 * Item Listener
 */
class AllClientsMenuItemListener implements OnMenuItemClickListener {

    final AllClientsSubFragment owner;

    AllClientsMenuItemListener(AllClientsSubFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

        // The list position is halved before it is used as an index into contactInfos, so list
        // positions 4 and 5 both give contact 2.
        position = position / 2;
        Contact contact = owner.contactInfos.get(position).getContact();
        switch (index) {
            case 0:
                // The halved index is kept in the dialog as its type, with no payload, while the
                // confirm dialog tagged delete_client is shown to the owner.
                owner.operationPicker.setTypeAndPayload(position, null);
                owner.operationPicker.showDialogWithButtons(owner.getActivity(), "delete_client", "温馨提示", "确定要删除该客户嘛", owner);
                break;
            case 1:  //拨打电话
                // Action code 2 is call and 1 is sms. The manager is re-initialised on each click.
                owner.connectManager.init(owner.getActivity(), owner.operationPicker, owner);
                owner.connectManager.handleAction(2, position, contact);
                break;
            case 2:  //发送短信
                owner.connectManager.init(owner.getActivity(), owner.operationPicker, owner);
                owner.connectManager.handleAction(1, position, contact);
                break;
            default:
                break;
        }
        return false;
    }
}
