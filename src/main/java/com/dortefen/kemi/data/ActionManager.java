/*
 * Records contact interactions as Action rows in the greenDAO session, links them to contacts
 * through ActionConnect rows, and launches the phone or messaging app. The static record methods
 * build an Action stamped with the current user and time. Unless the type is CREATE, they also
 * update each contact's last-connect fields, then hand off to saveAction or saveActionForContacts
 * for the inserts. The call and SMS methods log the contact's net id with ContactRecordHelper,
 * queue an async contact update through DataService and notify event listeners before starting the
 * intent. deleteContactActions undoes the linking for one contact.
 */
package com.dortefen.kemi.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dortefen.kemi.Constant;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.logic.comon.helper.ContactRecordHelper;
import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.kemi.unit.event.EventNotifier;
import com.dortefen.kemi.unit.greendb.bean.Action;
import com.dortefen.kemi.unit.greendb.bean.ActionConnect;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.User;
import com.dortefen.kemi.unit.greendb.dao.ActionConnectDao;
import com.dortefen.kemi.unit.greendb.dao.ActionDao;
import com.dortefen.mislibs.sjbbase.util.DateUtil;
import com.dortefen.mislibs.sjbbase.util.DateUtil2;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActionManager {

    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static ActionManager instance;

    public static ActionManager getInstance() {
        if (instance == null) {
            synchronized (ContactDataManager.class) {
                instance = new ActionManager();
            }
        }
        return instance;
    }

    /**
     * 保存联系人活动
     */
    public void saveAction(Context context, final Contact contact, final Action action) {
        // A null action is ignored entirely. The action is inserted before its link so the
        // ActionConnect row can reference it, and a null contact leaves the action stored with no
        // link.
        if (action != null) {

            MyApplication.getDaoSession(context).getActionDao().insert(action);

            if (contact != null) {
                ActionConnectDao connectDao = MyApplication.getDaoSession(context).getActionConnectDao();
                ActionConnect connect = new ActionConnect();
                connect.setAction(action);
                connect.setContact(contact);
                connectDao.insert(connect);
            }

        }
    }

    /**
     * 保存群发活动
     */
    public void saveActionForContacts(Context context, List<Contact> contacts, final Action action) {
        if (action != null) {

            MyApplication.getDaoSession(context).getActionDao().insert(action);

            // The action row has already been inserted at this point, so a null or empty list
            // still leaves one unlinked Action in the database.
            if (contacts == null || contacts.size() < 1) {
                return;
            }

            ActionConnectDao connectDao = MyApplication.getDaoSession(context).getActionConnectDao();
            for (Contact contact : contacts) {
                // Each link is inserted on its own, so a failing insert is reported and the loop
                // moves on, leaving the links for the other contacts stored.
                try {
                    ActionConnect connect = new ActionConnect();
                    connect.setAction(action);
                    connect.setContact(contact);
                    connectDao.insert(connect);
                } catch (Exception e) {
                    ErrorReporter.report("ActionManager", e != null ? e.getMessage() : "contact is error!");
                }
            }
        }
    }

    /**
     * Records a single-contact action whose type is an ActionType ordinal stored as a string, with
     * parentId as its action id. When type equals CREATE's ordinal, the last-connect time and type
     * stay untouched, so creating a contact does not count as contacting it.
     */
    public static void recordContactAction(Context context, Contact contact, int type, Long parentId) {

        User user = DataService.getInstance().getUser(context);
        String timestamp = DateUtil2.formatDateTime(new Date());
        Action action = Action.getAction(String.valueOf(type), timestamp, user);
        action.setActionId(parentId);
        if (Constant.Action.ActionType.CREATE.ordinal() != type) {
            contact.setLastConnectTime(System.currentTimeMillis());
            contact.setLastConnectType(Long.valueOf(type));
        }
        ActionManager.getInstance().saveAction(context, contact, action);
        // Runs after the fields are set above so the new last-connect values reach the database.
        MyApplication.getDaoSession(context).getContactDao().update(contact);
    }

    /**
     * Bulk form of recordContactAction: one shared Action is linked to every contact, and nothing
     * is saved at all when the list is null or empty.
     */
    public static void recordContactsAction(Context context, List<Contact> contacts, int type, Long parentId) {
        User user = DataService.getInstance().getUser(context);
        String timestamp = DateUtil.formatDateTime(new Date());
        Action action = Action.getAction(String.valueOf(type), timestamp, user);
        action.setActionId(parentId);
        if (contacts != null && contacts.size() > 0) {
            for (Contact contact : contacts) {
                if (Constant.Action.ActionType.CREATE.ordinal() != type) {
                    contact.setLastConnectTime(System.currentTimeMillis());
                    contact.setLastConnectType(Long.valueOf(type));
                }
            }
            ActionManager.getInstance().saveActionForContacts(context, contacts, action);
            // Writes all modified contacts in a single transaction.
            MyApplication.getDaoSession(context).getContactDao().updateInTx(contacts);
        }
    }

    /**
     * Logs a phone record, schedules a PHONE-type update for just this contact, notifies listeners
     * with code 21, then dials the number with ACTION_CALL. No Action row is written here.
     */
    public void callContact(Context activity, final Contact contact, final String phone) {

        ContactRecordHelper.addPhoneRecord(contact.getNetId().toString());
        
        List<Contact> contacts = new ArrayList<Contact>();
        contacts.add(contact);
        
        DataService.getInstance().updateContactsAsync(contacts,
                 NetConstants.ContactType.PHONE);
        EventNotifier.getInstance().notifyListeners(21, "");

        activity.startActivity(new Intent( Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    /**
     * Same sequence as callContact but with the SMS record, the MSG update type and event code 22,
     * ending in the messaging app rather than a call.
     */
    public void sendSmsToContact(Context activity, Contact contact, String phone, String message) {
        ContactRecordHelper.addSmsRecord(contact.getNetId().toString());
        
        List<Contact> contacts = new ArrayList<Contact>();
        contacts.add(contact);
        
        DataService.getInstance().updateContactsAsync(contacts,
                 NetConstants.ContactType.MSG);
        EventNotifier.getInstance().notifyListeners(22, "");

        if (phone.contains(" ")) {
            phone = phone.replace(" ", "");
        }
        sendSms(activity, phone, message);
    }

    public void sendSmsToContacts(Context activity, List<Contact> contacts, String message) {
        // Runs before the empty-list check below; it already saves nothing for a null or empty
        // list.
        recordContactsAction(activity, contacts, Constant.Action.ActionType.SMS.ordinal(), null);
        if (contacts != null && contacts.size() > 0) {

            ArrayList<String> netIds = new ArrayList<String>();
            for (Contact c : contacts) {
                netIds.add(c.getNetId());
            }
            ContactRecordHelper.addSmsRecords(netIds);

            DataService.getInstance().updateContactsAsync(contacts,
                     NetConstants.ContactType.MSG);
            EventNotifier.getInstance().notifyListeners(22, "");

            StringBuffer strBuffer = new StringBuffer();
            // Every phone of every contact is joined with semicolons into one recipient string,
            // e.g. contacts with phones [a, b] and [c] give "a;b;c".
            for (int i = 0; i < contacts.size(); i++) {

                Contact contact = contacts.get(i);

                List<String> phones = contact.getPhones();
                if (phones != null) {
                    for (String ph : phones) {
                        strBuffer.append(ph);
                        strBuffer.append(";");
                    }
                }
            }
            // Drops the trailing separator; if no contact has phones, the string stays empty and
            // sendSms gets an empty recipient.
            if (strBuffer.length() > 0) {
                strBuffer.deleteCharAt(strBuffer.length() - 1);
            }
            String phone = strBuffer.toString();
            sendSms(activity, phone, message);
        }
    }

    private void sendSms(Context activity, String phone, String message) {
        // Spaces are stripped before building the smsto: URI, and the text goes in the sms_body
        // extra so the messaging app opens with it filled in.
        Uri smsToUri = Uri.parse("smsto:" + (phone.contains(" ") ? phone.replace(" ", "") : phone));
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", message);
        activity.startActivity(intent);
    }

    /**
     * Clears both last-connect fields to null and saves the contact immediately.
     */
    public void resetContactLastConnect(Context activity, Contact contact) {
        contact.setLastConnectTime(null);
        contact.setLastConnectType(null);
        MyApplication.getDaoSession(activity).getContactDao().update(contact);
    }
    
    /**
     * 删除某个联系人所有回访信息
     */
    public void deleteContactActions(Context context ,Contact contact) {
        // The contact's links are read through its own relation, so only actions connected to this
        // contact are visited.
        List<ActionConnect> connectActions = contact.getConnectActions();

        if (connectActions != null && connectActions.size() > 0) {
            ActionConnectDao connectDao = MyApplication.getDaoSession(context).getActionConnectDao();
            ActionDao actionDao = MyApplication.getDaoSession(context).getActionDao();

            for (ActionConnect ac : connectActions) {
                Action as = ac.getAction();
                // 如果不为群发，或者只有该联系人时，可以直接删除
                if (as != null && as.getConnectContacts().size() == 1) {
                    // 删除Action
                    actionDao.delete(as); 
                }
            }
            // 删除联系人对应ActionConnect
            connectDao.deleteInTx(connectActions);  
        }

        // 删除联系人最后联系时间和最后联系方式
        resetContactLastConnect(context ,contact);
    }
}
