/*
 * Robolectric tests that sign up a fresh account, seed clients, notes, reminders and tags through
 * the server's dispatch entry point, then drive the new-client form, client detail screen, number
 * chooser, map picker and company page through clicks and activity results. Each test checks both
 * the views and what the server later returns for the same request types. Shared helpers do the
 * setup: client() adds a client and syncs it into the local greenDAO table so its server id is
 * known, and detail() opens the detail screen and waits for it to load. A screen is usually
 * checked by taking its started intent with getNextStartedActivity, building the target activity
 * from that intent, and handing the target's result back with receiveResult. Toasts, dialogs and
 * the "baidu.location" system property are process-wide, so the latest-toast and latest-dialog
 * checks read whatever the last action produced.
 */
package com.dortefen.kemi.logic.client;

import static com.dortefen.kemi.data.impl.DataFadeImpl.Type.DATA_CONTACT;
import static com.dortefen.kemi.data.impl.DataFadeImpl.Type.DATA_NOTE;
import static com.dortefen.kemi.data.impl.DataFadeImpl.Type.DATA_SCHEDULE;
import static com.dortefen.kemi.data.impl.DataFadeImpl.Type.DATA_TAG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.logic.MainActivity;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.net.ServerTestBase;
import com.dortefen.libmap.ChooseAddressActivity;
import com.velbetra.photopicker.PhotoPickerActivity;
import com.dortefen.kemi.net.bean.NetContact;
import com.dortefen.kemi.logic.client.model.DataItem;
import com.dortefen.kemi.logic.client.model.NoteItem;
import com.dortefen.kemi.logic.comon.ChoosePhoneNum2Activity;
import com.dortefen.kemi.logic.company.CompanyInfoActivity;
import com.dortefen.kemi.logic.notes.NoteDetailActivity;
import com.dortefen.kemi.logic.client.model.RemindItem;
import com.dortefen.kemi.unit.greendb.bean.Note;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.Remind;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The client screens as a signed-in user drives them against the stand-in server: the new-client
 * form and its refusals, edit, pre-fill, photo sheet, card scan, map address, the detail screen's
 * tabs, call, SMS and number chooser, navigation and the company page.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientScreensTest extends ServerTestBase {
    /**
     * Runs before each test, so every test acts as this newly signed-up account; its phone number
     * is what the company page later sends as its user parameter.
     */
    @Before
    public void signIn() throws Exception {
        signUp("13811112222", "abc123");
    }

    /** What the server answers to the request (null on a refusal). */
    private Object ask(DataFadeImpl.Type type, String action, Object... params) {
        // The params go to map as alternating key and value arguments, as every call here writes
        // them. On a refusal the caller gets null, so a cast and field access on it fails the test
        // with a NullPointerException instead of a clear assertion.
        Result result = dispatch(type, action, map(params));
        return result.ok ? result.data : null;
    }

    /** The form's row at the position: its input. */
    private static EditText row(Activity a, int position) {
        // The position is a child index among the rows currently laid out, not an adapter
        // position. It matches the form's field order only while the list starts at its first row:
        // 0 is the name, 1 the phone, 2 the email and 5 the address, as the tests use them.
        ListView list = a.findViewById(R.id.lv);
        return list.getChildAt(position).findViewById(R.id.input_edit);
    }

    /** A client stored on the server and synced into the local list, as the client lists have it. */
    private Contact client(String name, String... phones) {
        // Every seeded client gets the same company, address and remark. The company feeds the
        // company-page search, the remark is checked on the detail screen, and the address has no
        // coordinates, which triggers the map prompt on the detail screen.
        NetContact contact = new NetContact();
        contact.contactName = name;
        contact.phoneNos = new ArrayList<>(Arrays.asList(phones));
        contact.company = "Acme";
        contact.addr = "北京市海淀区";
        contact.remarks = "老客户";
        // The server assigns the id, so the local Contact with its net id exists only after the
        // sync in synced().
        dispatch(DATA_CONTACT, "addContacts", map("contacts", Arrays.asList(contact), "source", "2"));
        return synced(name);
    }

    /** The client as the lists have it after a sync. */
    private Contact synced(String name) {
        // Pulls the server's client list into the local DAO table before reading it. Without this
        // step loadAll would not yet hold the new client.
        dispatch(DATA_CONTACT, "getContactList", map());
        // Linear scan by name: if several stored clients share a name, whichever one loadAll
        // returns first is used.
        for (Contact c : MyApplication.getDaoSession(app).getContactDao().loadAll()) {
            if (name.equals(c.getName())) return c;
        }
        // Fails the test with the name as the message when the sync did not bring the client in.
        throw new AssertionError(name);
    }

    private ClientDetailActivity detail(Contact c) {
        // Only the server id is passed; the detail screen fetches the rest itself.
        Intent intent = new Intent(app, ClientDetailActivity.class).putExtra("net_id", c.getNetId());
        ClientDetailActivity a = Robolectric.buildActivity(ClientDetailActivity.class, intent).setup().get();
        // Waits both for a shown name and for no request in flight, so later assertions see the
        // loaded rows and tabs rather than an empty layout.
        until(() -> ((TextView) a.findViewById(R.id.name_view)).getText().length() > 0 && !inFlight());
        return a;
    }

    /** Taps the data row of a list tab (row 0 is the list's header). */
    private static void tapRow(ListView list, int position) {
        // performItemClick takes the child view by on-screen index, hence position minus the first
        // visible position. The adapter position counts the header as 0, so the first data row is
        // position 1.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
    }

    /**
     * Page 0 is the info page, page 1 the notes and page 2 the reminders, as the tests use them.
     */
    private static ListView tabList(ClientDetailActivity a, int tab) {
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the fragment at the same index as the page, so this relies on fragments having
        // been added in page order.
        View page = a.getSupportFragmentManager().getFragments().get(tab).getView();
        // The notes page keeps its list under a different view id from the other pages.
        return page.findViewById(tab == 1 ? R.id.scroll : R.id.contact_detail_listView);
    }

    /** Each text shows in the list's rows. */
    private static void assertShown(ListView list, String... texts) {
        // Idles first so pending adapter updates have produced rows before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (String text : texts) {
            View view = withText(list, text);
            // isShown needs the view and all its ancestors to be visible, so a matching text
            // inside a hidden row still fails.
            assertTrue(text, view != null && view.isShown());
        }
    }

    @Test
    public void detailTabsShowAndDeleteSelected() {
        Contact c = client("韩梅梅", "13900002222");
        // Two notes and two reminders are seeded for the client. Each reminder is due 86400000 ms
        // (24 hours) from now.
        dispatch(DATA_NOTE, "editNote", map("contactId", c.getNetId(), "text", "回访"));
        dispatch(DATA_NOTE, "editNote", map("contactId", c.getNetId(), "text", "签约"));
        for (String content : new String[]{"拜访", "送样"}) {
            Remind remind = new Remind();
            remind.setRemindType("3");
            remind.setRemindTime(new Date(System.currentTimeMillis() + 86400000L));
            remind.setContent(content);
            remind.setContact(c);
            dispatch(DATA_SCHEDULE, "addSchedule", map("remind", remind));
        }
        ClientDetailActivity a = detail(c);
        shadowOf(Looper.getMainLooper()).idle();
        ListView info = a.findViewById(R.id.contact_lv);
        // One phone row, the company row and the address row make 3. With two phones the company
        // moves to row 2, as the call test shows.
        assertEquals(3, info.getAdapter().getCount());
        assertEquals("老客户", ((TextView) a.findViewById(R.id.remark_tv)).getText().toString());
        // The extra section starts INVISIBLE rather than GONE, and the toggle shows it.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.expand_lay).getVisibility());
        a.findViewById(R.id.expand_tog).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.expand_lay).getVisibility());

        ListView notes = tabList(a, 1);
        // The expected count adds the header and footer, so 2 notes give 4 and, after one delete,
        // 3.
        until(() -> notes.getCount() == 2 + 2); // the notes, the list's header and footer
        assertShown(notes, "回访", "签约");
        a.findViewById(R.id.add_view).performClick();
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(NoteDetailActivity.class.getName(), add.getComponent().getClassName());
        // The add button hands the whole Contact to the note editor as a serializable extra; only
        // its id is compared.
        assertEquals(c.getNetId(), ((Contact) add.getSerializableExtra("contact")).getNetId());
        // Entering edit mode must keep the rows visible, which the repeated assertShown checks.
        a.findViewById(R.id.edit_txt).performClick();
        assertShown(notes, "回访", "签约");
        // In edit mode a tap selects the row for the delete button. After deleting row 1, 回访 is
        // what remains, so the list shows the later note, 签约, first.
        tapRow(notes, 1);
        a.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.delete_followRecord_textview).performClick();
        until(() -> notes.getCount() == 1 + 2);
        assertEquals("回访", ((NoteItem) notes.getItemAtPosition(1)).content);
        // The server side agrees: page 1 of the client's notes now holds only 回访.
        List<Note> left = (List<Note>) ask(DATA_NOTE, "getNoteList", "pageIndex", 1, "contactId", c.getNetId());
        assertEquals("回访", left.get(0).getContent());
        assertEquals(1, left.size());

        ListView reminds = tabList(a, 2);
        until(() -> reminds.getCount() == 2 + 2);
        assertShown(reminds, "拜访", "送样");
        a.findViewById(R.id.edit_txt).performClick();
        assertShown(reminds, "拜访", "送样");
        // The order of the reminders is not asserted. The check below only requires that the row
        // left matches the single reminder the server still holds.
        tapRow(reminds, 2);
        a.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.button_delete).performClick();
        until(() -> reminds.getCount() == 1 + 2);
        List<Remind> due = (List<Remind>) ask(DATA_SCHEDULE, "getScheduleList", "contactId", c.getNetId());
        assertEquals(1, due.size());
        assertEquals(((RemindItem) reminds.getItemAtPosition(1)).content, due.get(0).getContent());
        // Deleting the last reminder empties the page, and the wait ends when the edit toggle is
        // hidden.
        tapRow(reminds, 1);
        a.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.button_delete).performClick();
        until(() -> a.findViewById(R.id.edit_txt).getVisibility() == View.GONE);
        // The emptied page has left edit mode, so its add button shows again.
        assertEquals(View.VISIBLE, a.findViewById(R.id.add_view).getVisibility());
    }

    @Test
    public void phoneRowCallsAndCompanyRowOpensCompanyPage() {
        ClientDetailActivity a = detail(client("韩梅梅", "13900002222", "13900003333"));
        shadowOf(Looper.getMainLooper()).idle();
        ListView info = a.findViewById(R.id.contact_lv);
        // Position 1 is the second phone, so the call dials 13900003333 directly, with no
        // confirming dialog as phone_btn shows.
        info.performItemClick(info.getChildAt(1), 1, 1);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900003333", call.getDataString());

        // Position 2 is the company row when the client has two phones.
        info.performItemClick(info.getChildAt(2), 2, 2);
        Intent company = shadowOf(a).getNextStartedActivity();
        CompanyInfoActivity page = Robolectric.buildActivity(CompanyInfoActivity.class, company).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The URL base comes from the "kemi.server" system property. The search term is the seeded
        // company and the user is the signed-up number.
        assertTrue(url, url.startsWith(System.getProperty("kemi.server") + "site/sdk?"));
        assertTrue(url, url.contains("search=Acme&user=13811112222"));
    }

    /** A card photo carrying its text as the card-recognition stand-in reads it: a dot code. */
    private static void cardPhoto(File file, String text) throws Exception {
        // The text is UTF-8 encoded with a trailing zero byte, which marks where the text ends in
        // the image.
        byte[] bytes = (text + "\0").getBytes("UTF-8");
        // Each row holds 32 bits (4 bytes) and each bit is an 8 by 8 pixel cell. The rows are
        // rounded up: "photo" gives 6 bytes, 48 bits, (48+31)/32 = 2 rows, a 256 by 16 image.
        int cell = 8, rows = (bytes.length * 8 + 31) / 32;
        BufferedImage image = new BufferedImage(32 * cell, rows * cell, BufferedImage.TYPE_INT_RGB);
        for (int bit = 0; bit < rows * 32; bit++) {
            // Bits are read most significant first: bit b is byte b/8 shifted right by 7 - b%8.
            // Cells past the last byte, 16 of them in the "photo" example, stay white.
            boolean dark = bit / 8 < bytes.length && (bytes[bit / 8] >> (7 - bit % 8) & 1) == 1;
            for (int i = 0; i < cell * cell; i++) {
                // Cell b sits at column b%32 and row b/32; i walks its 64 pixels. A 1 bit is
                // painted black, a 0 bit white.
                image.setRGB(bit % 32 * cell + i % cell, bit / 32 * cell + i / cell, dark ? 0 : 0xffffff);
            }
        }
        // The capture path's folder may not exist yet, so it is created before writing.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
    }

    @Test
    public void scanCardFromMainFillsNewClient() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> !inFlight());
        // The first pass of the loop runs without a camera feature. It must toast and start
        // nothing, and only then are the feature and camera permission turned on for the second
        // pass.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        for (boolean camera : new boolean[]{false, true}) {
            main.findViewById(R.id.fab).performClick();
            main.findViewById(R.id.schedule_menu_btn_1).performClick();
            // Advances the looper clock two seconds so work the menu posts with a delay has run
            // before the checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            if (!camera) {
                assertEquals("这个设备没有相机或相机已经损坏", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(main).getNextStartedActivity());
                shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
                shadowOf((Application) app).grantPermissions(Manifest.permission.CAMERA);
            }
        }
        // The capture intent comes from the second pass; the first started nothing.
        Intent capture = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The app names the file it expects the photo in, so the encoded vCard image is written to
        // exactly that path.
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        cardPhoto(new File(photo.getPath()), "BEGIN:VCARD\nVERSION:2.1\nFN;CHARSET=UTF-8:Li Lei\n"
                + "TEL;CELL;VOICE:13900004444\nTEL;WORK;VOICE:010-88886666\nTITLE;CHARSET=UTF-8:Manager\n"
                + "ORG;CHARSET=UTF-8:Acme Ltd;\nLABEL;WORK;PREF;CHARSET=UTF-8:1 Main Street,100000\n"
                + "EMAIL;PREF;INTERNET:li@acme.example\nEND:VCARD");
        // The result carries an empty intent because the photo is already in the named file.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent());
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent form = shadowOf(main).getNextStartedActivity();
        NewClientActivity a = Robolectric.buildActivity(NewClientActivity.class, form).setup().get();
        until(() -> !inFlight());
        ListView list = a.findViewById(R.id.lv);
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) values.append(((DataItem) list.getItemAtPosition(i)).value).append('|');
        // The fields fill the form in order: name, mobile, work phone, email, organisation with
        // its trailing semicolon dropped, title, and the label's text before the comma, without
        // the postal code.
        assertEquals("Li Lei|13900004444|010-88886666|li@acme.example|Acme Ltd|Manager|1 Main Street|", values.toString());
        a.findViewById(R.id.tv_add).performClick();
        until(a::isFinishing);
        NetContact saved = (NetContact) ask(DATA_CONTACT, "getContactById", "id", synced("Li Lei").getNetId());
        // The scanned card photo is kept as the client's one picture.
        assertEquals(1, saved.contactPics.size());
    }

    @Test
    public void callAndSmsFromDetail() {
        ClientDetailActivity a = detail(client("韩梅梅", "13900002222"));
        // phone_btn asks first: a dialog naming the client, and only its OK starts the call.
        a.findViewById(R.id.phone_btn).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(withText(dialog, "确定要拨打电话给韩梅梅") != null);
        withText(dialog, a.getString(R.string.common_ok)).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900002222", call.getDataString());

        ClientDetailActivity b = detail(client("李雷", "1", "2", "3"));
        // With three numbers, SMS goes through the chooser screen instead of straight to a number.
        b.findViewById(R.id.sms_btn).performClick();
        Intent choose = shadowOf(b).getNextStartedActivity();
        ChoosePhoneNum2Activity chooser = Robolectric.buildActivity(ChoosePhoneNum2Activity.class, choose).setup().get();
        withText(chooser.findViewById(R.id.phone_number_container), "2").performClick();
        // The chooser's result intent is handed back so the detail screen sends to the chosen
        // number.
        shadowOf(b).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        Intent sms = shadowOf(b).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:2", sms.getDataString());

        // with more than five numbers, four rows and the button: it returns the one it shows
        choose.putStringArrayListExtra("phoneNumbers", new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "6")));
        chooser = Robolectric.buildActivity(ChoosePhoneNum2Activity.class, choose).setup().get();
        Button confirm = chooser.findViewById(R.id.confirm_button);
        assertEquals("5", confirm.getText().toString());
        confirm.performClick();
        assertEquals("5", shadowOf(chooser).getResultIntent().getStringExtra("data"));

        // A client saved with no phone numbers gets a toast and no started activity.
        ClientDetailActivity c = detail(client("无号码"));
        c.findViewById(R.id.phone_btn).performClick();
        assertEquals("没有联系人电话信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(c).getNextStartedActivity());
    }

    @Test
    public void editFromDetailAndSave() {
        Contact c = client("韩梅梅", "13900002222");
        ClientDetailActivity a = detail(c);
        a.findViewById(R.id.edit_txt).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        // The edit intent from the detail screen pre-fills the form once its load finishes.
        NewClientActivity form = Robolectric.buildActivity(NewClientActivity.class, edit).setup().get();
        until(() -> !inFlight());
        assertEquals("韩梅梅", row(form, 0).getText().toString());
        row(form, 0).setText("韩梅");
        form.findViewById(R.id.tv_add).performClick();
        until(form::isFinishing);
        // Passing the form's result back makes the detail screen reload and show the new name.
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        until(() -> "韩梅".equals(((TextView) a.findViewById(R.id.name_view)).getText().toString()));
        assertEquals("韩梅", ((NetContact) ask(DATA_CONTACT, "getContactById", "id", c.getNetId())).contactName);

        // a caller with the client's id: the form loads it
        form = Robolectric.buildActivity(NewClientActivity.class, new Intent().putExtra("id", c.getNetId())).setup().get();
        // A separate effectively-final copy is needed because form is reassigned, and the lambda
        // below may only capture an effectively-final local.
        NewClientActivity byId = form;
        // Both conditions are needed: the rows must exist before row() can read child 0, and the
        // name arrives only after the form's own fetch by id.
        until(() -> ((ListView) byId.findViewById(R.id.lv)).getChildCount() > 0
                && "韩梅".equals(row(byId, 0).getText().toString()));
        assertEquals("13900002222", row(byId, 1).getText().toString());
    }

    @Test
    public void prefillFromDeviceContact() {
        NewClientActivity a = Robolectric.buildActivity(NewClientActivity.class, new Intent()).setup().get();
        until(() -> !inFlight());
        a.findViewById(R.id.tv_name).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        // The pick request carries type 4; the test does not rely on what the value selects.
        assertEquals(4, pick.getIntExtra("type", 0));
        NetContact device = new NetContact();
        device.deviceDbId = "42";
        device.contactName = "王芳";
        device.phoneNos = new ArrayList<>(Arrays.asList("13700001111"));
        // The result is marked "load_one" and carries the device contact. Its deviceDbId must
        // survive the save, which the last check confirms on the server.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("from", "load_one").putExtra("data", device));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("王芳", row(a, 0).getText().toString());
        a.findViewById(R.id.tv_add).performClick();
        until(a::isFinishing);
        assertEquals("42", ((NetContact) ask(DATA_CONTACT, "getContactById", "id", synced("王芳").getNetId())).deviceDbId);
    }

    @Test
    public void newClientRefusals() {
        // Three tags are seeded so the form can offer one more than it allows to be selected.
        for (String tag : new String[]{"A", "B", "C"}) dispatch(DATA_TAG, "addTag", map("tagName", tag));
        NewClientActivity a = Robolectric.buildActivity(NewClientActivity.class, new Intent()).setup().get();
        RecyclerView tags = a.findViewById(R.id.rv_tags);
        until(() -> tags.getAdapter().getItemCount() == 3);
        // A RecyclerView only creates child views once measured and laid out, so the rows exist
        // only after these two calls.
        tags.measure(0, 0);
        tags.layout(0, 0, 1000, 1000);
        // Checking all three trips the two-tag limit: the third tap shows a toast and leaves that
        // box unchecked.
        for (int i = 0; i < 3; i++) tags.getChildAt(i).findViewById(R.id.tag_cb).performClick();
        assertEquals("标签最多只能选择两个", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) tags.getChildAt(2).findViewById(R.id.tag_cb)).isChecked());

        // Each case gives a name, phone, email and the message expected: an empty name, an empty
        // phone, then an email without a domain.
        String[][] cases = {{"", "13900001111", "", "姓名和电话不能为空！"}, {"李雷", "", "", "姓名和电话不能为空！"},
                {"李雷", "13900001111", "li@", "邮箱格式错误！"}};
        for (String[] c : cases) {
            row(a, 0).setText(c[0]);
            row(a, 1).setText(c[1]);
            row(a, 2).setText(c[2]);
            a.findViewById(R.id.tv_add).performClick();
            assertTrue(c[3], withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), c[3]) != null);
            // Dismissing each dialog keeps the next case's getLatestDialog from finding a stale
            // one.
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertFalse(a.isFinishing());
        dispatch(DATA_CONTACT, "getContactList", map());
        // Even after a sync nothing is stored locally, so no refused submit reached the server.
        assertEquals(0, MyApplication.getDaoSession(app).getContactDao().count());
    }

    /** Opens the photo sheet from the form and picks the option. */
    private static Intent photoOption(NewClientActivity a, String option) {
        // The photo sheet reuses the number chooser screen, listing its options as the choices.
        a.findViewById(R.id.iv_photo).performClick();
        Intent sheet = shadowOf(a).getNextStartedActivity();
        ChoosePhoneNum2Activity chooser = Robolectric.buildActivity(ChoosePhoneNum2Activity.class, sheet).setup().get();
        withText(chooser.getWindow().getDecorView(), option).performClick();
        shadowOf(a).receiveResult(sheet, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // Returns the activity the option started, or null when the option starts none, as delete
        // does.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void photoPickPreviewRemoveAndTake() throws Exception {
        // With the permission granted and a resolver registered for the capture intent, the app
        // finds a camera app to start.
        shadowOf((Application) app).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        NewClientActivity a = Robolectric.buildActivity(NewClientActivity.class, new Intent()).setup().get();
        until(() -> !inFlight());
        File album = File.createTempFile("album", ".jpg");
        // Any image works for the album photo; the dot code is just a convenient way to write a
        // real JPEG.
        cardPhoto(album, "photo");

        Intent pick = photoOption(a, "从相册选择");
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(album.getPath()))));
        // Preview starts a screen with the same one-path list that the picker returned.
        Intent preview = photoOption(a, "查看大图");
        assertEquals(Arrays.asList(album.getPath()), preview.getStringArrayListExtra("SELECTED_PHOTOS"));
        assertNull(photoOption(a, "删除"));
        a.findViewById(R.id.iv_photo).performClick();
        // The sheet's choices travel in the "phoneNumbers" extra. With the photo removed it offers
        // only two.
        assertEquals(2, shadowOf(a).getNextStartedActivity().getStringArrayListExtra("phoneNumbers").size());

        Intent take = photoOption(a, "拍照");
        cardPhoto(new File(((Uri) take.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), "photo");
        // A null result intent is enough, since the taken photo is read from the named file.
        shadowOf(a).receiveResult(take, Activity.RESULT_OK, null);
        row(a, 0).setText("李雷");
        row(a, 1).setText("13900001111");
        a.findViewById(R.id.tv_add).performClick();
        until(a::isFinishing);
        // Only the taken photo is saved, because the album photo was removed before it.
        assertEquals(1, ((NetContact) ask(DATA_CONTACT, "getContactById", "id", synced("李雷").getNetId())).contactPics.size());
    }

    /** Searches the keyword on the map screen and taps the first place found. */
    private static Intent pickPlace(Intent start, String keyword) {
        ChooseAddressActivity map = Robolectric.buildActivity(ChooseAddressActivity.class, start).setup().get();
        ((EditText) map.findViewById(R.id.edit_choose_address_keyword)).setText(keyword);
        map.findViewById(R.id.txt_choose_address_search).performClick();
        ListView places = map.findViewById(R.id.list_view_address);
        // Waits for the asynchronous search to fill the place list before tapping its first entry.
        until(() -> places.getCount() > 0);
        places.performItemClick(places.getChildAt(0), 0, 0);
        // The map screen's result intent carries the chosen place for the caller to receive.
        return shadowOf(map).getResultIntent();
    }

    private static void tapAddressRow(ClientDetailActivity a) {
        ListView info = a.findViewById(R.id.contact_lv);
        // The address is always the last info row, whatever the number of phone rows.
        info.performItemClick(info.getChildAt(info.getCount() - 1), info.getCount() - 1, 0);
    }

    @Test
    public void mapAddressInFormAndFromDetail() {
        NewClientActivity form = Robolectric.buildActivity(NewClientActivity.class, new Intent()).setup().get();
        until(() -> !inFlight());
        ((View) row(form, 5).getParent()).findViewById(R.id.action_image).performClick();
        Intent start = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(start, Activity.RESULT_OK, pickPlace(start, "国贸"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("朝阳区建国门外大街1号", row(form, 5).getText().toString());

        Contact c = client("韩梅梅", "13900002222");
        ClientDetailActivity a = detail(c);
        tapAddressRow(a);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The seeded address has no coordinates, so tapping it asks whether to pick a point on the
        // map.
        assertTrue(withText(dialog, "没有经纬度信息，是否要去地图选点？") != null);
        withText(dialog, a.getString(R.string.common_ok)).performClick();
        start = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(start, Activity.RESULT_OK, pickPlace(start, "国贸"));
        // Polls the server until the picked place's latitude is saved.
        until(() -> ((NetContact) ask(DATA_CONTACT, "getContactById", "id", c.getNetId())).lat > 0);
        NetContact saved = (NetContact) ask(DATA_CONTACT, "getContactById", "id", c.getNetId());
        assertEquals("朝阳区建国门外大街1号", saved.addr);
        // The saved address and latitude are the picked place's, replacing the seeded address.
        assertEquals(39.9088, saved.lat, 1e-6);
        // Showing the saved address leaves the collapsed section as it was.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.expand_lay).getVisibility());
    }

    @Test
    public void navigationOpensAnInstalledMapApp() {
        Contact c = client("韩梅梅", "13900002222");
        ClientDetailActivity a = detail(c);
        // The first tap and map pick only give the client coordinates, so the next tap offers
        // navigation.
        tapAddressRow(a);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.common_ok)).performClick();
        Intent start = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(start, Activity.RESULT_OK, pickPlace(start, "国贸"));
        until(() -> ((NetContact) ask(DATA_CONTACT, "getContactById", "id", c.getNetId())).lat > 0);

        tapAddressRow(a);
        // With coordinates saved, the tap shows a list of map apps instead of the map prompt.
        ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("请选择地图进行导航", chooser.getTitle().toString());
        chooser.clickOnItem(0);
        // Item 0's app is not installed, so a toast appears and no route starts.
        assertEquals("您的手机没有安装百度地图", ShadowToast.getTextOfLatestToast());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing item 1's package makes that choice start a route.
        shadowOf(app.getPackageManager()).installPackage(amap);
        // The current location is supplied through a system property the app reads. Clearing it in
        // finally keeps it from leaking into other tests.
        System.setProperty("baidu.location", "39.9087,116.3975");
        try {
            tapAddressRow(a);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.clearProperty("baidu.location");
        }
        String route = shadowOf(a).getNextStartedActivity().getDataString();
        // Coordinates are written with six decimals: 39.9087 becomes 39.908700 for the start, and
        // the picked place gives the destination 39.908800, 116.459800.
        assertTrue(route, route.startsWith("androidamap://route?sourceApplication=xiaoji&slat=39.908700&slon=116.397500"));
        assertTrue(route, route.contains("dlat=39.908800&dlon=116.459800"));
    }

    @Test
    public void newClientWithTagSaved() {
        NewClientActivity a = Robolectric.buildActivity(NewClientActivity.class, new Intent()).setup().get();
        until(() -> !inFlight()); // the form's tag list has come, as a user would wait for it
        ((EditText) a.findViewById(R.id.et_tag_input)).setText("VIP");
        a.findViewById(R.id.iv_tag_add).performClick();
        // Waits for the added-tag toast, which shows once the new tag has been saved.
        until(() -> a.getString(R.string.new_client_tag_added).equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView tags = a.findViewById(R.id.rv_tags);
        tags.measure(0, 0);
        tags.layout(0, 0, 1000, 1000);
        // VIP is the only tag, so it is child 0.
        tags.getChildAt(0).findViewById(R.id.tag_cb).performClick();
        for (String field : new String[]{"生日", "爱好"}) {
            ((EditText) a.findViewById(R.id.et_field_input)).setText(field);
            a.findViewById(R.id.iv_field_add).performClick();
        }
        RecyclerView fields = a.findViewById(R.id.rv_fields);
        fields.measure(0, 0);
        fields.layout(0, 0, 1000, 1000);
        // Deleting the first custom field leaves only 爱好, which the server must store as the one
        // extra field.
        fields.getChildAt(0).findViewById(R.id.delete_button).performClick();
        row(a, 0).setText("李雷");
        row(a, 1).setText("13900001111");
        a.findViewById(R.id.tv_add).performClick();
        until(a::isFinishing);
        dispatch(DATA_CONTACT, "getContactList", map());
        // This is the only client in the test, so get(0) is the new one.
        List<Contact> local = MyApplication.getDaoSession(app).getContactDao().loadAll();
        assertEquals("李雷", local.get(0).getName());
        assertEquals(Arrays.asList("13900001111"), local.get(0).getPhones());
        NetContact saved = (NetContact) ask(DATA_CONTACT, "getContactById", "id", local.get(0).getNetId());
        assertEquals("VIP", saved.tags.get(0).value);
        assertEquals(1, saved.otherInfo.size());
        assertEquals("爱好", saved.otherInfo.get(0).key);
    }
}
