/*
 * Imports device address-book contacts into the local greenDAO database and keeps stored contacts
 * in step with the server and with user edits. loadDeviceContacts scans the contacts provider,
 * skips ids this user already imported from this device, and turns each provider data row into a
 * Data entry. Those entries are staged in localDataCache under the device contact id, and a
 * UnInputContact snapshot of each scanned contact is saved. createContacts later inserts chosen
 * contacts and drains their staged rows, so both calls must reach the same singleton in that
 * order. saveNetContacts merges server records, saveContact persists edits with their data and tag
 * links, and removeContacts deletes a contact after its dependent records.
 */
package com.dortefen.kemi.data;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Relation;
import android.provider.ContactsContract.Groups;
import android.text.TextUtils;
import android.util.Base64;

import com.dortefen.kemi.Constant.Action.ActionType;
import com.dortefen.kemi.Constant.Data.DataType;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.net.bean.KeyValueArray;
import com.dortefen.kemi.net.bean.NetContact;
import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.Data;
import com.dortefen.kemi.unit.greendb.bean.Tag;
import com.dortefen.kemi.unit.greendb.bean.TagConnect;
import com.dortefen.kemi.unit.greendb.bean.UnInputContact;
import com.dortefen.kemi.unit.greendb.bean.User;
import com.dortefen.kemi.unit.greendb.dao.ContactDao;
import com.dortefen.kemi.unit.greendb.dao.DataDao;
import com.dortefen.kemi.unit.greendb.dao.TagConnectDao;
import com.dortefen.kemi.unit.greendb.dao.UnInputContactDao;
import com.dortefen.mislibs.sjbbase.util.DateUtil;
import com.dortefen.mislibs.sjbbase.util.pinyin.PinyinConverter;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ContactDataManager {

    /**
     * Root URI of the contacts provider; each contact's data rows are read by appending
     * "/{id}/data" to it.
     */
    private static final String STR_CONTACTS = "content://com.android.contacts/contacts";

    /**
     * Column names of the provider's data table; the kind of each row is set by its mimetype
     * column.
     */
    private static final String MIME_TYPE = "mimetype";
    /**
     * data1 holds the main value of each row, such as the number, address text, organization name
     * or group row id.
     */
    private static final String DATA = "data1";
    /**
     * For most kinds data2 is the numeric type code and data3 the custom label used when that code
     * means custom.
     */
    private static final String DATA2 = "data2";
    private static final String DATA3 = "data3";
    /**
     * For organization rows data4 is the job title; for IM rows data5 is the protocol code and
     * data6 a custom protocol name.
     */
    private static final String DATA4 = "data4";
    private static final String DATA5 = "data5";
    private static final String DATA6 = "data6";
    /**
     * data15 holds the photo blob of photo rows.
     */
    private static final String DATA15 = "data15";

    /**
     * Provider MIME types matched with equals in loadDeviceContacts to pick a DataType and a
     * label; a row of any other type keeps typeId 0 and an empty name.
     */
    private static final String MIME_ITEM_EMAIL = "vnd.android.cursor.item/email_v2";
    private static final String MIME_ITEM_IM = "vnd.android.cursor.item/im";
    private static final String MIME_ITEM_ADDRESS = "vnd.android.cursor.item/postal-address_v2";
    private static final String MIME_ITEM_PHOTO = "vnd.android.cursor.item/photo";
    private static final String MIME_ITEM_PHONE = "vnd.android.cursor.item/phone_v2";
    private static final String MIME_ITEM_NAME = "vnd.android.cursor.item/name";
    private static final String MIME_ITEM_ORGANIZATION = "vnd.android.cursor.item/organization";
    private static final String MIME_ITEM_NICKNAME = "vnd.android.cursor.item/nickname";
    private static final String MIME_ITEM_GROUP = "vnd.android.cursor.item/group_membership";
    private static final String MIME_ITEM_NOTE = "vnd.android.cursor.item/note";
    private static final String MIME_ITEM_WEBSITE = "vnd.android.cursor.item/website";
    private static final String MIME_ITEM_RELATION = "vnd.android.cursor.item/relation";
    private static final String MIME_ITEM_EVENT = "vnd.android.cursor.item/contact_event";

    /**
     * Lazily created shared instance; the staging cache below lives in it.
     */
    private static ContactDataManager instance;

    /**
     * Staged data rows keyed by device contact id as a string; loadDeviceContacts clears and
     * refills it, and createContacts removes each entry once its rows are inserted.
     */
    private HashMap<String, List<Data>> localDataCache = new LinkedHashMap<>();

    /**
     * Creates the instance inside a class-level lock on the first call; later calls return the
     * same object.
     */
    protected static ContactDataManager getInstance() {
        if (instance == null) {
            synchronized (ContactDataManager.class) {
                if (instance == null) {
                    instance = new ContactDataManager();
                }
            }
        }

        return instance;
    }

    /**
     * Returns null when the id was never staged or createContacts has already consumed it.
     */
    protected List<Data> getDataByLocalId(String id) {
        return localDataCache.get(id);
    }

    /**
     * 查询指定用户关联的联系人
     */
    protected List<Contact> queryUserContacts(Context context, long userId) {
        // Stays null if the query throws, and containsLocalId treats a null list as holding no
        // ids.
        List<Contact> lists = null;

        try {
            // Matches contacts with source 1, this device's IMEI and the given user, which are the
            // rows an earlier device import would have made.
            lists = MyApplication.getDaoSession(context).getContactDao().queryBuilder()
                    .where(ContactDao.Properties.Source.eq(1),
                            ContactDao.Properties.DeviceId.eq(MyApplication.getInstance().getImei()),
                            ContactDao.Properties.UserId.eq(userId)
                    ).list();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return lists;
    }

    /**
     * Linear scan comparing each stored localId string with a provider _id, e.g. "42" matches 42.
     * Null contacts and ids that fail Long.parseLong are skipped, and a null list returns false.
     */
    protected boolean containsLocalId(List<Contact> contacts, int id) {
        if (null != contacts) {
            long localId;
            for (int i = 0; i < contacts.size(); i++) {
                if (contacts.get(i) != null) {
                    try {
                        localId = Long.parseLong(contacts.get(i).getLocalId());
                        if (localId == id)
                            return true;
                    } catch (Exception e) {
                    }
                }
            }
        }
        return false;
    }

    protected List<Contact> filterUserContacts(Context context, long userId, String filter) {
        // The query filters on the user returned by DataService, not on the userId argument.
        User user = DataService.getInstance().getUser(context);
        ContactDao friendDao = MyApplication.getDaoSession(context).getContactDao();
        List<Contact> contacts = null;

        // An empty or null filter returns all of the user's contacts; otherwise every contact is
        // loaded and kept only when Contact.isMatch accepts the filter.
        if (TextUtils.isEmpty(filter)) {
            contacts = friendDao.queryBuilder().where(ContactDao.Properties.UserId.eq(user.getId())).list();
        } else {
            List<Contact> tempContacts = friendDao.queryBuilder().where(ContactDao.Properties.UserId.eq(user.getId())).list();
            contacts = new ArrayList<>();
            for (Contact contact : tempContacts) {
                if (contact.isMatch(filter)) {
                    contacts.add(contact);
                }
            }
        }

        return contacts;
    }

    protected List<Contact> searchContacts(Context context, String keywords) {
        QueryBuilder<Contact> list;

        ContactDao friendDao = MyApplication.getDaoSession(context).getContactDao();
        User user = DataService.getInstance().getUser(context);

        // With no keywords, only contacts that have a last connect time are returned, newest
        // first.
        if (TextUtils.isEmpty(keywords)) {
            list = friendDao.queryBuilder()
                    .where(ContactDao.Properties.LastConnectTime.isNotNull(),
                            ContactDao.Properties.UserId.eq(user.getId()))
                    .orderDesc(ContactDao.Properties.LastConnectTime);

        } else {
            list = friendDao.queryBuilder();
            // Substring match on any of name, phone, full pinyin or short word; the keywords form
            // the LIKE pattern, so % or _ in them act as wildcards.
            list.whereOr(ContactDao.Properties.Name.like("%" + keywords + "%"),
                    ContactDao.Properties.Phone.like("%" + keywords + "%"),
                    ContactDao.Properties.Pinyin.like("%" + keywords + "%"),
                    ContactDao.Properties.ShortWord.like("%" + keywords + "%"));

            // This where is ANDed with the whereOr above, so matches must also have a connect time
            // and belong to the current user.
            list.where(ContactDao.Properties.LastConnectTime.isNotNull(),
                    ContactDao.Properties.UserId.eq(user.getId()));

            list.orderDesc(ContactDao.Properties.LastConnectTime);
        }

        return list.list();
    }

    /**
     * A null contact returns null. Otherwise the contact is saved, its data rows written and
     * removed, its tag links replaced when tags is non-null, and a fresh copy reloaded by id is
     * returned.
     */
    protected Contact saveContact(final Context context, final Contact contact,
                                  List<Data> datas, List<Data> removeDatas,
                                  List<Tag> tags) {
        Contact contac = contact;
        if (null != contac) {
            User user = UserManager.getInstance().getCurrentUser(context);
            ContactDao friendDao = MyApplication.getDaoSession(context).getContactDao();

            // A contact without an id is inserted first so it has a key before data rows and tag
            // links refer to it.
            if (contac.getId() == null) {
                contac.setModification(System.currentTimeMillis());
                contac.setUser(user);
                friendDao.insert(contac);
            }

            DataDao dataDao = MyApplication.getDaoSession(context).getDataDao();
            if (datas != null) {
                if (datas.size() > 0) {
                    for (Data data : datas) {
                        data.setContact(contac);
                    }
                }

                // Rows that already have an id are overwritten and rows without one are inserted.
                dataDao.insertOrReplaceInTx(datas);
            }

            if (removeDatas != null && removeDatas.size() > 0) {
                List<Long> datakeys = new ArrayList<>();
                for (Data data : removeDatas) {
                    // Rows never saved have no id and nothing to delete, so they are left out of
                    // the key list.
                    if (data.getId() != null) {
                        datakeys.add(data.getId());
                    }
                }
                dataDao.deleteByKeyInTx(datakeys);
            }


            // A null tags list leaves existing links untouched; an empty list removes every old
            // link and adds none.
            if (tags != null) {
                List<TagConnect> oldConnectTags = contac.getConnectTags();

                TagConnectDao connectDao = MyApplication.getDaoSession(context).getTagConnectDao();


                // 先删除旧关联
                if (oldConnectTags != null && oldConnectTags.size() > 0) {
                    connectDao.deleteInTx(oldConnectTags);
                }

                // 添加新关联标签
                if (tags != null && tags.size() > 0) {
                    List<TagConnect> newConnectTags = new ArrayList<TagConnect>();
                    for (Tag tag : tags) {
                        TagConnect connect = new TagConnect();
                        connect.setTag(tag);
                        connect.setContact(contac);
                        newConnectTags.add(connect);
                    }

                    connectDao.insertOrReplaceInTx(newConnectTags);
                }
            }

            // 更新数据
            friendDao.update(contac);

            // Reloads the row by id so the caller gets the stored state; if nothing is found the
            // passed object is returned.
            List<Contact> tempContacts = friendDao.queryBuilder().where(ContactDao.Properties.Id.eq(contac.getId())).list();
            if (tempContacts != null && tempContacts.size() > 0) {
                contac = tempContacts.get(0);
            }
        }

        return contac;
    }

    /**
     * Returns the first of the current user's contacts with this net id, or null when none match.
     */
    protected Contact findContactByNetId(Context context, String netId) {
        ContactDao friendDao = MyApplication.getDaoSession(context).getContactDao();
        User user = DataService.getInstance().getUser(context);

        List<Contact> list = friendDao.queryBuilder()
                .where(ContactDao.Properties.UserId.eq(user.getId()),
                        ContactDao.Properties.NetId.eq(netId))
                .list();

        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * For each non-null server record, the local contact with the same user and net id is found. A
     * DELETED status removes it, or skips the record when nothing matches. A live record updates
     * the match or creates a new contact. The contact's data rows are then rebuilt from the
     * record's phone numbers and extra info, so server data replaces the local rows on every sync.
     */
    protected void saveNetContacts(final Context context,
    							   final List<NetContact> contacts) {
        if (null != contacts && !contacts.isEmpty()) {
            final User user = UserManager.getInstance().getCurrentUser(context);

            final ContactDao friendDao = MyApplication.getDaoSession(context).getContactDao();
            for (NetContact contact : contacts) {
                if (null != contact) {
                    // 要保存的联系人
                    Contact fri = null;

                    // 是否已经存在
                    boolean exist = false;

                    // 按网络联系人id查询本地联系人
                    List<Contact> tempContacts = friendDao.queryBuilder()
                            .where(ContactDao.Properties.UserId.eq(user.getId()),
                            ContactDao.Properties.NetId.eq(Long.valueOf(contact.contactId)))
                            .list();

                    if (tempContacts != null && !tempContacts.isEmpty()) {// 存在则更新数据

                        if (NetConstants.DataStatus.DELETED.equals(contact.dataStatus)) { // 后台已经删除了的客户，所以此次需要将该客户进行删除
                            // Removes every local match along with its tags, reminds, notes,
                            // actions and data rows.
                            removeContacts(context, tempContacts);
                            continue;
                        }

                        // Only the first match is updated when several share the net id.
                        fri = tempContacts.get(0);
                        exist = true;

                        // 清除关联数据
                        List<Data> datas = fri.getData();
                        if (datas != null && datas.size() > 0) {
                            // Old rows are dropped because phone and custom rows are inserted
                            // again below; without this each sync would duplicate them.
                            MyApplication.getDaoSession(context).getDataDao().deleteInTx(datas);
                        }

                    } else {
                        if (NetConstants.DataStatus.DELETED.equals(contact.dataStatus)) {
                            continue;
                        }
                        fri = new Contact();
                    }

                    fri.setName(contact.contactName);
                    fri.setCompany(contact.company);
                    fri.setPosition(contact.positions);

                    fri.setPinyin(contact.cnquanpin);
                    fri.setShortWord(contact.cnjianpin);
                    fri.setAddress(contact.addr);

                    fri.setNetId(String.valueOf(contact.contactId));
                    // Connect type and time are only overwritten when the server sends a time, so
                    // an updated contact otherwise keeps its local values.
                    if (null != contact.lastContactTime) {
                        fri.setLastConnectType((long) contact.lastContactType);
                        fri.setLastConnectTime(DateUtil.parseDateTime(contact.lastContactTime).getTime());
                    }

                    fri.setUser(user);

                    // 设置本地联系人对应id
                    fri.setLocalId(contact.deviceDbId);
                    // 设置来源和设备id
                    fri.setDeviceId(contact.deviceId);
                    // A record carrying a device database id is marked as a phone-sourced contact;
                    // one without is given source "0".
                    if (!TextUtils.isEmpty(contact.deviceDbId)) {
                        fri.setSource(NetConstants.ContactSource.PHONE);
                    } else {
                        fri.setSource(String.valueOf(0));
                    }

                    if (exist) {
                        friendDao.update(fri);
                    } else {
                        friendDao.insert(fri);
                        // Reloads the new row from the database before data rows are attached to
                        // it.
                        fri.refresh();
                    }

                    DataDao dataDao = MyApplication.getDaoSession(context).getDataDao();
                    if (contact.phoneNos != null && !contact.phoneNos.isEmpty()) { // 如果传递的手机号不为空
                        for (String phone : contact.phoneNos) {
                            // Empty numbers are skipped; each remaining number becomes a
                            // Phone-type row labelled with the phone_number string.
                            if (!TextUtils.isEmpty(phone)) {
                                Data data = new Data();
                                data.setTypeId((long) DataType.Phone.ordinal());
                                data.setName(context.getString(R.string.phone_number));
                                data.setValue(phone);
                                data.setContact(fri);
                                dataDao.insert(data);
                                data.refresh();
                            }
                        }
                    }

                    if (contact.otherInfo != null && !contact.otherInfo.isEmpty()) {
                        for (KeyValueArray info : contact.otherInfo) {
                            String key = info.key;
                            // Entries with an empty key or a null value list are skipped. Each
                            // value in a list becomes its own Custom-type row named by the key, so
                            // key "QQ" with two values gives two rows.
                            if (!TextUtils.isEmpty(key)) {
                                List<String> values = info.value;
                                if (values != null) {
                                    for (String value : values) {
                                        Data data = new Data();
                                        data.setTypeId((long) DataType.Custom.ordinal());
                                        data.setName(key);
                                        data.setValue(value);
                                        data.setContact(fri);
                                        dataDao.insert(data);
                                        data.refresh();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null contact. Type ids are stored as DataType ordinals, so reordering
     * that enum would change how stored rows are read.
     */
    protected List<Data> getDataByType(Context context, DataType type, Contact contact) {
        List<Data> datas = null;
        DataDao dataDao = MyApplication.getDaoSession(context).getDataDao();
        if (contact == null) {
            return null;
        }
        switch (type) {
            case ALL:
                // resetData drops the cached to-many list so getData reads the contact's rows from
                // the database again.
                contact.resetData();
                datas = contact.getData();
                break;
            default:
                datas = dataDao.queryBuilder().where(DataDao.Properties.TypeId.eq(type.ordinal()),
                        DataDao.Properties.ContactId.eq(contact.getId()))
                        .list();
                break;
        }
        return datas;
    }

    /**
     * 手动更新联系人的最后联系时间和联系方式
     */
    void updateLastConnectTime(List<Contact> contacts, int connectType) {
        // Uses the application context, so it can be called without an Activity.
        Context context = MyApplication.getInstance();
        ContactDao cDao = MyApplication.getDaoSession(context).getContactDao();
        Contact tmpContact;
        for (Contact contact : contacts) {
            Long id = contact.getId();
            // An unsaved contact is looked up by its net id and a saved one by its id; contacts
            // found by neither are skipped.
            if (id == null) {
                tmpContact = DataService.getInstance().getContact(context, contact.getNetId());
            } else {
                tmpContact = Contact.findContact(id);
            }
            if (tmpContact != null) {
                tmpContact.setLastConnectTime(System.currentTimeMillis());
                tmpContact.setLastConnectType((long)connectType);
                // Each contact is written in its own transaction, stamped with the current time
                // and the given connect type.
                cDao.updateInTx(tmpContact);
            }
        }
    }

    /**
     * Each contact is inserted before its action is recorded and before staged rows are attached,
     * since both need its generated id.
     */
    protected void createContacts(final Context context, final List<Contact> contacts) {
        User user = DataService.getInstance().getUser(context);
        ContactDao dao = MyApplication.getDaoSession(context).getContactDao();
        for (Contact contact : contacts) {
            contact.setUser(user);
            dao.insert(contact);
            ActionManager.getInstance().recordContactAction(context, contact,
                    ActionType.CREATE.ordinal(), 0L);
            // Staged rows come from the latest loadDeviceContacts run; a contact whose local id
            // was not staged gets no rows.
            List<Data> data = localDataCache.get(contact.getLocalId());
            if (data != null && data.size() > 0) {
                for (Data da : data) {
                    da.setContact(contact);
                }

                MyApplication.getDaoSession(context).getDataDao().insertInTx(data);
                // Removing the entry stops a second create of the same local id from inserting the
                // rows again.
                localDataCache.remove(contact.getLocalId());
            }
        }
    }

    protected void updateContacts(final Context context, final List<Contact> contacts) {
        ContactDao friDao = MyApplication.getDaoSession(context).getContactDao();
        // Writes all given contacts in a single transaction.
        friDao.updateInTx(contacts);
    }

    /**
     * Related tags, reminds, notes, actions and data go first, then the contacts themselves.
     */
    protected void removeContacts(final Context context, final List<Contact> contacts) {
        ContactDao friDao = MyApplication.getDaoSession(context).getContactDao();
        DataDao dataDao = MyApplication.getDaoSession(context).getDataDao();

        // Each contact's dependent records are removed first, one contact at a time.
        if (contacts != null && contacts.size() > 0) {
            // 先删除标签关联
            for (Contact contact : contacts) {
                ContactTagManager.getInstance().deleteContactTags(context, contact);

                RemindManager.getInstance().removeContactReminds(context, contact);

                NoteManager.getInstance().removeContactNotes(context, contact);

                ActionManager.getInstance().deleteContactActions(context, contact);

                // 再删除联系人关联数据
                dataDao.deleteInTx(contact.getData());
            }
        }

        // Contacts are deleted last, after the records that reference them.
        friDao.deleteInTx(contacts);
    }

    /**
     * A device contact whose _id is already stored as an imported localId is skipped. Each other
     * contact is built from its provider rows, its rows are staged in localDataCache, and a
     * UnInputContact is collected. A contact with no phone number is dropped from the returned
     * list. When the provider cursor is null, the cache stays empty and the UnInputContact table
     * is left as it was.
     */
    protected List<Contact> loadDeviceContacts(Context context) {
        Resources r = context.getResources();

        // 本地暂存
        localDataCache.clear();

        User user = UserManager.getInstance().getCurrentUser(context);

        List<Contact> contacts = new ArrayList<>();
        List<UnInputContact> unInputContacts = new ArrayList<>();
        List<Contact> existContacts = null;

        // With no current user nothing counts as imported, so every device contact is scanned.
        if (user != null) {
            existContacts = queryUserContacts(context, user.getId());
        }

        // 获取contracts信息
        Uri uri = Uri.parse(STR_CONTACTS);
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int contactId = cursor.getInt(cursor.getColumnIndex("_id"));

                // 不存在才添加
                if (!containsLocalId(existContacts, contactId)) {
                    // 查询联系人数据
                    Uri dataUri = Uri.parse(STR_CONTACTS + "/" + contactId
                            + "/data");
                    Cursor datasCursor = resolver.query(dataUri, null, null,
                            null, null);

                    Contact contact = new Contact();
                    contact.setLocalId(contactId + "");
                    contact.setSource(NetConstants.ContactSource.PHONE);
                    contact.setDeviceId(MyApplication.getInstance().getImei());
                    contact.setPhones(new ArrayList<String>());
                    // Added now and removed after its rows are read if no phone was found.
                    contacts.add(contact);

                    List<Data> datas = new ArrayList<>();
                    // Rows are handled one at a time; an error on one row is caught below and only
                    // that row is lost.
                    while (datasCursor.moveToNext()) {
                        Data data = new Data();
                        try {
                            String mimeType = datasCursor.getString(datasCursor.getColumnIndex(MIME_TYPE)); // 类型
                            String value = datasCursor.getString(datasCursor.getColumnIndex(DATA));

                            String data2 = datasCursor.getString(datasCursor.getColumnIndex(DATA2));
                            String data3 = datasCursor.getString(datasCursor.getColumnIndex(DATA3));
                            String data4 = datasCursor.getString(datasCursor.getColumnIndex(DATA4));
                            String data5 = datasCursor.getString(datasCursor.getColumnIndex(DATA5));
                            String data6 = datasCursor.getString(datasCursor.getColumnIndex(DATA6));
                            byte[] image = datasCursor.getBlob(datasCursor.getColumnIndex(DATA15));

                            String key = "";
                            long typeId = 0L;

                            // All spaces are removed from every kind of value, so "123 456"
                            // becomes "123456" and a name such as "Anna Lee" becomes "AnnaLee".
                            if (value != null) {
                                value = value.replace(" ", "");
                            }

                            // 根据类型分别处理
                            if (MIME_ITEM_EMAIL.equals(mimeType)) {
                                // Integer.parseInt throws on a null or non-numeric type code,
                                // which sends the row to the catch block and skips it.
                                key = android.provider.ContactsContract.CommonDataKinds.Email.getTypeLabel(
                                        r, Integer.parseInt(data2), data3).toString();
                                typeId = DataType.Email.ordinal();
                            } else if (MIME_ITEM_IM.equals(mimeType)) {
                                key = Im.getProtocolLabel(
                                        r,
                                        Integer.parseInt(data5),
                                        data6).toString();
                                typeId = DataType.IM.ordinal();
                            } else if (MIME_ITEM_ADDRESS.equals(mimeType)) {
                                // The first address row fills the contact's address field; every
                                // address row is still kept as Data.
                                if (TextUtils.isEmpty(contact.getAddress())) {
                                    contact.setAddress(value);
                                }

                                key = android.provider.ContactsContract.CommonDataKinds.StructuredPostal
                                        .getTypeLabel(r, Integer.parseInt(data2),
                                                data3).toString();
                                typeId = DataType.Address.ordinal();

                            } else if (MIME_ITEM_PHOTO.equals(mimeType)) {
                                // Photo bytes are stored as Base64 on a single line; a null blob
                                // gives an empty value.
                                value = image != null ? Base64.encodeToString(image, Base64.NO_WRAP) : "";
                                key = "photo";
                                typeId = DataType.Photo.ordinal();
                            } else if (MIME_ITEM_PHONE.equals(mimeType)) {
                                // 联系人单个手机信息
                                contact.getPhones().add(value);

                                // 只需要用第一个手机号码即可
                                if (TextUtils.isEmpty(contact.getPhone())) {
                                    contact.setPhone(value);
                                }

                                key = Phone.getTypeLabel(r, Integer.parseInt(data2), data3).toString();

                                typeId = DataType.Phone.ordinal();
                            } else if (MIME_ITEM_NAME.equals(mimeType)) {
                                // Only the first name row sets the name and its pinyin; later name
                                // rows are kept only as data.
                                if (TextUtils.isEmpty(contact.getName())) {
                                    // 取第一个名
                                    contact.setName(value);

                                    if (!TextUtils.isEmpty(value) && value.length() > 0) {
                                        // 获取拼音
                                        StringBuffer pinyinBuffer = new StringBuffer();
                                        StringBuffer preChar = new StringBuffer();
                                        char[] chars = value.toCharArray();
                                        // Characters with an empty pinyin are skipped. The full
                                        // pinyin is concatenated and the first letter of each part
                                        // is kept, so parts "li" and "ming" give "liming" and
                                        // "lm".
                                        for (char ch : chars) {
                                            String pinyin = PinyinConverter.toPinyin(ch);
                                            if (!TextUtils.isEmpty(pinyin)) {
                                                pinyinBuffer.append(pinyin);
                                                preChar.append(pinyin.substring(0, 1));
                                            }
                                        }

                                        contact.setPinyin(pinyinBuffer
                                                .toString());
                                        contact.setShortWord(preChar.toString());
                                    }
                                }

                                key = "name";
                                typeId = DataType.Name.ordinal();
                            } else if (MIME_ITEM_ORGANIZATION.equals(mimeType)) {
                                // 公司和职位
                                key = Organization.getTypeLabel(r, Integer.parseInt(data2), data3).toString();

                                // The first organization row sets the company and the first
                                // non-empty title sets the position.
                                if (TextUtils.isEmpty(contact.getCompany())) {
                                    contact.setCompany(value);
                                }

                                // 职位
                                if (!TextUtils.isEmpty(data4)) {
                                    if (TextUtils.isEmpty(contact.getPosition())) {
                                        contact.setPosition(data4);
                                    }

                                    // A non-empty title also becomes its own Position row, added
                                    // before this organization row.
                                    Data da = new Data();
                                    da.setValue(data4);
                                    da.setName("position");
                                    da.setTypeId((long) DataType.Position.ordinal());
                                    datas.add(da);
                                }

                                typeId = DataType.Organization.ordinal();
                            } else if (MIME_ITEM_NICKNAME.equals(mimeType)) {
                                key = "nickname";
                                typeId = DataType.Nickname.ordinal();
                            } else if (MIME_ITEM_GROUP.equals(mimeType)) {
                                // The membership row stores a group row id, which is replaced by
                                // that group's title. If no group matches, the id itself is
                                // stored.
                                String groupid = value;
                                Cursor mCursors = resolver.query(
                                        Groups.CONTENT_URI,
                                        new String[]{Groups.TITLE},
                                        "_id = ?", new String[]{groupid}, null);
                                while (mCursors.moveToNext()) {
                                    try {
                                        value = mCursors.getString(0);
                                    } catch (Exception exception) {
                                    }
                                }

                                mCursors.close();

                                key = "group";
                                typeId = DataType.Group.ordinal();
                            } else if (MIME_ITEM_NOTE.equals(mimeType)) {
                                key = "note";
                                typeId = DataType.Note.ordinal();
                            } else if (MIME_ITEM_WEBSITE.equals(mimeType)) {
                                key = "web";
                                typeId = DataType.Website.ordinal();
                            } else if (MIME_ITEM_RELATION.equals(mimeType)) {
                                key = Relation.getTypeLabel(r, Integer.parseInt(data2), data3).toString();
                                typeId = DataType.Relation.ordinal();
                            } else if (MIME_ITEM_EVENT.equals(mimeType)) {
                                // The API 21 check gates Event.getTypeLabel; older systems get the
                                // fixed key "event".
                                if (android.os.Build.VERSION.SDK_INT >= 21) {
                                    key = Event.getTypeLabel(r, Integer.parseInt(data2), data3).toString();
                                } else {
                                    key = "event";
                                }

                                typeId = DataType.Event.ordinal();
                            }

                            data.setTypeId(typeId);
                            data.setValue(value);
                            data.setName(key.toString());
                            datas.add(data);
                        } catch (Exception e) {
                            if (e != null) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Without a phone the contact leaves the result; with a phone but no name, the
                    // phone is used as the name.
                    if (TextUtils.isEmpty(contact.getPhone())) {
                        contacts.remove(contact);
                    } else if (TextUtils.isEmpty(contact.getName())) {
                        contact.setName(contact.getPhone());
                    }

                    // 添加生日
                    Data data = new Data();
                    data.setTypeId((long) DataType.Birthday.ordinal());
                    data.setValue("");
                    data.setName("生日");
                    datas.add(data);

                    // 保存
                    localDataCache.put(contact.getLocalId(), datas);
                    unInputContacts.add(new UnInputContact(contact));

                    datasCursor.close();
                }
            }

            cursor.close();

            UnInputContactDao unInputContactDao = MyApplication.getDaoSession(context).getUnInputContactDao();

            // 删除之前的数据
            unInputContactDao.deleteAll();
            unInputContactDao.insertOrReplaceInTx(unInputContacts);
        }

        return contacts;
    }

    protected List<Contact> loadUnInputContacts(Context context) {
        UnInputContactDao unInputContactDao = MyApplication.getDaoSession(context).getUnInputContactDao();
        // Snapshots are returned as Contact objects sorted by pinyin, ascending.
        List<UnInputContact> unInputContacts = unInputContactDao.queryBuilder().orderAsc(UnInputContactDao.Properties.Pinyin).list();

        ArrayList<Contact> contacts = new ArrayList<>();
        for (UnInputContact unInput : unInputContacts) {
            contacts.add(unInput.toContact());
        }

        return contacts;
    }

    /**
     * Replaces the whole table with the given contacts, inserting them one at a time.
     */
    protected void saveUnInputContacts(Context context, List<Contact> contacts) {
        UnInputContactDao unInputContactDao = MyApplication.getDaoSession(context).getUnInputContactDao();
        unInputContactDao.deleteAll();

        for (Contact contact : contacts) {
            unInputContactDao.insert(new UnInputContact(contact));
        }
    }

    /**
     * 是否存在手机号码
     */
    protected boolean hasDevicePhoneNumber(Context context) {
        // Applies the same already-imported check as loadDeviceContacts, then looks for a phone
        // row in the contacts that remain.
        User user = UserManager.getInstance().getCurrentUser(context);
        List<Contact> existContacts = null;

        if (user != null) {
            existContacts = queryUserContacts(context, user.getId());
        }

        // 获取contracts信息
        Uri uri = Uri.parse(STR_CONTACTS);
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int contactId = cursor.getInt(cursor.getColumnIndex("_id"));

                // 只检查尚未导入的联系人
                if (!containsLocalId(existContacts, contactId)) {
                    // 查询联系人数据
                    Uri dataUri = Uri.parse(STR_CONTACTS + "/" + contactId
                            + "/data");
                    Cursor datasCursor = resolver.query(dataUri, null, null, null, null);

                    while (datasCursor.moveToNext()) {
                        try {
                            String mimeType = datasCursor.getString(datasCursor.getColumnIndex(MIME_TYPE)); // 类型
                            String value = datasCursor.getString(datasCursor.getColumnIndex(DATA));

                            // The first non-empty phone value ends the scan; both cursors are
                            // closed before returning true.
                            if (MIME_ITEM_PHONE.equals(mimeType)) {
                                // 联系人单个手机信息
                                if (!TextUtils.isEmpty(value)) {
                                    datasCursor.close();
                                    cursor.close();
                                    return true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Each contact's data cursor is closed before the next contact is read.
                    datasCursor.close();
                }
            }

            cursor.close();
        }

        // Also returned when the provider cursor is null or no contact left to import has a phone
        // row.
        return false;
    }

}
