/*
 * Sets up a signed-in account with one contact, note and reminder through the request helpers of
 * ServerTestBase, and builds the intents each screen's callers send. It then launches each
 * activity the package manager lists, once per intent, and runs the main looper until the screen's
 * requests have answered. A launch that throws is recorded with its intent and stack trace, and
 * the loop moves on. Throwables logged under the MobclickAgent tag also count as failures. The
 * test passes only if nothing failed and the manifest still has 31 activities.
 */
package com.dortefen.kemi.net;

import static com.dortefen.kemi.data.impl.DataFadeImpl.Type.DATA_CONTACT;
import static com.dortefen.kemi.data.impl.DataFadeImpl.Type.DATA_NOTE;
import static com.dortefen.kemi.data.impl.DataFadeImpl.Type.DATA_SCHEDULE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.logic.clientList.AllClientsSubFragment;
import com.dortefen.kemi.logic.clientList.RecentClientsSubFragment;
import com.dortefen.kemi.logic.client.helper.SerializableMap;
import com.dortefen.kemi.logic.phonebook.fragment.SearchPhonebookFragment;
import com.dortefen.kemi.logic.sms.fragement.ChooseSmsTemplateFragment;
import com.dortefen.kemi.net.bean.NetContact;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.Note;
import com.dortefen.kemi.unit.greendb.bean.Remind;
import com.dortefen.libmap.bean.AddressInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every activity in the manifest opens, signed in, with the intent its callers build: each one
 * finds its layout, views and resources.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends ServerTestBase {

    /** Lets the screen's requests and background loads answer on the main looper. */
    private static void settle() throws InterruptedException {
        // Always runs at least 15 passes of idling and sleeping. It keeps going while a Volley
        // request is still open, up to a 20 s deadline. If requests finish by pass 3, it still
        // stops only after pass 15. If one is still open at pass 15, it stops once that request
        // answers or the deadline passes. Unlike until, it never fails on timeout.
        long end = System.currentTimeMillis() + 20000;
        for (int i = 0; i < 15 || (inFlight() && System.currentTimeMillis() < end); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Varargs collect the intents into an array, so each map entry below can list its intents
     * inline.
     */
    private static Intent[] of(Intent... intents) {
        return intents;
    }

    @Test
    public void everyActivityOpensWithItsCallersIntent() throws Exception {
        // Gives the shadowed telephony service a device id and grants the permission to read it,
        // before any request is sent.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("dev-1");
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Registers and signs in, so every later dispatch and screen runs as this user.
        signUp("13811112222", "abc123");
        NetContact net = new NetContact();
        net.contactName = "张三";
        net.phoneNos = new ArrayList<>(Arrays.asList("13900001111"));
        assertTrue(dispatch(DATA_CONTACT, "addContacts", map("contacts", Arrays.asList(net), "source", "2")).ok);
        assertTrue(dispatch(DATA_CONTACT, "getContactList", map()).ok);
        // Reads the first row of the local contact table after the list request; get(0) throws if
        // the two requests left no contact stored locally.
        Contact contact = MyApplication.getDaoSession(app).getContactDao().loadAll().get(0);
        assertTrue(dispatch(DATA_NOTE, "editNote", map("text", "回访记录", "nf", null)).ok);
        // The first note on page 1 is kept, so the note screen gets a note as the app returns it.
        Note note = ((List<Note>) dispatch(DATA_NOTE, "getNoteList", map("pageIndex", 1, "refContact", "3")).data).get(0);
        Calendar when = Calendar.getInstance();
        // The reminder is set for one day ahead. The day query below fetches it back, so the
        // intents carry the stored Remind rather than the one built here.
        when.add(Calendar.DAY_OF_MONTH, 1);
        Remind remind = new Remind();
        remind.setRemindType("1");
        remind.setContact(contact);
        remind.setRemindTime(when.getTime());
        remind.setContent("开会");
        assertTrue(dispatch(DATA_SCHEDULE, "addSchedule", map("remind", remind)).ok);
        remind = ((List<Remind>) dispatch(DATA_SCHEDULE, "getDaySchedule", map("date", when.getTime())).data).get(0);
        AddressInfo address = new AddressInfo();
        address.setLatitude(39.9);
        address.setLongitude(116.4);
        address.setAddress("北京");

        // The server's copy of the contact, looked up by its net id, becomes NewClientActivity's
        // "contact" extra.
        NetContact client = (NetContact) dispatch(DATA_CONTACT, "getContactById", map("id", contact.getNetId())).data;
        SerializableMap card = new SerializableMap();
        card.setValues(new HashMap<>(Collections.singletonMap("name", "李四")));
        ArrayList<String> phones = new ArrayList<>(Arrays.asList("13900001111", "13900002222"));
        SearchPhonebookFragment phonebookSearch = new SearchPhonebookFragment();
        // The fragment's status is set to 2 before it is put in as SearchActivity's layout extra,
        // next to type 2.
        phonebookSearch.onStatusChanged(2);

        // Keys are suffixes of activity class names. Each value lists the intents to launch that
        // activity with, one launch per intent.
        Map<String, Intent[]> intents = new HashMap<>();
        intents.put("logic.user.SplashActivity", of(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)));
        intents.put("logic.client.ClientDetailActivity", of(new Intent().putExtra("net_id", contact.getNetId())));
        intents.put("logic.client.NewClientActivity", of(new Intent(), new Intent().putExtra("contact", client),
                new Intent().putExtra("from", "SCAN_CARD").putExtra("image", "/sdcard/card.jpg").putExtra("data", card)));
        intents.put("logic.clientList.ClientListEditsActivity", of(
                new Intent().putExtra("layout", new AllClientsSubFragment()).putExtra("from", "all"),
                new Intent().putExtra("layout", new RecentClientsSubFragment()).putExtra("from", "recent")));
        intents.put("logic.comon.ChoosePhoneNum2Activity", of(
                new Intent().putExtra("type", "phone").putStringArrayListExtra("phoneNumbers", phones),
                new Intent().putExtra("type", "custom").putExtra("format", "%1$s").putExtra("title", "")
                        .putStringArrayListExtra("phoneNumbers", phones)));
        intents.put("logic.comon.SearchActivity", of(new Intent().putExtra("layout", new AllClientsSubFragment()),
                new Intent().putExtra("layout", new RecentClientsSubFragment()),
                new Intent().putExtra("layout", phonebookSearch).putExtra("type", 2),
                new Intent().putExtra("layout", new ChooseSmsTemplateFragment()).putExtra("data", new long[] {contact.getId()})));
        intents.put("logic.company.CompanyInfoActivity", of(new Intent().putExtra("info", "客秘公司"), new Intent().putExtra("info", "")));
        intents.put("logic.company.WebPageActivity", of(new Intent().putExtra("type", 0), new Intent().putExtra("type", 1),
                new Intent().putExtra("type", 3)));
        intents.put("logic.notes.NoteDetailActivity", of(new Intent(), new Intent().putExtra("data", note).putExtra("changeContact", false),
                new Intent().putExtra("contact", contact)));
        intents.put("logic.phonebook.PhoneBookActivity", of(new Intent().putExtra("type", 0).putExtra("data", "您好"),
                new Intent().putExtra("type", 1), new Intent().putExtra("type", 2), new Intent().putExtra("type", 3),
                new Intent().putExtra("type", 4)));
        intents.put("logic.schedule.RemindsActivity",
                of(new Intent().putExtra("data", new ArrayList<>(Collections.singletonList(remind)))));
        intents.put("logic.schedule.ScheduleDetailActivity", of(new Intent(), new Intent().putExtra("data", remind),
                new Intent().putExtra("date", when.getTime()), new Intent().putExtra("contact", contact).putExtra("changeContact", false)));
        intents.put("logic.sms.ChooseSmsTemplateActivity", of(new Intent().putExtra("contactIds", new long[] {contact.getId()})));
        intents.put("logic.sms.EditSmsTemplate", of(new Intent(), new Intent().putExtra("id", "1").putExtra("content", "您好")));
        intents.put("logic.user.RegisterActivity", of(new Intent().putExtra("type", 1).putExtra("phoneNum", "13811112222"),
                new Intent().putExtra("type", 4).putExtra("phoneNum", "")));
        intents.put("unit.alarm.AlarmActivity", of(new Intent().putExtra("data", remind)));
        intents.put("ChooseAddressActivity", of(new Intent(), new Intent().putExtra("data", address)));
        intents.put("PhotoPickerActivity", of(new Intent().putExtra("MAX_COUNT", 1).putExtra("SHOW_GIF", false)));
        intents.put("PhotoPagerDeleteActivity", of(new Intent().putExtra("CURRENT_ITEM", 0).putExtra("IS_DELETE", false)
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList("/sdcard/a.jpg")))));

        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // An activity whose name matches no key gets one empty intent.
            Intent[] callers = of(new Intent());
            for (Map.Entry<String, Intent[]> e : intents.entrySet()) {
                // Matching is by suffix; if several keys matched one name, whichever the HashMap
                // iterates last would win.
                if (info.name.endsWith(e.getKey())) {
                    callers = e.getValue();
                }
            }
            for (Intent intent : callers) {
                // Makes the intent explicit for this activity. It sets the component on the same
                // Intent object that is stored in the map.
                intent.setClassName(app, info.name);
                try {
                    // setup drives the activity through create, start and resume. A Throwable is
                    // caught so one broken screen does not stop the others from being checked.
                    Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup();
                    settle();
                } catch (Throwable t) {
                    StringWriter trace = new StringWriter();
                    t.printStackTrace(new PrintWriter(trace));
                    // The trace is cut to its first 3000 characters: a 5000-character trace keeps
                    // 3000, and a 1200-character one is kept whole.
                    failed.add(intent + ": " + trace.toString().substring(0, Math.min(3000, trace.toString().length())));
                }
            }
        }
        // Errors written to the log under this tag, rather than thrown, are also counted as
        // failures.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            if (item.throwable != null) {
                failed.add("crash: " + item.throwable);
            }
        }
        // The message lists every failure, one per line, so a single run reports all broken
        // screens.
        assertEquals(String.join("\n", failed), 0, failed.size());
        // Pins the manifest at 31 activities. One added without a map entry is still launched,
        // with an empty intent.
        assertEquals(31, activities.length);
    }
}
