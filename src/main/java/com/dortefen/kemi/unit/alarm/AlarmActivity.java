/*
 * A screen shown for a due reminder that lets the user dismiss it or act on it. onCreate reads the
 * Remind from the "data" extra and fills the views. The action button calls or texts the Remind's
 * client directly when the client has one number, or hands several numbers to
 * ConnectClientManager. A number chosen elsewhere comes back through onActivityResult with its
 * type and client; the activity then places the call or text and closes. Page start and end are
 * reported to MobclickAgent under one cached page name.
 */
package com.dortefen.kemi.unit.alarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.ActionManager;
import com.dortefen.kemi.data.DataService;
import com.dortefen.kemi.logic.comon.helper.ConnectClientManager;
import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.Remind;

import java.util.List;

public class AlarmActivity extends Activity implements View.OnClickListener {

    private TextView actionButton;
    private TextView dismissButton;
    private TextView contentView;
    private TextView titleView;

    private String pageName;
    private Remind remind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        dismissButton = (TextView) findViewById(R.id.dismissButton);
        actionButton = (TextView) findViewById(R.id.actionButton);
        contentView = (TextView) findViewById(R.id.content);
        titleView = (TextView) findViewById(R.id.title);
        actionButton.setOnClickListener(this);
        dismissButton.setOnClickListener(this);
        showRemind();
        // Touches outside the window do not close it, so the reminder only goes away through the
        // buttons or back.
        setFinishOnTouchOutside(false);
    }

    /**
     * The intent must carry a Remind under "data", or getContent throws on null. A plain (ordinal)
     * reminder hides the dismiss button and keeps the layout's action label. A phone reminder, and
     * any other reminder, relabels the action button for a call or a text.
     */
    private void showRemind() {
        remind = (Remind) getIntent().getSerializableExtra("data");
        contentView.setText(remind.getContent());
        if (remind.isTypeOrdinal()) {
            dismissButton.setVisibility(View.GONE);
        } else if (remind.isTypePhone()) {
            actionButton.setText("打电话");
        } else
            actionButton.setText("发短信");
        titleView.setText(remind.getTitle());
        // A plain reminder may have no client, or one not kept on this device.
        Contact contact = remind.getContact() == null ? null : DataService.getInstance().getContact(this, remind.getContact().getNetId());
        remind.setContact(contact);
        if (contact != null) contact.getPhones();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_activity_animal_nothing, R.anim.anim_activity_animal_slide_down_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dismissButton:
                overridePendingTransition(R.anim.anim_activity_animal_nothing, R.anim.anim_activity_animal_slide_down_out);
                finish();
                break;
            case R.id.actionButton:
                handleRemind(remind);
                break;
        }
    }

    /**
     * A plain reminder just closes. Otherwise a missing client shows a toast, a client with no
     * numbers does nothing, and one number is called or texted at once. Several numbers go to
     * ConnectClientManager, which is initialised with this activity and null extras before
     * handleAction. A reminder that is neither phone nor sms also does nothing.
     */
    private void handleRemind(Remind remind) {
        if (remind.isTypeOrdinal()) {
            finish();
            return;
        }
        Contact contact = remind.getContact();
        if (contact == null) {
            Toast.makeText(this, "找不到联系人", Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> phones = contact.getPhones();
        if (phones == null || phones.isEmpty()) return;
        if (remind.isTypePhone()) {
            if (phones.size() == 1) {
                ActionManager.getInstance().callContact(this, contact, phones.get(0));
            } else {
                ConnectClientManager connectClientManager = ConnectClientManager.getInstance();
                connectClientManager.init(this, null, null);
                connectClientManager.handleAction(NetConstants.ContactType.PHONE, 0, contact);
            }
        } else if (remind.isTypeSms()) {
            if (phones.size() == 1) {
                ActionManager.getInstance().sendSmsToContact(this, contact, phones.get(0), "");
            } else {
                ConnectClientManager connectClientManager = ConnectClientManager.getInstance();
                connectClientManager.init(this, null, null);
                connectClientManager.handleAction(NetConstants.ContactType.MSG, 0, contact);
            }
        }
    }

    /**
     * Only RESULT_OK is handled, and it closes the screen even when no number came back. The
     * returned intent carries the number under "data", the action under "type", and the client
     * serialized inside the "bundle" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String number = data.getStringExtra("data");
            if (number != null) {
                Bundle bundle = data.getBundleExtra("bundle");
                String type = data.getStringExtra("type");
                Contact contact = (Contact) bundle.getSerializable("contact");
                sendToContact(type, contact, number);
            }
            overridePendingTransition(R.anim.anim_activity_animal_nothing, R.anim.anim_activity_animal_slide_down_out);
            finish();
        }
    }

    /**
     * A null client, or a type other than "phone" or "sms", does nothing.
     */
    private void sendToContact(String type, Contact contact, String number) {
        if (contact != null) {
            if ("phone".equals(type)) {
                ActionManager.getInstance().callContact(this, contact, number);
            } else if ("sms".equals(type)) {
                ActionManager.getInstance().sendSmsToContact(this, contact, number, null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
    }

    /**
     * Caches the class name on first use, so page start and page end report the same name.
     */
    private String getPageName() {
        return pageName != null ? pageName : (pageName = getClass().getName());
    }
}
