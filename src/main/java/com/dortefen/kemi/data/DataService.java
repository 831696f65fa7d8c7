/*
 * Serves as the entry point for local data: the user, contacts, tags, reminds, SMS and the cache
 * of device contacts not yet imported. Some methods call a manager singleton directly on the
 * caller's thread. The load and refresh methods instead wrap an enum key and parameters in a
 * DataCommand and pass it, with a listener, to the inherited execute. Keys from getEnumKey must
 * match the class-name and constant pairs that DataCommand tests. Parameters must follow the slot
 * order that DataCommand reads.
 */
package com.dortefen.kemi.data;

import android.content.Context;

import com.dortefen.kemi.Constant;
import com.dortefen.kemi.data.base.DataExecutor;
import com.dortefen.kemi.net.bean.NetContact;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.Data;
import com.dortefen.kemi.unit.greendb.bean.Remind;
import com.dortefen.kemi.unit.greendb.bean.SMS;
import com.dortefen.kemi.unit.greendb.bean.User;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;

import java.util.Date;
import java.util.List;

public class DataService extends DataExecutor {

    /**
     * Volatile so that double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile DataService instance;

    /**
     * Creates the instance lazily on first use; the lock is taken only while it is still null.
     */
    public static DataService getInstance() {
        if (instance == null) {
            synchronized (DataService.class) {
                if (instance == null) {
                    instance = new DataService();
                }
            }
        }
        return instance;
    }


    // region
    // ***********用户数据服务
    // ***********************************************************************************************************************************************
    public User getUser(Context context) {
        // Callers such as getAllNotes and queryReminds treat a null result as no current user.
        return UserManager.getInstance().getCurrentUser(context);
    }

    public void saveUser(Context context, User user) {
        UserManager.getInstance().saveUser(user, context);
        // Runs only after the save call returns, so the hook sees the stored user.
        DataChangeNotifier.notifyDataChanged(context);
    }

    public void updateContactVersion(Context context, Long contactVersion) {
        UserManager.getInstance().updateContactVersion(context, contactVersion);
    }

    // ***********************************************************************************************************************************************
    // endregion


    // region
    // ***********联系人数据服务
    // ***********************************************************************************************************************************************
    public void loadContacts(Context context, Constant.Contact.DataType type, CallBackEventListener listener) {
        // Passes no params, so DataCommand sees an empty args array and a null query string.
        executeAction(context, DataService.getEnumKey(type), listener);
    }

    public List<Data> getData(String contactID) {
        return ContactDataManager.getInstance().getDataByLocalId(contactID);
    }

    public void reloadContacts(Context context, Constant.Contact.DataType type, CallBackEventListener listener) {
        // Builds exactly the same command as loadContacts.
        executeAction(context, DataService.getEnumKey(type), listener);
    }

    /**
     * 异步更新联系人
     */
    public static void updateContactsAsync(List<Contact> contacts, int actionType) {
        // Each call starts a new thread. The list reference is kept as is and read later on that
        // thread, so changes the caller makes afterwards race with the update.
        new Thread(new ContactListTask(contacts, actionType)).start();
    }

    public Contact getContact(Context context, String objectID) {
        return ContactDataManager.getInstance().findContactByNetId(context, objectID);
    }

    public void importNetContacts(Context context, List<NetContact> netContacts) {
        ContactDataManager.getInstance().saveNetContacts(context, netContacts);
    }

    // ***********************************************************************************************************************************************
    // endregion


    // region
    // ***********标签数据服务
    // ***********************************************************************************************************************************************
    public void loadTags(Context context, Constant.Tag.DataType type, CallBackEventListener listener) {
        // With no params, the tag branch gets a null contact and tag and a code of 0; ALL then
        // asks for the tags of a null contact.
        executeAction(context, DataService.getEnumKey(type), listener);
    }
    // ***********************************************************************************************************************************************
    // endregion


    // region
    // ***********日历数据服务
    // ***********************************************************************************************************************************************
    public void loadRemindsInRange(Context context, Constant.Remind.DataType type, Date start, Date end, CallBackEventListener listener) {
        // Start and end become args[0] and args[1]. COUNT_ACTIVE and REMIND_DATES ignore them, and
        // other types pass them to queryReminds.
        executeAction(context, DataService.getEnumKey(type), listener, start, end);
    }

    public void saveReminds(Context context, List<Remind> reminds) {
        // Runs synchronously on the caller's thread, unlike the executeAction paths.
        RemindManager.getInstance().saveReminds(context, reminds);
    }
    // ***********************************************************************************************************************************************
    // endregion

    // region
    // ***********短信数据服务
    // ***********************************************************************************************************************************************

    public void saveSms(Context context, SMS sms) {
        SmsManager.getInstance().saveSms(context, sms);
    }

    // ***********************************************************************************************************************************************
    // endregion


    // region
    // ***********通讯录缓存服务
    // ***********************************************************************************************************************************************
    public void loadUnimportedContacts(Context context, CallBackEventListener listener) {
        executeAction(context, DataService.getEnumKey(Constant.Contact.DataType.UN_IMPORTED_CACHE), listener);
    }

    public void refreshUnimportedCache(Context context, List<Contact> list, CallBackEventListener listener) {
        // The list lands in args[0], which the contact-operation branch reads as contacts. The
        // result carries no data for this operation.
        executeAction(context, DataService.getEnumKey(Constant.Contact.OperationType.REFRESH_UN_IMPORTED_CASHE), listener, list);
    }

    // ***********************************************************************************************************************************************
    // endregion


    public void executeAction(Context context, String actionName, CallBackEventListener listener, Object... params) {
        // With no params, Java varargs give an empty array rather than null, so DataCommand's args
        // is an empty array.
        execute(true, new DataCommand(this, actionName, params, context), listener);
    }

    /**
     * Builds "binaryClassName#@#NAME", e.g.
     * "com.dortefen.kemi.Constant$Contact$DataType#@#UN_IMPORTED_CACHE". getClass() is used, so an
     * enum constant with its own body would give an anonymous subclass name and match no
     * DataCommand branch.
     */
    public static String getEnumKey(Enum theEnum) {
        return theEnum.getClass().getName() + "#@#" + theEnum.name();
    }

}
