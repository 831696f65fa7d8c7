/*
 * Exercises DataService against a real database, with the app's static session, application and
 * user reset before each test. Each request goes through executeAction with an enum key. It runs
 * as an AsyncTask whose executor runs work directly, and its callback data is collected once the
 * main looper has idled; the run helper wraps this sequence. setUp clears the statics and then
 * saves and reads back a user before any test body runs. reopen drops only the cached session, so
 * later reads come from the database rather than from entities already in memory. FakeContacts is
 * registered as the device's contacts provider for the import test.
 */
package com.dortefen.kemi.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.dortefen.kemi.AppSystem;
import com.dortefen.kemi.Constant;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.net.bean.NetContact;
import com.dortefen.kemi.unit.greendb.bean.Action;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.Data;
import com.dortefen.kemi.unit.greendb.bean.Note;
import com.dortefen.kemi.unit.greendb.bean.Remind;
import com.dortefen.kemi.unit.greendb.bean.Tag;
import com.dortefen.kemi.unit.greendb.bean.User;
import com.dortefen.kemi.unit.greendb.dao.DaoSession;
import com.dortefen.mislibs.sjbbase.util.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The local data layer as the screens call it: DataService keys run on the async task and answer
 * through CallBackEventListener.onEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {

    private Application app;
    private DataService service;
    /**
     * The user saved in setUp, read back so that its generated database id is known for loading
     * the row by key later.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The app keeps its database session, application and user in statics; each test starts
        // with its own database.
        setStatic(AppSystem.class, "instance", null);
        setStatic(AppSystem.class, "daoMaster", null);
        setStatic(AppSystem.class, "daoSession", null);
        // MyApplication's static instance points at Robolectric's application, so static lookups
        // reach the same context the tests pass in.
        setStatic(MyApplication.class, "instance", app);
        setStatic(UserManager.class, "currentUser", null);
        // With Runnable::run as the executor, each task's background work runs on the calling
        // thread; only the result delivery waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The permission and a fixed device id are in place before saveUser, so any device-id read
        // during sign-in sees a set value.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("dev-1");
        service = DataService.getInstance();
        User u = new User();
        u.setName("13800000000");
        u.setPassword("secret");
        service.saveUser(app, u);
        user = service.getUser(app);
    }

    @After
    public void tearDown() {
        // The database is closed at the end so the next test, which builds a new session, does not
        // share this open handle.
        session().getDatabase().close();
    }

    @Test
    public void netContactsAreInsertedUpdatedAndDeletedByNetId() throws Exception {
        NetContact a = net(1, "张三", "13900000001");
        NetContact b = net(2, "李四", "13900000002");
        // Net contacts are looked up by their contactId as a string, so getContact with "1" finds
        // the contact made by net(1, ...).
        service.importNetContacts(app, Arrays.asList(a, b));
        assertEquals("张三", service.getContact(app, "1").getName());

        a.contactName = "张三丰";
        a.lastContactTime = "2016-02-03 10:20:30";
        // A re-import with dataStatus "2" removes that contact, as the assertNull below shows. The
        // other contact is updated in place because it keeps the same contactId.
        b.dataStatus = "2";
        service.importNetContacts(app, Arrays.asList(a, b));
        // The session is reopened so the assertions read rows from the database, not entities
        // cached in the old session.
        reopen();
        Contact c = service.getContact(app, "1");
        assertEquals("张三丰", c.getName());
        assertEquals(1, c.getPhones().size());
        assertEquals("13900000001", c.getPhones().get(0));
        // lastContactTime arrives as date-time text and is stored as epoch millis. The expected
        // value is parsed with the same DateUtil, so both sides use one parse.
        assertEquals(DateUtil.parseDateTime("2016-02-03 10:20:30").getTime(), (long) c.getLastConnectTime());
        assertNull(service.getContact(app, "2"));

        service.updateContactVersion(app, 7L);
        // The user row is loaded by id, so the check reads the stored contact version rather than
        // an in-memory copy.
        assertEquals(Long.valueOf(7L), session().getUserDao().load(user.getId()).getContactVersion());
    }

    @Test
    public void clientListIsFilteredByNamePinyinAndPhone() {
        service.importNetContacts(app, Arrays.asList(net(1, "张三", "13900000001"), net(2, "李四", "13900000002")));
        assertEquals(2, names(run(Constant.Contact.DataType.ALL_APP_DB)).size());
        // Three filter kinds are checked. A name substring matches. Upper-case "ZHANG" matches the
        // quanpin "zhangsan", so case is ignored. A phone substring matches: "0002" occurs in
        // 13900000002 only.
        assertEquals(Arrays.asList("李四"), names(run(Constant.Contact.DataType.ALL_APP_DB, "李")));
        assertEquals(Arrays.asList("张三"), names(run(Constant.Contact.DataType.ALL_APP_DB, "ZHANG")));
        assertEquals(Arrays.asList("李四"), names(run(Constant.Contact.DataType.ALL_APP_DB, "0002")));
    }

    @Test
    public void removingClientCascadesToTagsRemindsNotesAndActions() throws Exception {
        service.importNetContacts(app, Arrays.asList(net(1, "张三", "13900000001"), net(2, "李四", "13900000002")));
        Contact a = service.getContact(app, "1");
        Contact b = service.getContact(app, "2");
        Tag own = tag("own");
        Tag shared = tag("shared");
        // The meaning of the trailing 0 argument is not shown here. Both tags go to the first
        // client, so the ALL query scoped to that client returns 2.
        run(Constant.Tag.DataType.INSERT, a, own, 0);
        run(Constant.Tag.DataType.INSERT, a, shared, 0);
        assertEquals(2, ((List<?>) run(Constant.Tag.DataType.ALL, a)).size());
        // Saving the second client with the shared tag links that tag to two clients. This is why
        // deleting the first client must keep it.
        run(Constant.Contact.OperationType.SAVE_CONTACT, null, b, null, null, list(shared));
        Remind remind = remind(new Date(System.currentTimeMillis() + 3600000L));
        // The remind is an hour ahead and is linked to the first client only.
        run(Constant.Remind.OperationType.INSERT, remind, list(a), 0);
        Note note = new Note();
        note.setContent("visited");
        run(Constant.Note.OperationType.INSERT, note, null, list(a));
        // One SMS action is recorded for both clients, so deleting one client must leave the
        // action in place with the other client.
        ActionManager.recordContactsAction(app, list(a, b), Constant.Action.ActionType.SMS.ordinal(), null);

        reopen();
        // The contact is fetched after reopen, so DELETE works from its relations as stored and
        // not from cached lists.
        run(Constant.Contact.OperationType.DELETE, list(service.getContact(app, "1")));

        reopen();
        assertNull(service.getContact(app, "1"));
        List<Tag> tags = (List<Tag>) run(Constant.Tag.DataType.ALL);
        // Only the shared tag survives; the tag linked to just the deleted client is removed with
        // it.
        assertEquals(1, tags.size());
        assertEquals("shared", tags.get(0).getValue());
        assertEquals(1, tags.get(0).getConnectContacts().size());
        // The remind is not removed but flagged deleted. The ALL query with null bounds then
        // returns nothing, so flagged reminds are excluded.
        assertTrue(session().getRemindDao().load(remind.getId()).getIsDelete());
        assertEquals(0, ((List<?>) run(Constant.Remind.DataType.ALL, null, null)).size());
        assertEquals(0, session().getNoteDao().loadAll().size());
        List<Action> actions = session().getActionDao().loadAll();
        assertEquals(1, actions.size());
        assertEquals(1, actions.get(0).getConnectContacts().size());
        assertEquals(1, session().getDataDao().loadAll().size());
    }

    @Test
    public void remindsAreQueriedForARange() {
        long now = System.currentTimeMillis();
        Remind due = remind(new Date(now + 60000L));
        // Three days ahead, so it lies outside the one-day window used below.
        Remind later = remind(new Date(now + 86400000L * 3));
        Remind done = remind(new Date(now + 120000L));
        done.setIsComplete(true);
        // Reminds are inserted out of time order. The queries return them by remind time: the due
        // one at +1 minute before the done one at +2 minutes.
        for (Remind r : list(later, done, due)) {
            run(Constant.Remind.OperationType.INSERT, r, null, 0);
        }
        Date start = new Date(now), end = new Date(now + 86400000L);
        // AllNeedRemind leaves out the completed remind, while ALL keeps it; both exclude the one
        // three days ahead.
        assertEquals(list(due.getId()), ids(run(Constant.Remind.DataType.AllNeedRemind, start, end)));
        assertEquals(list(due.getId(), done.getId()), ids(run(Constant.Remind.DataType.ALL, start, end)));

        Object[] got = new Object[2];
        // With null bounds the result includes the remind three days ahead but still leaves out
        // the completed one. The action string is the key's name.
        service.loadRemindsInRange(app, Constant.Remind.DataType.AllNeedRemind, null, null,
                (action, code, data, extras) -> { got[0] = action; got[1] = data; });
        // The callback is delivered through the main looper, so got stays empty until the looper
        // idles.
        idle();
        assertEquals("AllNeedRemind", got[0]);
        assertEquals(list(due.getId(), later.getId()), ids(got[1]));
    }

    @Test
    public void oneSmsActionIsRecordedForSeveralClients() throws Exception {
        service.importNetContacts(app, Arrays.asList(net(1, "张三", "13900000001"), net(2, "李四", "13900000002")));
        // Taken before recording, so each stored last-connect time can be bounded from below.
        long before = System.currentTimeMillis();
        ActionManager.recordContactsAction(app, list(service.getContact(app, "1"), service.getContact(app, "2")),
                Constant.Action.ActionType.SMS.ordinal(), null);

        reopen();
        List<Action> actions = session().getActionDao().loadAll();
        assertEquals(1, actions.size());
        // The action's type is stored as the ordinal in text form, while each contact's last
        // connect type is a Long of the same ordinal.
        assertEquals(String.valueOf(Constant.Action.ActionType.SMS.ordinal()), actions.get(0).getType());
        assertEquals(2, actions.get(0).getConnectContacts().size());
        for (String netId : list("1", "2")) {
            Contact c = service.getContact(app, netId);
            assertTrue(c.getLastConnectTime() >= before);
            assertEquals(Long.valueOf(Constant.Action.ActionType.SMS.ordinal()), c.getLastConnectType());
        }
        // The recent list holds contacted clients, searched by name, phone, pinyin or short word.
        assertEquals(Arrays.asList("张三"), names(run(Constant.Contact.DataType.RECENT, "zhang")));
    }

    @Test
    public void deviceContactsAreReadSkippingImportedOnes() {
        // Registers FakeContacts under the contacts authority, so ContactsContract URIs resolve to
        // it for the rest of the test.
        Robolectric.setupContentProvider(FakeContacts.class, "com.android.contacts");
        insert(5, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "张三", null);
        // The number has spaces here but is expected back as "13900000005", so spaces are stripped
        // on import.
        insert(5, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "139 0000 0005", "2");
        ContentValues photo = new ContentValues();
        photo.put("contact_id", "5");
        photo.put("mimetype", ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        photo.put("data15", new byte[] {1, 2, 3});
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, photo);
        // This contact has a name but no phone row and does not appear in the found list.
        insert(6, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "无号码", null);
        insert(7, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "13900000007", "2");
        NetContact imported = net(9, "王五", "13900000007");
        // This device contact's id matches an already imported net contact's deviceDbId, so the
        // device contact is skipped.
        imported.deviceDbId = "7";
        service.importNetContacts(app, list(imported));
        assertTrue((Boolean) run(Constant.Contact.DataType.HAS_UN_IMPORT));

        List<Contact> found = (List<Contact>) run(Constant.Contact.DataType.UN_IMPORT_CONTACTS);
        assertEquals(1, found.size());
        Contact c = found.get(0);
        assertEquals("张三", c.getName());
        // The full pinyin and the initials are derived from the device name.
        assertEquals("zhangsan", c.getPinyin());
        assertEquals("zs", c.getShortWord());
        assertEquals("13900000005", c.getPhone());
        // The photo row keeps the picture's bytes.
        String picture = null;
        for (Data d : service.getData("5")) {
            if ("photo".equals(d.getName())) picture = d.getValue();
        }
        // The expected value is the Base64 form of the three bytes inserted above.
        assertEquals("AQID", picture);
        assertEquals(2, names(run(Constant.Contact.DataType.UN_IMPORTED_CACHE)).size());

        // The cache holds two entries before the refresh and only the given one after it, so the
        // refresh replaces the cached list.
        service.refreshUnimportedCache(app, found, null);
        idle();
        assertEquals(Arrays.asList("张三"), names(run(Constant.Contact.DataType.UN_IMPORTED_CACHE)));
        run(Constant.Contact.OperationType.INSERT, found);
        assertFalse((Boolean) run(Constant.Contact.DataType.HAS_UN_IMPORT));
        // After the insert, the app database holds the device contact plus the one imported net
        // contact, which makes 2.
        assertEquals(2, ((List<?>) run(Constant.Contact.DataType.ALL_APP_DB)).size());
    }

    /** Test stand-in for the device's Contacts provider: rows inserted by the test. */
    public static class FakeContacts extends ContentProvider {
        /**
         * The columns a data query returns, in this order. Each value comes from the inserted
         * ContentValues and is null where a row lacks that column.
         */
        private static final String[] DATA_COLUMNS = {"contact_id", "mimetype", "data1", "data2", "data3",
                "data4", "data5", "data6", "data15"};
        /**
         * Every insert lands here in arrival order, whatever URI it used.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            List<String> path = uri.getPathSegments();
            // A single-segment "contacts" path yields each distinct contact_id once, in first-seen
            // order, under an _id column.
            if (path.size() == 1 && "contacts".equals(path.get(0))) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
                List<String> ids = new ArrayList<>();
                for (ContentValues row : rows) {
                    if (!ids.contains(row.getAsString("contact_id"))) {
                        ids.add(row.getAsString("contact_id"));
                        cursor.addRow(new Object[]{row.getAsString("contact_id")});
                    }
                }
                return cursor;
            }
            MatrixCursor cursor = new MatrixCursor(DATA_COLUMNS);
            for (ContentValues row : rows) {
                // Any other URI needs exactly three segments, the middle one a contact id. A path
                // of the form contacts/5/x returns every row for contact 5, and other shapes give
                // an empty cursor.
                if (path.size() == 3 && path.get(1).equals(row.getAsString("contact_id"))) {
                    Object[] values = new Object[DATA_COLUMNS.length];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = row.get(DATA_COLUMNS[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // Returns the URI it was given rather than a URI for the new row.
            return uri;
        }

        @Override public String getType(Uri uri) { return null; }
        /**
         * Neither delete nor update changes anything; both report 0 rows.
         */
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * The value goes to data1 and type to data2. The name rows pass null for data2.
     */
    private void insert(int contactId, String mimeType, String value, String type) {
        ContentValues values = new ContentValues();
        values.put("contact_id", String.valueOf(contactId));
        values.put("mimetype", mimeType);
        values.put("data1", value);
        values.put("data2", type);
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    private Object run(Enum<?> key, Object... args) {
        Object[] got = new Object[1];
        // The key is turned into its string form by getEnumKey. The callback stores whatever data
        // arrives, and the args array is passed on unchanged.
        service.executeAction(app, DataService.getEnumKey(key), (action, code, data, extras) -> got[0] = data, args);
        idle();
        // Null if the callback never ran or delivered null.
        return got[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new session on the same database, as after a restart: no entity cached from before. */
    private void reopen() throws Exception {
        // Only the session is cleared; the DaoMaster and its database stay open, so the next
        // session reads the same data.
        setStatic(AppSystem.class, "daoSession", null);
    }

    private DaoSession session() {
        return MyApplication.getDaoSession(app);
    }

    private static NetContact net(long id, String name, String phone) {
        NetContact c = new NetContact();
        c.contactId = id;
        c.contactName = name;
        // The quanpin is chosen by id: 1 gets "zhangsan" and any other id gets "lisi", including
        // id 9 in the import test.
        c.cnquanpin = id == 1 ? "zhangsan" : "lisi";
        // A mutable list, so code that adds phone numbers to it does not fail.
        c.phoneNos = list(phone);
        return c;
    }

    private static Tag tag(String name) {
        Tag tag = new Tag();
        tag.setValue(name);
        return tag;
    }

    private static Remind remind(Date time) {
        Remind remind = new Remind();
        remind.setRemindTime(time);
        remind.setContent("call back");
        // All three flags are set explicitly, so no flag the queries test is left unset.
        remind.setIsDelete(false);
        remind.setIsComplete(false);
        remind.setIsIgnore(false);
        return remind;
    }

    private static List<String> names(Object contacts) {
        List<String> names = new ArrayList<>();
        // An unchecked cast: a null or non-list callback result throws here instead of giving an
        // assertion failure.
        for (Contact c : (List<Contact>) contacts) {
            names.add(c.getName());
        }
        return names;
    }

    private static List<Long> ids(Object reminds) {
        List<Long> ids = new ArrayList<>();
        for (Remind r : (List<Remind>) reminds) {
            ids.add(r.getId());
        }
        return ids;
    }

    @SafeVarargs
    private static <T> List<T> list(T... items) {
        // Copied into an ArrayList, so the result can be modified and compares equal to any list
        // with the same elements.
        return new ArrayList<>(Arrays.asList(items));
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField sees only fields declared on that exact class. The null target in set
        // works because these fields are static.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
