/*
 * Drives MainActivity and the screens it opens through Robolectric against the server that
 * ServerTestBase provides. signIn resets the event notifier and registers a fresh account before
 * each test. Clients are created on the server with dispatch and queried with ask. The local
 * database is read directly through the DAO. After each tap or screen start, settle pumps the main
 * looper until no request has been in flight for a while, so assertions see server replies and
 * database work. Started screens are checked through the intents the activity recorded. Some
 * screens are then built from those intents with open, and their results are fed back with
 * receiveResult.
 */
package com.dortefen.kemi.logic;

import static com.dortefen.kemi.data.impl.DataFadeImpl.Type.DATA_CONTACT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.DataServiceTest;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.logic.client.ClientDetailActivity;
import com.dortefen.kemi.logic.client.NewClientActivity;
import com.dortefen.kemi.logic.clientList.ClientListEditsActivity;
import com.dortefen.kemi.logic.comon.ChoosePhoneNum2Activity;
import com.dortefen.kemi.logic.comon.SearchActivity;
import com.dortefen.kemi.logic.company.CompanyInfoActivity;
import com.dortefen.kemi.logic.notes.NoteDetailActivity;
import com.dortefen.kemi.logic.notes.NoteListActivity;
import com.dortefen.kemi.logic.phonebook.PhoneBookActivity;
import com.dortefen.kemi.logic.schedule.ScheduleDetailActivity;
import com.dortefen.kemi.logic.schedule.ScheduleFragment;
import com.dortefen.kemi.logic.sms.SmstListActivity;
import com.dortefen.kemi.logic.tag.LabelManagement;
import com.dortefen.kemi.logic.user.MySettingsActivity;
import com.dortefen.kemi.net.ServerTestBase;
import com.dortefen.kemi.net.bean.NetContact;
import com.dortefen.kemi.unit.event.EventNotifier;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.mislibs.view.ResideMenu.ResideMenu;
import com.dortefen.mislibs.view.materialcalendarview.MaterialCalendarView;
import com.dortefen.mislibs.view.sideBar.SideBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen, its menus and the client lists, signed in against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientListsTest extends ServerTestBase {

    /**
     * The controller is kept so a test can recreate the activity or hand it a new intent; main
     * must be re-read from it afterwards.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        // The app keeps its database session, user and listeners in statics; each test starts
        // afresh.
        setStatic(EventNotifier.class, "instance", EventNotifier.class.getDeclaredConstructors()[0].newInstance());
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("dev-1");
        // A new account is registered with this phone number and password before any screen
        // starts.
        signUp("13811112222", "abc123");
    }

    private void addClient(String name, String... phones) {
        NetContact contact = new NetContact();
        contact.contactName = name;
        // The phones are copied into a mutable list; calling with no phones gives an empty list,
        // which the no-number test relies on.
        contact.phoneNos = new ArrayList<>(Arrays.asList(phones));
        dispatch(DATA_CONTACT, "addContacts", map("contacts", Arrays.asList(contact), "source", "2"));
    }

    /** What the server answers to a contact request, null on failure. */
    private Object ask(String action, Object... keysAndValues) {
        Result result = dispatch(DATA_CONTACT, action, map(keysAndValues));
        // A failed request gives null, so callers that cast the answer see null instead of failing
        // inside Result.
        return result.ok ? result.data : null;
    }

    private List<Contact> local() {
        // Reads straight from the DAO, so it shows what is stored locally without going through
        // DataService.
        return MyApplication.getDaoSession(app).getContactDao().loadAll();
    }

    /**
     * Runs the main looper until no request is on its way and a while after, so server answers,
     * database tasks and animations land.
     */
    private static void settle() {
        long end = System.currentTimeMillis() + 20000;
        // The loop stops after 40 quiet rounds in a row of 100 ms looper time each, about 4
        // seconds with nothing in flight, or after 20 seconds of wall time. Any request still on
        // its way resets the count to 0.
        for (int quiet = 0; quiet < 40 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short real sleep gives network threads time to post their answers between
                // rounds.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            quiet = inFlight() ? 0 : quiet + 1;
        }
    }

    private MainActivity startMain() {
        // setup takes the activity through create, start and resume and makes it visible before
        // settling.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        settle();
        return main;
    }

    /** Checks the dialog on screen says the message, then taps its button. */
    private static void answer(String message, String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog gives null if no dialog was ever shown, so a missing dialog throws here
        // rather than failing the assertion.
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertNotNull(message, withText(root, message));
        // withText gives null when the button text is absent, which makes this call throw.
        withText(root, button).performClick();
        settle();
    }

    /** Swipes the row open and taps its menu item. */
    private static void swipe(ListView list, int row, int item) {
        // getChildAt counts from the first visible row, so the adapter row is shifted by
        // getFirstVisiblePosition.
        View rowView = list.getChildAt(row - list.getFirstVisiblePosition());
        float y = rowView.getTop() + rowView.getHeight() / 2f;
        // The swipe starts 10 px from the right edge and moves 50 px left per step over five
        // moves. It is then released 250 px left of the start, far enough to open the row's menu.
        float from = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from - 50 * i, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, from - 250, y, 0));
        ((ViewGroup) ((ViewGroup) rowView).getChildAt(0)).getChildAt(item).performClick();
        settle();
    }

    private String netId(String name) {
        for (Contact contact : local()) {
            if (name.equals(contact.getName())) {
                // Null when no local contact has that name, which tests use to confirm a deletion.
                return contact.getNetId();
            }
        }
        return null;
    }

    private static void assertStarted(Intent intent, String action, String uri) {
        assertEquals(action, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    private Intent next(Activity activity) {
        // Each call consumes one recorded intent, so a second call gives the next one, or null if
        // nothing else was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    @Test
    public void mainScreenSwitchesModesAndTabsOpensADateAndAsksBeforeExit() {
        startMain();
        // At start the schedule is shown and the client tabs are hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.title_Schedule).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.radio_group).getVisibility());

        click(main, R.id.txt_range_recent);
        assertEquals(View.VISIBLE, main.findViewById(R.id.radio_group).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_switch_client).getVisibility());
        // The three fragments are found by the tags "recent", "all" and "schedule", and only the
        // selected one is visible.
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("recent").isHidden());
        click(main, R.id.radio_all);
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("all").isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("schedule").isHidden());
        // Rebuilt (as after rotation), the screen keeps working with its saved fragments.
        controller.recreate();
        main = controller.get();
        settle();

        Intent open = new Intent(main, MainActivity.class).putExtra("date", "2016-03-08");
        // A new intent with a "date" extra switches back to the schedule and selects that date.
        // For 2016-03-08 the calendar reports day 8 and year 2016; the month is not checked.
        controller.newIntent(open);
        settle();
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("schedule").isHidden());
        MaterialCalendarView calendar = main.findViewById(R.id.main_calendar_view);
        assertEquals(8, calendar.getSelectedDate().getDay());
        assertEquals(2016, calendar.getSelectedDate().getYear());

        main.onBackPressed();
        // Back does not finish at once: it shows a confirmation dialog, and the confirm button
        // finishes the activity.
        answer("确定要退出程序吗？", "确定");
        assertTrue(main.isFinishing());
    }

    @Test
    public void sideMenuItemsOpenWhatTheirNamesSay() {
        startMain();
        // The side menu is attached outside the content layout, so texts are searched from the
        // root view.
        View menu = main.findViewById(R.id.kdLayout).getRootView();
        String[] names = {"记事", "短信模板", "设置", "管理标签"};
        Class<?>[] screens = {NoteListActivity.class, SmstListActivity.class, MySettingsActivity.class, LabelManagement.class};
        for (int i = 0; i < names.length; i++) {
            click(main, R.id.img_reside_menu);
            ((View) withText(menu, names[i]).getParent()).performClick();
            assertEquals(names[i], screens[i].getName(), next(main).getComponent().getClassName());
        }
        ((View) withText(menu, "通讯录导入").getParent()).performClick();
        Intent phoneBook = next(main);
        assertEquals(PhoneBookActivity.class.getName(), phoneBook.getComponent().getClassName());
        // The menu's import entry passes type 1; the empty-list banner in a later test passes 3.
        assertEquals(1, phoneBook.getIntExtra("type", -1));

        // The imported clients show on the all-clients tab.
        shadowOf(main).receiveResult(phoneBook, Activity.RESULT_OK, new Intent().putExtra("from", "load_contact"));
        settle();
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("all").isHidden());

        // A tap on the menu's side, left of the shrunken content, does not close the menu.
        click(main, R.id.img_reside_menu);
        // The ResideMenu is the decor view's first child and wraps the content.
        ResideMenu side = (ResideMenu) ((ViewGroup) main.getWindow().getDecorView()).getChildAt(0);
        // A point at a quarter of the width and 5 px from the top, which lies left of the shrunken
        // content while the menu is open.
        float x = side.getWidth() * 0.25f;
        long t = SystemClock.uptimeMillis();
        side.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        side.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
        assertTrue(side.isOpened());
    }

    @Test
    public void usageAnalyticsGetTheSideMenuButtonsEventAndTheSchedulePage() {
        // The analytics stand-in writes what it is handed to its log.
        startMain();
        click(main, R.id.img_reside_menu);
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            logged.add(item.msg);
        }
        // The menu button sends an event with this id, and the schedule fragment reports its page
        // start under its class name.
        assertTrue(logged.contains("onEvent count_btn_reside_menu"));
        assertTrue(logged.contains("onPageStart " + ScheduleFragment.class.getName()));
    }

    @Test
    public void quickAddMenuButtonsStartTheirScreens() {
        startMain();
        // Buttons and screens are paired by index.
        int[] buttons = {R.id.schedule_menu_btn_5, R.id.schedule_menu_btn_6, R.id.schedule_menu_btn_2, R.id.schedule_menu_btn_4};
        Class<?>[] screens = {ScheduleDetailActivity.class, NoteDetailActivity.class, PhoneBookActivity.class, CompanyInfoActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(main, R.id.fab);
            assertEquals(View.VISIBLE, main.findViewById(R.id.add_menu_layer).getVisibility());
            click(main, buttons[i]);
            // Each button closes the add menu and also starts its screen.
            assertEquals(View.GONE, main.findViewById(R.id.add_menu_layer).getVisibility());
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
        }
        // A tap beside the buttons only closes the menu.
        click(main, R.id.fab);
        click(main, R.id.schedule_menu_layout);
        assertEquals(View.GONE, main.findViewById(R.id.add_menu_layer).getVisibility());
        // Null here means the tap started no activity.
        assertNull(next(main));
    }

    @Test
    public void clientsPopupButtonsStartTheirScreens() {
        startMain();
        click(main, R.id.txt_range_recent);
        click(main, R.id.btn_switch_client);
        // The popup is read from the application shadow and is the same object for each later
        // open, so its content view can be reused.
        PopupWindow popup = shadowOf((android.app.Application) app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.rl_addNewContact).performClick();
        // Choosing an item dismisses the popup before the new screen starts.
        assertFalse(popup.isShowing());
        assertEquals(NewClientActivity.class.getName(), next(main).getComponent().getClassName());

        click(main, R.id.btn_switch_client);
        popup.getContentView().findViewById(R.id.rl_editClients).performClick();
        Intent edit = next(main);
        assertEquals(ClientListEditsActivity.class.getName(), edit.getComponent().getClassName());
        // The "from" extra tells the edit screen which list it is editing.
        assertEquals("recent", edit.getStringExtra("from"));

        // Both the camera feature and the camera permission are set before the scan item is
        // tapped, and it then starts an image capture.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.CAMERA);
        click(main, R.id.btn_switch_client);
        popup.getContentView().findViewById(R.id.rl_scaningCard).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, next(main).getAction());
    }

    @Test
    public void recentClientsShowTheLastContactAndTheSwipeMenuCallsTextsAndDeletesRecords() {
        addClient("张三", "13900001111");
        addClient("李四", "13900002222");
        // Pulls the server's client list into the local database so netId can find the new
        // clients.
        ask("getContactList");
        ask("addContactRecord", "contactIds", Arrays.asList(netId("张三")), "contactType", "1");
        // The second client's record is added last, so that client heads the recent list.
        ask("addContactRecord", "contactIds", Arrays.asList(netId("李四")), "contactType", "2");
        startMain();
        click(main, R.id.txt_range_recent);
        ListView list = main.findViewById(R.id.listView_list);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getChildAt(0);
        assertNotNull(withText(first, "李四"));
        assertNotNull(withText(first, "电话联系"));
        // A record made today shows its time as HH:mm.
        assertTrue(((TextView) first.findViewById(R.id.clientlist_last_contact)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertNotNull(withText(list.getChildAt(1), "短信联系"));

        // A tap on a row opens the client's detail, passing its net id under "net_id".
        list.performItemClick(first, 0, 0);
        Intent detail = next(main);
        assertEquals(ClientDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(netId("李四"), detail.getStringExtra("net_id"));
        swipe(list, 0, 1);
        answer("确定要拨打电话给李四", "确定");
        assertStarted(next(main), Intent.ACTION_CALL, "tel:13900002222");
        swipe(list, 0, 2);
        answer("确定要发短信给李四", "确定");
        assertStarted(next(main), Intent.ACTION_SENDTO, "smsto:13900002222");

        // Deleting the second row's record removes it both from the list and from the server's
        // recent list.
        swipe(list, 1, 0);
        answer("是否删除联系记录", "确定");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, ((List<?>) ask("getRecentContactList")).size());
    }

    private ListView showAllClients() {
        startMain();
        click(main, R.id.txt_range_recent);
        click(main, R.id.radio_all);
        // The all-clients list is the first child of the listview container.
        return (ListView) ((ViewGroup) main.findViewById(R.id.listview)).getChildAt(0);
    }

    @Test
    public void allClientsAreSortedUnderLetterHeadersWithASideBarAndTheSwipeMenuCallsTextsAndDeletes() {
        for (String name : new String[]{"张三", "李四", "王五", "陈七", "赵六", "1号"}) {
            addClient(name, "13900001111");
        }
        addClient("孙八", "13900008881", "13900008882");
        ListView list = showAllClients();
        assertEquals(7, list.getAdapter().getCount());
        // Sorted by the pinyin of each name's first character (chen, li, sun, wang, zhang, zhao),
        // with the name starting with a digit last.
        String[] order = {"陈七", "李四", "孙八", "王五", "张三", "赵六", "1号"};
        for (int i = 0; i < list.getChildCount(); i++) {
            assertNotNull(order[i], withText(list.getChildAt(i), order[i]));
        }
        assertNotNull(withText(list.getChildAt(0), "C"));
        // Only the first row of a letter group shows its header. Row 0 shows C; row 5 follows
        // another Z name and shows none.
        assertNull(withText(list.getChildAt(5), "Z"));
        // No device contacts to import: no banner.
        assertFalse(main.findViewById(R.id.connect_phonebook).isShown());
        assertTrue(list.isShown());
        SideBar bar = main.findViewById(R.id.letterSideBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Letters C L S W Z #: touching W brings 王五 to the top.
        long t = SystemClock.uptimeMillis();
        // The bar holds six letters: C, L, S, W, Z and #. A touch at 3.5/6 of its height hits the
        // middle of the fourth slot, W, whose first client is at position 3.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 3.5f / 6, 0));
        settle();
        assertEquals(3, list.getFirstVisiblePosition());
        // Moving to the very top selects C, and after release the list stays at position 0.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 5, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, 1, 0));
        settle();
        assertEquals(0, list.getFirstVisiblePosition());

        // Several numbers: the user picks one, and that one is called.
        swipe(list, 2, 1);
        Intent choose = next(main);
        assertEquals(ChoosePhoneNum2Activity.class.getName(), choose.getComponent().getClassName());
        ChoosePhoneNum2Activity chooser = Robolectric.buildActivity(ChoosePhoneNum2Activity.class, choose).setup().get();
        withText(chooser.getWindow().getDecorView(), "13900008881").performClick();
        shadowOf(main).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        settle();
        assertStarted(next(main), Intent.ACTION_CALL, "tel:13900008881");
        // After the call through the chooser, the local row's last connect type is 2 and the
        // client heads the server's recent list.
        assertEquals(Long.valueOf(2), MyApplication.getDaoSession(app).getContactDao().load(localId("孙八")).getLastConnectType());
        assertEquals("孙八", ((Contact) ((List<?>) ask("getRecentContactList")).get(0)).getName());

        // The row under its letter header: swipe layout, then header and row.
        View row = ((ViewGroup) ((ViewGroup) list.getChildAt(1)).getChildAt(1)).getChildAt(1);
        row.findViewById(R.id.clientlist_edit_button).performClick();
        Intent note = next(main);
        assertEquals(NoteDetailActivity.class.getName(), note.getComponent().getClassName());
        // The edit button opens a new note with the row's contact passed whole as a Serializable
        // extra.
        assertEquals("李四", ((Contact) note.getSerializableExtra("contact")).getName());
        swipe(list, 1, 2);
        answer("确定要发短信给李四", "确定");
        assertStarted(next(main), Intent.ACTION_SENDTO, "smsto:13900001111");

        swipe(list, 0, 0);
        answer("确定要删除该客户嘛", "确定");
        // The delete removes the client from the list and the local database, and a fresh download
        // still gives 6, so the server dropped it too.
        assertEquals(6, list.getAdapter().getCount());
        assertNull(netId("陈七"));
        ask("getContactList");
        assertEquals(6, local().size());
    }

    private Long localId(String name) {
        for (Contact contact : local()) {
            if (name.equals(contact.getName())) {
                return contact.getId();
            }
        }
        return null;
    }

    @Test
    public void clientsAreDownloadedIntoTheLocalDatabaseAndFollowTheServersChanges() {
        addClient("张三", "13900001111");
        addClient("李四", "13900002222");
        startMain();
        assertEquals(2, local().size());

        NetContact changed = (NetContact) ask("getContactById", "id", netId("张三"));
        changed.contactName = "张三丰";
        ask("updateContact", "contact", changed);
        ask("deleteContacts", "contactIds", Arrays.asList(netId("李四")));
        ListView list = showAllClients();
        assertEquals(1, local().size());
        assertEquals("张三丰", local().get(0).getName());
        assertEquals(1, list.getAdapter().getCount());
        assertNotNull(withText(list.getChildAt(0), "张三丰"));
    }

    @Test
    public void withNoClientsTheListsShowTheirEmptyStatesAndTheBannerOffersDeviceContacts() {
        addDeviceContact();
        startMain();
        click(main, R.id.txt_range_recent);
        View recent = main.getSupportFragmentManager().findFragmentByTag("recent").getView();
        assertEquals(View.VISIBLE, recent.findViewById(R.id.empty_container).getVisibility());

        click(main, R.id.radio_all);
        assertTrue(main.findViewById(R.id.connect_phonebook).isShown());
        click(main, R.id.connect_phonebook);
        Intent phoneBook = next(main);
        assertEquals(PhoneBookActivity.class.getName(), phoneBook.getComponent().getClassName());
        assertEquals(3, phoneBook.getIntExtra("type", -1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.new_client_container).getVisibility());
        click(main, R.id.new_client_container);
        assertEquals(NewClientActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /** Opens the screen the app started with the intent it built, as the user lands on it. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    private static int rows(Activity activity, int list) {
        View view = activity.findViewById(list);
        // The id may name a ListView itself or a container whose first child is the list.
        return ((ListView) (view instanceof ListView ? view : ((ViewGroup) view).getChildAt(0))).getAdapter().getCount();
    }

    /** 张三, 李四 and 王五 on the server and stored locally; 张三 and 李四 with an SMS record. */
    private void threeClientsTwoWithRecords() {
        addClient("张三", "13900001111");
        addClient("李四", "13900002222");
        addClient("王五", "13900003333");
        ask("getContactList");
        ask("addContactRecord", "contactIds", Arrays.asList(netId("张三"), netId("李四")), "contactType", "2");
    }

    @Test
    public void searchAsksTheServerForRecentClientsAndTheLocalListForAll() {
        threeClientsTwoWithRecords();
        startMain();
        click(main, R.id.txt_range_recent);
        click(main, R.id.rl_search);
        SearchActivity search = open(SearchActivity.class, next(main));
        ((EditText) search.findViewById(R.id.search_input)).setText("wang");
        settle();
        // The recent search asks the server, and only clients with records match. The third client
        // has none, so "wang" finds nothing, while "li" finds one.
        assertEquals(0, rows(search, R.id.listView_list));
        ((EditText) search.findViewById(R.id.search_input)).setText("li");
        settle();
        assertEquals(1, rows(search, R.id.listView_list));
        ListView found = search.findViewById(R.id.listView_list);
        assertNotNull(withText(found, "李四"));
        // Tapping the result opens the client and closes the search.
        found.performItemClick(found.getChildAt(0), 0, 0);
        assertEquals(netId("李四"), next(search).getStringExtra("net_id"));
        // Tapping the result opens that client and finishes the search screen.
        assertTrue(search.isFinishing());

        click(main, R.id.radio_all);
        click(main, R.id.search_component);
        search = open(SearchActivity.class, next(main));
        ((EditText) search.findViewById(R.id.search_input)).setText("wang");
        settle();
        // The all-clients search uses the local list, so "wang" finds the third client even
        // without a record.
        assertEquals(1, rows(search, R.id.listview));
        click(search, R.id.clear_button);
        assertEquals("", ((EditText) search.findViewById(R.id.search_input)).getText().toString());
        click(search, R.id.search_cancel_button);
        assertTrue(search.isFinishing());
    }

    @Test
    public void batchEditSelectsAndDeletesClientsAndRecords() {
        threeClientsTwoWithRecords();
        startMain();
        click(main, R.id.txt_range_recent);
        click(main, R.id.btn_switch_client);
        shadowOf((android.app.Application) app).getLatestPopupWindow().getContentView().findViewById(R.id.rl_editClients).performClick();
        ClientListEditsActivity edit = open(ClientListEditsActivity.class, next(main));
        assertEquals("编辑最近联系记录", ((TextView) edit.findViewById(R.id.title_txt)).getText().toString());
        ListView list = edit.findViewById(R.id.listView_list);
        assertEquals(2, list.getAdapter().getCount());
        list.getChildAt(1).findViewById(R.id.clientlist_contact_checkbox).performClick();
        // The delete button label shows the number of selected rows.
        assertEquals("删除 1", ((TextView) edit.findViewById(R.id.tv_delete_remindItem)).getText().toString());
        click(edit, R.id.tv_delete_remindItem);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, ((List<?>) ask("getRecentContactList")).size());

        click(main, R.id.radio_all);
        click(main, R.id.btn_switch_client);
        shadowOf((android.app.Application) app).getLatestPopupWindow().getContentView().findViewById(R.id.rl_editClients).performClick();
        edit = open(ClientListEditsActivity.class, next(main));
        assertEquals("编辑客户列表", ((TextView) edit.findViewById(R.id.title_txt)).getText().toString());
        EditText filter = edit.findViewById(R.id.search_edit);
        filter.requestFocus();
        filter.setText("li");
        settle();
        assertEquals(1, rows(edit, R.id.listview));
        click(edit, R.id.search_clear);
        // Clearing the filter brings back all three clients.
        assertEquals(3, rows(edit, R.id.listview));
        // Nothing selected: nothing is deleted.
        click(edit, R.id.batch_delete_btn);
        assertEquals(3, rows(edit, R.id.listview));
        click(edit, R.id.select_all);
        // select all marks every client and the label counts 3.
        assertEquals("删除 3", ((TextView) edit.findViewById(R.id.batch_delete_btn)).getText().toString());
        assertFalse(main.findViewById(R.id.connect_phonebook).isShown());
        // A device contact appears: the delete's refresh event (13) makes the main screen's tab
        // look again, and its import banner shows.
        addDeviceContact();
        click(edit, R.id.batch_delete_btn);
        assertTrue(main.findViewById(R.id.connect_phonebook).isShown());
        assertEquals(0, rows(edit, R.id.listview));
        // The clients are gone both locally and on the server, because a fresh download stores
        // none.
        assertEquals(0, local().size());
        ask("getContactList");
        assertEquals(0, local().size());
    }

    @Test
    public void aClientWithoutPhoneNumbersCannotBeCalled() {
        addClient("周九");
        ListView list = showAllClients();
        swipe(list, 0, 1);
        // The call item shows a toast and starts nothing when the client has no phone numbers.
        assertEquals("没有联系人电话信息", ShadowToast.getTextOfLatestToast());
        assertNull(next(main));
    }

    /** One phone number in the device's contacts, which the import banner looks for. */
    private void addDeviceContact() {
        // The same in-memory provider as DataServiceTest, registered under the contacts authority.
        Robolectric.setupContentProvider(DataServiceTest.FakeContacts.class, "com.android.contacts");
        ContentValues phone = new ContentValues();
        phone.put("contact_id", "5");
        phone.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        phone.put("data1", "13900000005");
        // The provider stores the row whatever the URI, and its contacts query lists contact 5.
        app.getContentResolver().insert(Uri.parse("content://com.android.contacts/data"), phone);
    }
}
