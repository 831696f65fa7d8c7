package com.dortefen.kemi.logic;

import static com.dortefen.kemi.data.impl.DataFadeImpl.Type.DATA_CONTACT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortefen.kemi.AppSystem;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.UserManager;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.logic.client.NewClientActivity;
import com.dortefen.kemi.logic.clientList.ClientListEditsActivity;
import com.dortefen.kemi.logic.company.CompanyInfoActivity;
import com.dortefen.kemi.logic.notes.NoteDetailActivity;
import com.dortefen.kemi.logic.notes.NoteListActivity;
import com.dortefen.kemi.logic.phonebook.PhoneBookActivity;
import com.dortefen.kemi.logic.schedule.ScheduleDetailActivity;
import com.dortefen.kemi.logic.sms.SmstListActivity;
import com.dortefen.kemi.logic.tag.LabelManagement;
import com.dortefen.kemi.logic.user.MySettingsActivity;
import com.dortefen.kemi.net.ServerTestBase;
import com.dortefen.kemi.net.bean.NetContact;
import com.dortefen.kemi.unit.event.EventNotifier;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.mislibs.view.materialcalendarview.MaterialCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Issue 8: the main screen, its menus and the client lists, signed in against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientListsTest extends ServerTestBase {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        // The app keeps its database session, user and listeners in statics; each test starts
        // afresh.
        setStatic(AppSystem.class, "instance", null);
        setStatic(AppSystem.class, "daoMaster", null);
        setStatic(AppSystem.class, "daoSession", null);
        setStatic(UserManager.class, "currentUser", null);
        setStatic(EventNotifier.class, "instance", EventNotifier.class.getDeclaredConstructors()[0].newInstance());
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("dev-1");
        signUp("13811112222", "abc123");
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private void addClient(String name, String... phones) {
        NetContact contact = new NetContact();
        contact.contactName = name;
        contact.phoneNos = new ArrayList<>(Arrays.asList(phones));
        dispatch(DATA_CONTACT, "addContacts", map("contacts", Arrays.asList(contact), "source", "2"));
    }

    /** What the server answers to a contact request, null on failure. */
    private Object ask(String action, Object... keysAndValues) {
        final Object[] got = {null};
        Result result = new Result() {
            @Override
            public void onSuccess(String type, Object data) {
                super.onSuccess(type, data);
                got[0] = data;
            }
        };
        DataFadeImpl.getInstance().dispatch(app, DATA_CONTACT.ordinal(), action, map(keysAndValues), result);
        await(result);
        return got[0];
    }

    private List<Contact> local() {
        return MyApplication.getDaoSession(app).getContactDao().loadAll();
    }

    /** Runs the main looper a while, so server answers, database tasks and animations land. */
    private static void settle() {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private MainActivity startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        settle();
        return main;
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the dialog on screen, then a tap on its button. */
    private static String answerDialog(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        String text = "";
        for (String part : new String[]{"提示", "温馨提示"}) {
            if (find(root, part) != null) {
                text = part;
            }
        }
        find(root, button).performClick();
        settle();
        return text;
    }

    private Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    @Test
    public void mainScreenSwitchesModesAndTabsOpensADateAndAsksBeforeExit() {
        startMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.title_Schedule).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.radio_group).getVisibility());

        click(main, R.id.txt_range_recent);
        assertEquals(View.VISIBLE, main.findViewById(R.id.radio_group).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_switch_client).getVisibility());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("recent").isHidden());
        click(main, R.id.radio_all);
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("all").isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("schedule").isHidden());

        Intent open = new Intent(main, MainActivity.class).putExtra("date", "2016-03-08");
        controller.newIntent(open);
        settle();
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("schedule").isHidden());
        MaterialCalendarView calendar = main.findViewById(R.id.main_calendar_view);
        assertEquals(8, calendar.getSelectedDate().getDay());
        assertEquals(2016, calendar.getSelectedDate().getYear());

        main.onBackPressed();
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定要退出程序吗？") != null);
        answerDialog("确定");
        assertTrue(main.isFinishing());
    }

    @Test
    public void sideMenuItemsOpenWhatTheirNamesSay() {
        startMain();
        View menu = main.findViewById(R.id.kdLayout).getRootView();
        String[] names = {"记事", "短信模板", "设置", "管理标签"};
        Class<?>[] screens = {NoteListActivity.class, SmstListActivity.class, MySettingsActivity.class, LabelManagement.class};
        for (int i = 0; i < names.length; i++) {
            click(main, R.id.img_reside_menu);
            ((View) find(menu, names[i]).getParent()).performClick();
            assertEquals(names[i], screens[i].getName(), next(main).getComponent().getClassName());
        }
        ((View) find(menu, "通讯录导入").getParent()).performClick();
        Intent phoneBook = next(main);
        assertEquals(PhoneBookActivity.class.getName(), phoneBook.getComponent().getClassName());
        assertEquals(1, phoneBook.getIntExtra("type", -1));

        // The imported clients show on the all-clients tab.
        shadowOf(main).receiveResult(phoneBook, Activity.RESULT_OK, new Intent().putExtra("from", "load_contact"));
        settle();
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("all").isHidden());
    }

    @Test
    public void quickAddMenuButtonsStartTheirScreens() {
        startMain();
        int[] buttons = {R.id.schedule_menu_btn_5, R.id.schedule_menu_btn_6, R.id.schedule_menu_btn_2, R.id.schedule_menu_btn_4};
        Class<?>[] screens = {ScheduleDetailActivity.class, NoteDetailActivity.class, PhoneBookActivity.class, CompanyInfoActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(main, R.id.fab);
            assertEquals(View.VISIBLE, main.findViewById(R.id.add_menu_layer).getVisibility());
            click(main, buttons[i]);
            assertEquals(View.GONE, main.findViewById(R.id.add_menu_layer).getVisibility());
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
        }
        // A tap beside the buttons only closes the menu.
        click(main, R.id.fab);
        click(main, R.id.schedule_menu_layout);
        assertEquals(View.GONE, main.findViewById(R.id.add_menu_layer).getVisibility());
        assertNull(next(main));
    }

    @Test
    public void clientsPopupButtonsStartTheirScreens() {
        startMain();
        click(main, R.id.txt_range_recent);
        click(main, R.id.btn_switch_client);
        PopupWindow popup = shadowOf((android.app.Application) app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.rl_addNewContact).performClick();
        assertFalse(popup.isShowing());
        assertEquals(NewClientActivity.class.getName(), next(main).getComponent().getClassName());

        click(main, R.id.btn_switch_client);
        popup.getContentView().findViewById(R.id.rl_editClients).performClick();
        Intent edit = next(main);
        assertEquals(ClientListEditsActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("recent", edit.getStringExtra("from"));
    }
}
