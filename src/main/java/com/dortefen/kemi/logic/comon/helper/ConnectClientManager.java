/*
 * Routes a call or text request for a Contact. It asks for confirmation in a dialog when the
 * contact has one phone number, or opens ChoosePhoneNum2Activity to pick among several. A single
 * shared instance holds the Activity, dialog manager and button listener set by init, plus the
 * contact and type from the latest handleAction. As a result, init must run before handleAction,
 * and each request overwrites the previous one. Type 1 is handled as a text message and type 2 as
 * a phone call, both for the screen shown and for the analytics event logged.
 */
package com.dortefen.kemi.logic.comon.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.DataService;
import com.dortefen.kemi.logic.comon.ChoosePhoneNum2Activity;
import com.dortefen.kemi.unit.dialog.AlertDialogManager;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;
import com.dortefen.mislibs.sjbbase.dialog.OnButtonClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConnectClientManager implements CallBackEventListener {

    private Contact contact;

    private Activity activity;

    private OnButtonClickListener buttonListener;

    private AlertDialogManager dialogManager;

    private int actionType;

    private static ConnectClientManager instance;

    /**
     * Creates the shared instance on first use; it keeps whatever Activity the last init call
     * passed.
     */
    public static ConnectClientManager getInstance() {
        if(instance == null) {
            synchronized (ConnectClientManager.class) {
                instance = new ConnectClientManager();
            }
        }
        return instance;
    }

    /**
     * Must run before handleAction. The activity is used for toasts, analytics and starting the
     * picker, and the dialog manager and button listener handle the one-number confirmation.
     */
    public void init(Activity activity, AlertDialogManager dialogManager, OnButtonClickListener buttonListener) {
        this.activity = activity;
        this.dialogManager = dialogManager;
        this.buttonListener = buttonListener;
    }

    /**
     * The analytics event is logged after callContact returns, so it is sent even when the contact
     * has no numbers and only a toast appears. A type other than 1 or 2 logs no event, shows no
     * dialog, and starts the picker without a type extra.
     */
    public void handleAction(int type, int action, Contact client) {
        this.actionType = type;
        this.contact = client;
        callContact(client, action);
        if (this.actionType == 2) {
            MobclickAgent.onEvent(this.activity, "count_phone");
        } else if (this.actionType == 1) {
            MobclickAgent.onEvent(this.activity, "count_msg");
        }
    }

    @Override
    public void onEvent(String eventName, int returnId, Object result, Bundle data) {

    }

    public void callContact(Contact contact, int action) {
        // A contact without a local id gets one here by looking the contact up by its netId
        // through DataService.
        if (contact.getId() == null) {
            contact.setId(DataService.getInstance().getContact(activity, contact.getNetId()).getId());
        }
        List<String> phones = this.contact.getPhones();
        if ((null == phones) || (phones.size() == 0)) {
            Toast.makeText(this.activity, "没有联系人电话信息", Toast.LENGTH_SHORT).show();
            return;
        }

        // With one number, the dialog manager stores the action and that number as its payload
        // before showing a confirmation dialog tagged by type.
        if (phones.size() == 1) {
            this.dialogManager.setTypeAndPayload(action, phones.get(0));
            if (this.actionType == 1) {
                this.dialogManager.showDialogWithButtons(
                        activity, "sms_client", "温馨提示",
                        "确定要发短信给" + this.contact.getShowName(),
                        this.buttonListener);
            } else if (this.actionType == 2) {
                this.dialogManager.showDialogWithButtons(
                        activity, "phone_client", "温馨提示",
                        "确定要拨打电话给" + this.contact.getShowName(),
                        this.buttonListener
                );
            }
        } else {
            // Several numbers are copied into an ArrayList because putStringArrayListExtra takes
            // that type. The contact travels serialized inside a nested bundle, and the chosen
            // result comes back to the activity under request code 241.
            Intent intent = new Intent(this.activity, ChoosePhoneNum2Activity.class);
            ArrayList<String> phoneNumbers = new ArrayList<String>();
            for (String phone : phones) phoneNumbers.add(phone);
            intent.putStringArrayListExtra("phoneNumbers", phoneNumbers);
            if (this.actionType == 1) {
                intent.putExtra("type", "sms");
            } else if (this.actionType == 2) {
                intent.putExtra("type", "phone");
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("contact", contact);
            intent.putExtra("bundle", bundle);
            this.activity.startActivityForResult(intent, 241);

            // Called right after startActivityForResult, so the slide animations apply to this
            // transition.
            this.activity.overridePendingTransition(R.anim.dialog_slide_in, R.anim.dialog_slide_out);
        }
    }
}
