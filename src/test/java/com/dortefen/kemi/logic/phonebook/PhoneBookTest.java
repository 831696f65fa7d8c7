/*
 * Drives PhoneBookActivity in its types 0 to 3 under Robolectric, with device contacts written
 * into a contacts provider and clients created through the inherited dispatch calls. Each test
 * signs up first, opens a screen with open(type) or a built intent, acts on it with tap and click,
 * then checks the text that rows() builds, the result or started intents, and the greenDAO contact
 * and action tables. Every interaction ends in idle(), which drains the main looper so posted work
 * and answers land before the assertions; waitFinished keeps draining until a screen closes.
 * Screens that another screen would start are built by hand from the captured intent, and their
 * results are fed back with receiveResult.
 */
package com.dortefen.kemi.logic.phonebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.kemi.Constant;
import com.dortefen.kemi.data.DataService;
import com.dortefen.kemi.unit.greendb.bean.Tag;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.DataServiceTest;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.logic.client.NewClientActivity;
import com.dortefen.kemi.logic.comon.SearchActivity;
import com.dortefen.kemi.logic.sms.ChooseSmsTemplateActivity;
import com.dortefen.kemi.logic.sms.EditSmsTemplate;
import com.dortefen.kemi.net.bean.NetContact;
import com.dortefen.kemi.unit.greendb.bean.Action;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.kemi.net.ServerTestBase;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.mislibs.view.refreshlayout.BGARefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The phone book screens, signed in against the stand-in server, with device
 * contacts in a Contacts provider.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBookTest extends ServerTestBase {

    /**
     * Runs after every test and closes the database of the DAO session that MyApplication holds
     * for this application.
     */
    @After
    public void closeDatabase() {
        MyApplication.getDaoSession(app).getDatabase().close();
    }

    @Before
    public void signIn() throws Exception {
        // With Runnable::run as the executor, AsyncTask background work runs inline on the calling
        // thread, so a load the screen starts has finished by the time idle() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Both permissions are granted up front, so reads of the device id and of the contacts
        // provider are allowed without a request dialog.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("dev-1");
        // Registers DataServiceTest.FakeContacts under the "com.android.contacts" authority, so
        // ContactsContract URIs used by insert() and by the screens resolve to it.
        Robolectric.setupContentProvider(DataServiceTest.FakeContacts.class, "com.android.contacts");
        // Sign-up comes last, after the permissions, the device id and the provider are in place.
        signUp("13811112222", "abc123");
    }

    @Test
    public void importSelectedDeviceContacts() {
        // Contact 1 has spaces in its number; the stored client phone at the end of this test has
        // none.
        device(1, "张三", "139 0000 0001");
        device(2, "李四", "13900000002");
        // A contact with only a name row is left out of the list, as the two rows in the next
        // check show.
        device(3, "无号码", null); // no phone: not listed
        Activity activity = open(1);
        assertEquals("通讯录导入", text(activity, R.id.title));
        // Rows are ordered by their letter header, so L before Z puts 李四 ahead of 张三 even though
        // it was inserted second.
        assertEquals("[L 李四, Z 张三]", rows(activity).toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contact_side).getVisibility());

        // Selecting all marks both listed contacts, which the confirm button reports as its count
        // of 2.
        click(activity, R.id.contacts_select);
        assertEquals("确定(2)", text(activity, R.id.contacts_confirm));
        click(activity, R.id.contacts_confirm);
        // Confirming sends the contacts to the server; the screen finishes only once the answer
        // comes back, so the looper is drained until then.
        waitFinished(activity);
        assertEquals("load_contact", shadowOf(activity).getResultIntent().getStringExtra("from"));

        // After the sync the clients are stored, and the all-clients banner finds none left to import.
        dispatch(DataFadeImpl.Type.DATA_CONTACT, "getContactList", map());
        List<Contact> stored = MyApplication.getDaoSession(app).getContactDao().loadAll();
        List<String> clients = new ArrayList<>();
        for (Contact c : stored) {
            clients.add(c.getName() + " " + c.getPhones());
        }
        // Sorted so the check holds whatever order loadAll returns.
        Collections.sort(clients);
        assertEquals("[张三 [13900000001], 李四 [13900000002]]", clients.toString());
        // Type 3 opened again finds every device contact already a client: the list area is gone
        // and the add button shows instead.
        Activity banner = open(3);
        assertEquals(View.GONE, banner.findViewById(R.id.contact_list_container).getVisibility());
        assertEquals(View.VISIBLE, banner.findViewById(R.id.contacts_add).getVisibility());
    }

    @Test
    public void noDeviceContacts() {
        // Type 3 with an empty provider: the list area is hidden and a confirm with nothing
        // selected raises a toast and keeps the screen open.
        Activity activity = open(3);
        assertEquals(View.GONE, activity.findViewById(R.id.contact_list_container).getVisibility());
        click(activity, R.id.contacts_confirm);
        assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void searchThePhoneBook() {
        device(1, "张三", "13900000001");
        device(2, "李四", "13900000002");
        Activity phoneBook = open(1);
        click(phoneBook, R.id.search_layout);
        // The search screen is not launched automatically, so it is built from the intent the
        // phone book started.
        Intent searchIntent = shadowOf(phoneBook).getNextStartedActivity();
        Activity search = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get();
        idle();
        EditText input = search.findViewById(R.id.search_input);
        // "li" matches 李四 by its letter spelling, "0001" by the tail of 张三's number and "张" by the
        // name itself; rows on the search screen carry no letter header.
        input.setText("li");
        idle();
        assertEquals("[李四]", rows(search).toString());
        input.setText("0001");
        idle();
        assertEquals("[张三]", rows(search).toString());
        input.setText("张");
        idle();
        assertEquals("[张三]", rows(search).toString());

        tap(search, 0);
        assertEquals("[张三 ✓]", rows(search).toString());
        click(search, R.id.contacts_confirm);
        waitFinished(search);
        Intent result = shadowOf(search).getResultIntent();
        // Handing the search result back makes the phone book finish with the same "load_contact"
        // result as a direct import.
        shadowOf(phoneBook).receiveResult(searchIntent, Activity.RESULT_OK, result);
        assertTrue(phoneBook.isFinishing());
        assertEquals("load_contact", shadowOf(phoneBook).getResultIntent().getStringExtra("from"));
        dispatch(DataFadeImpl.Type.DATA_CONTACT, "getContactList", map());
        assertEquals("张三", MyApplication.getDaoSession(app).getContactDao().loadAll().get(0).getName());
    }

    @Test
    public void chooseRelatedClient() {
        Activity activity = open(2);
        assertEquals("选择关联客户", text(activity, R.id.title));
        // The add button starts NewClientActivity; addClient then does on the server what that
        // screen would save.
        click(activity, R.id.contacts_add);
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewClientActivity.class.getName(), add.getComponent().getClassName());
        // The new client screen saved one and returns: the list syncs and shows it.
        long id = addClient("张三", "13900000001");
        // An "add_contact" result makes the list sync; until() waits for the new client's row.
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("from", "add_contact"));
        until(() -> rows(activity).size() == 1);
        tap(activity, 0);
        assertEquals("[Z 张三 ✓]", rows(activity).toString());
        click(activity, R.id.contacts_confirm);
        // Confirm returns "relate_cust" with the chosen Contact in the "data" extra.
        Intent chosen = shadowOf(activity).getResultIntent();
        assertEquals("relate_cust", chosen.getStringExtra("from"));
        assertEquals("张三", ((Contact) chosen.getSerializableExtra("data")).getName());

        // The linked client comes ticked; untick it and confirm to clear the link.
        Intent intent = new Intent(app, PhoneBookActivity.class).putExtra("type", 2)
                .putStringArrayListExtra("contactID", new ArrayList<>(Collections.singletonList(String.valueOf(id))));
        // The "contactID" extra holds the server id that addClient returned, so that client comes
        // ticked.
        Activity again = Robolectric.buildActivity(PhoneBookActivity.class, intent).setup().get();
        idle();
        assertEquals("[Z 张三 ✓]", rows(again).toString());
        tap(again, 0);
        click(again, R.id.contacts_confirm);
        assertTrue(again.isFinishing());
        // With the only tick removed, the result still comes back but its "data" extra is null.
        assertEquals(null, shadowOf(again).getResultIntent().getSerializableExtra("data"));
    }

    @Test
    public void groupSmsWithTemplate() throws Exception {
        addClient("张三", "13900000001");
        addClient("李四", "13900000002");
        dispatch(DataFadeImpl.Type.DATA_SMS, "editSMSTemplate", map("id", null, "content", "周末见"));
        dispatch(DataFadeImpl.Type.DATA_SMS, "editSMSTemplate", map("id", null, "content", "您好"));
        // The server's template map is read by reflection and every lastUseTime set far in the
        // past, so only a template used by this test can later show a newer value.
        Map<Long, JSONObject> templates = serverField("templates");
        for (JSONObject t : templates.values()) {
            t.put("lastUseTime", "2000-01-01 00:00:00");
        }
        // Taken before the screen opens, so every contact touched by the send has a
        // lastConnectTime at or after it.
        long before = System.currentTimeMillis();
        Activity phoneBook = open(0);
        assertEquals("选择收信人", text(phoneBook, R.id.title));
        tap(phoneBook, 0);
        tap(phoneBook, 1);
        // Two tapped rows give the next button its count of 2.
        assertEquals("下一步(2)", text(phoneBook, R.id.contacts_confirm));
        click(phoneBook, R.id.contacts_confirm);

        Activity chooser = Robolectric.buildActivity(ChooseSmsTemplateActivity.class,
                shadowOf(phoneBook).getNextStartedActivity()).setup().get();
        ListView list = chooser.findViewById(R.id.sms_list);
        until(() -> list.getChildCount() == 2);
        View row = list.getChildAt(1);
        TextView content = row.findViewById(R.id.content_text);
        assertEquals("周末见", content.getText().toString());
        assertTrue(content.isShown());
        // The toggle expands the row's detail area.
        row.findViewById(R.id.toggle_layout).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.detail_layout).getVisibility());
        ((CheckBox) list.getChildAt(0).findViewById(R.id.check_box)).setChecked(true);
        ((CheckBox) row.findViewById(R.id.check_box)).setChecked(true);
        // Setting the boxes rebinds the rows, so the detail view is fetched again from the fresh
        // row 1 before the toggle is tried.
        idle();
        // The rows were bound again; a tap on the toggle still flips the detail area.
        View detail = list.getChildAt(1).findViewById(R.id.detail_layout);
        int shown = detail.getVisibility();
        list.getChildAt(1).findViewById(R.id.toggle_layout).performClick();
        assertNotEquals(shown, detail.getVisibility());
        // With a template ticked the button reads "下一步"; the next test shows the other label when
        // nothing is ticked.
        assertEquals("下一步", text(chooser, R.id.btn_next));
        click(chooser, R.id.btn_next);

        Intent sms = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // One SENDTO intent addresses both recipients, joined by ";", 13900000002 first.
        assertEquals("smsto:13900000002;13900000001", sms.getDataString());
        // Both boxes were set, yet the body is row 1's template, the one set last, and the other
        // template's lastUseTime stays untouched below.
        assertEquals("周末见", sms.getStringExtra("sms_body"));
        // The send is logged as a single Action that links both contacts.
        List<Action> actions = MyApplication.getDaoSession(app).getActionDao().loadAll();
        assertEquals(1, actions.size());
        assertEquals(2, actions.get(0).getConnectContacts().size());
        for (Contact c : MyApplication.getDaoSession(app).getContactDao().loadAll()) {
            assertTrue(c.getLastConnectTime() >= before);
        }
        // The server has the template's use and a contact record for each recipient.
        List<JSONObject> touches = serverField("touches");
        until(() -> touches.size() == 2);
        until(() -> !templates.get(templateId(templates, "周末见")).getString("lastUseTime").startsWith("2000"));
        assertTrue(templates.get(templateId(templates, "您好")).getString("lastUseTime").startsWith("2000"));
    }

    @Test
    public void templateChooserSearchAddAndSkip() {
        addClient("张三", "13900000001");
        dispatch(DataFadeImpl.Type.DATA_SMS, "editSMSTemplate", map("id", null, "content", "周末见"));
        dispatch(DataFadeImpl.Type.DATA_SMS, "editSMSTemplate", map("id", null, "content", "您好"));
        long[] ids = {MyApplication.getDaoSession(app).getContactDao().loadAll().get(0).getId()};
        Intent intent = new Intent(app, ChooseSmsTemplateActivity.class).putExtra("contactIds", ids);
        Activity chooser = Robolectric.buildActivity(ChooseSmsTemplateActivity.class, intent).setup().get();
        // Waits for the template list to load before tapping its buttons.
        until(() -> !inFlight());
        click(chooser, R.id.choose_sms_add_button);
        assertEquals(EditSmsTemplate.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());

        click(chooser, R.id.choose_sms_search_button);
        Activity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.search_input)).setText("周末");
        ListView found = search.findViewById(R.id.sms_list);
        until(() -> found.getChildCount() == 1);
        ((CheckBox) found.getChildAt(0).findViewById(R.id.check_box)).setChecked(true);
        click(search, R.id.btn_next);
        assertEquals("周末见", shadowOf(search).getNextStartedActivity().getStringExtra("sms_body"));

        // Nothing ticked: the button skips the template.
        until(() -> ((ListView) chooser.findViewById(R.id.sms_list)).getChildCount() == 2);
        assertEquals("跳过", text(chooser, R.id.btn_next));
        click(chooser, R.id.btn_next);
        Intent sms = shadowOf(chooser).getNextStartedActivity();
        assertEquals("smsto:13900000001", sms.getDataString());
        assertEquals("", sms.getStringExtra("sms_body"));

        // With 21 templates, a page that failed is asked for again on the next pull.
        for (int i = 0; i < 19; i++) {
            dispatch(DataFadeImpl.Type.DATA_SMS, "editSMSTemplate", map("id", null, "content", "模板" + i));
        }
        Activity paged = Robolectric.buildActivity(ChooseSmsTemplateActivity.class, intent).setup().get();
        ListView pages = paged.findViewById(R.id.sms_list);
        until(() -> pages.getAdapter().getCount() == 20);
        BGARefreshLayout refresh = paged.findViewById(R.id.bga_refresh_layout);
        // The first load-more runs inside offline(...), so its page request fails; the second pull
        // asks for that page again and brings the 21st row.
        offline(refresh::beginLoadingMore);
        refresh.beginLoadingMore();
        until(() -> pages.getAdapter().getCount() == 21);
    }

    @Test
    public void templateSentFromTheTemplateList() {
        addClient("张三", "139 0000 0001");
        // The intent the template list's send button builds.
        Intent intent = new Intent(app, PhoneBookActivity.class).putExtra("type", 0).putExtra("data", "周末见");
        Activity phoneBook = Robolectric.buildActivity(PhoneBookActivity.class, intent).setup().get();
        idle();
        tap(phoneBook, 0);
        click(phoneBook, R.id.contacts_confirm);
        Intent sms = shadowOf(phoneBook).getNextStartedActivity();
        assertEquals("smsto:13900000001", sms.getDataString());
        assertEquals("周末见", sms.getStringExtra("sms_body"));
        assertEquals(1, MyApplication.getDaoSession(app).getActionDao().loadAll().size());
    }

    @Test
    public void filterByTag() {
        addClient("张三", "13900000001");
        addClient("李四", "13900000002");
        Tag tag = new Tag();
        tag.setValue("老客户");
        Contact zhang = MyApplication.getDaoSession(app).getContactDao().loadAll().get(0);
        // Links the new tag to 张三 through the tag insert action.
        DataService.getInstance().executeAction(app, DataService.getEnumKey(Constant.Tag.DataType.INSERT), null, zhang, tag, 0);
        idle();
        // greenDAO caches a to-many list after its first load; the reset makes the next read fetch
        // the newly linked tag.
        zhang.resetConnectTags();
        Activity phoneBook = open(0);
        assertEquals(View.INVISIBLE, phoneBook.findViewById(R.id.filter).getVisibility());
        // The code keeps the toggle hidden; its click is what would open the pop-up.
        click(phoneBook, R.id.filter);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView tags = popup.findViewById(R.id.dept_filter_grid);
        idle();
        // The grid holds two options, and the second is the tag just added.
        assertEquals(2, tags.getChildCount());
        CheckBox option = tags.getChildAt(1).findViewById(R.id.check_box);
        assertEquals("老客户", option.getText().toString());
        option.performClick();
        // Confirming the pop-up filters the list to the clients that carry the ticked tag, leaving
        // only 张三.
        popup.findViewById(R.id.confirm).performClick();
        idle();
        assertEquals("[Z 张三]", rows(phoneBook).toString());
    }

    /**
     * Returns the key of the first template whose "tempContent" equals the text, and fails the
     * test with that text if none matches.
     */
    private static long templateId(Map<Long, JSONObject> templates, String content) {
        for (Map.Entry<Long, JSONObject> t : templates.entrySet()) {
            if (content.equals(t.getValue().getString("tempContent"))) {
                return t.getKey();
            }
        }
        throw new AssertionError(content);
    }

    /** What the stand-in server holds (it answers only through the app's requests). */
    @SuppressWarnings("unchecked")
    private <T> T serverField(String name) throws Exception {
        // Reads a private field of the server by reflection; the unchecked cast gives the caller
        // the type it asks for, and the returned reference is the live object, so later changes on
        // the server show through it.
        Field field = server.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(server);
    }

    /** Adds a client on the server as the new client screen does, and returns its id there. */
    private long addClient(String name, String phone) {
        // Passes "source" "2" in the same addContacts request the new client screen uses.
        NetContact c = new NetContact();
        c.contactName = name;
        c.phoneNos = new ArrayList<>(Collections.singletonList(phone));
        dispatch(DataFadeImpl.Type.DATA_CONTACT, "addContacts", map("contacts", Collections.singletonList(c), "source", "2"));
        dispatch(DataFadeImpl.Type.DATA_CONTACT, "getContactList", map());
        // Several clients may already be stored, so the synced one is found by name; its net id is
        // parsed to the server's numeric id and the test fails if none matches.
        for (Contact stored : MyApplication.getDaoSession(app).getContactDao().loadAll()) {
            if (name.equals(stored.getName())) {
                return Long.parseLong(stored.getNetId());
            }
        }
        throw new AssertionError(name + " not synced");
    }

    private Activity open(int type) {
        Intent intent = new Intent(app, PhoneBookActivity.class).putExtra("type", type);
        // setup() takes the activity through create, start and resume before the looper is
        // drained.
        Activity activity = Robolectric.buildActivity(PhoneBookActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The list, inside the sticky-header view on the phone book. */
    private static ListView list(Activity activity) {
        View list = activity.findViewById(R.id.contacts_list);
        // If the view with the contacts_list id is not itself a ListView, its first child is taken
        // as the list.
        return list instanceof ListView ? (ListView) list : (ListView) ((ViewGroup) list).getChildAt(0);
    }

    /** Each shown row as its letter header (if any), its name and a tick when selected. */
    private static List<String> rows(Activity activity) {
        ListView list = list(activity);
        List<String> rows = new ArrayList<>();
        // Only attached child views are read, and nothing when the list is not shown; a row reads
        // like "L 李四", or "张三 ✓" when it has no header and is ticked.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView header = row.findViewById(R.id.header);
            rows.add((header == null ? "" : header.getText() + " ") + ((TextView) row.findViewById(R.id.phone_book_name)).getText()
                    + (((CheckBox) row.findViewById(R.id.iv_check)).isChecked() ? " ✓" : ""));
        }
        return rows;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(Activity activity, int row) {
        // Clicks the item at that adapter position through the list's shadow, then drains the
        // looper.
        shadowOf(list(activity)).performItemClick(row);
        idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Runs the main looper, where Volley answers, until the screen has closed. */
    private static void waitFinished(Activity activity) {
        // Gives the screen 20 seconds of wall time to finish before the assertion fails.
        long end = System.currentTimeMillis() + 20000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            idle();
        }
        assertTrue("screen still open", activity.isFinishing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void device(int id, String name, String phone) {
        // Both rows share one contact_id; the phone row is written only when a number is given.
        insert(id, StructuredName.CONTENT_ITEM_TYPE, name);
        if (phone != null) {
            insert(id, Phone.CONTENT_ITEM_TYPE, phone);
        }
    }

    private void insert(int id, String mimeType, String value) {
        ContentValues values = new ContentValues();
        values.put("contact_id", String.valueOf(id));
        values.put("mimetype", mimeType);
        values.put("data1", value);
        // Every row gets data2 "2", which for a phone row is the mobile type.
        values.put("data2", "2");
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

}
