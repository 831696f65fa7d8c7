/*
 * Tests the schedule features end to end under Robolectric: the day list, month and week calendars
 * and bell badge on MainActivity, adding and editing in ScheduleDetailActivity, the due list in
 * RemindsActivity, the appointment tab of a client, and the alarms that AlarmScheduler sets with
 * the screen or notification they bring. Reminders and clients are created through request(),
 * which asserts each call succeeded, and read back with daySchedule. settle() pumps the main
 * looper with short real sleeps and periodic one-second clock jumps, so network answers and
 * delayed posts have run before each check. Dates come from at(days, hour) relative to now, so
 * results do not depend on the day the tests run.
 */
package com.dortefen.kemi.logic.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.kemi.R;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.logic.MainActivity;
import com.dortefen.kemi.logic.client.ClientDetailActivity;
import com.dortefen.kemi.net.ServerTestBase;
import com.dortefen.kemi.net.bean.NetContact;
import com.dortefen.kemi.logic.schedule.view.MyScrollView;
import com.dortefen.kemi.unit.alarm.AlarmActivity;
import com.dortefen.kemi.unit.alarm.AlarmScheduler;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.Remind;
import com.dortefen.mislibs.view.materialcalendarview.MaterialCalendarView;
import com.dortefen.mislibs.view.materialcalendarview.week.WeekCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The schedule on Main, adding, editing, deleting, the bell and alarms. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest extends ServerTestBase {

    @Before
    public void signIn() throws Exception {
        // The scheduler keeps the first application's AlarmManager.
        java.lang.reflect.Constructor<AlarmScheduler> scheduler = AlarmScheduler.class.getDeclaredConstructor(Context.class);
        // setStatic puts this instance in the scheduler's "instance" field before sign-up, so
        // every alarm set during the test goes to this application's AlarmManager, the one the
        // tests inspect.
        scheduler.setAccessible(true);
        setStatic(AlarmScheduler.class, "instance", scheduler.newInstance(app));
        signUp("13800000090", "secret1");
    }

    /** Idles the main looper until the server's answers stop coming and the debounces pass. */
    private static void settle() {
        long end = System.currentTimeMillis() + 20000;
        // At least 60 rounds always run; after that the loop goes on only while a request is in
        // flight, up to 20 seconds of wall time.
        for (int i = 0; i < 60 || (inFlight() && System.currentTimeMillis() < end); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The real sleep lets answers coming from other threads reach the main looper
                // between rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Every 20th round moves the clock on by one second, so 60 rounds pass three seconds
            // of delayed posts and debounces.
            if (i % 20 == 19) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
        }
    }

    /** That hour of the day so many days from today. */
    private static Date at(int days, int hour) {
        // Calendar.add rolls over month and year ends; at(1, 9) is tomorrow at 09:00:00.000 and a
        // negative day count lands in the past.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** Opens Main on that day, as an intent with a "date" extra does. */
    private MainActivity openMainOn(Date day) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // The "date" extra goes in as a yyyy-MM-dd string, and only after the first settle, so the
        // initial load has finished before the day changes.
        controller.newIntent(new Intent().putExtra("date", new SimpleDateFormat("yyyy-MM-dd").format(day)));
        settle();
        return controller.get();
    }

    /** Saves a reminder on the server through the app's own request. */
    private void addOnServer(String content, Date time, String type, Contact contact) {
        Remind remind = new Remind();
        remind.setContent(content);
        remind.setRemindTime(time);
        // The tests use type "4" for a plain reminder; a reminder saved with the rd_type_b choice
        // comes back as "1".
        remind.setRemindType(type);
        remind.setContact(contact);
        request(DataFadeImpl.Type.DATA_SCHEDULE, "addSchedule", map("remind", remind));
    }

    /** A client on the server, as the client screens add it; returns it with its net id. */
    private Contact addClient(String name, String phone) {
        NetContact client = new NetContact();
        client.contactName = name;
        client.phoneNos = new ArrayList<>(Arrays.asList(phone));
        request(DataFadeImpl.Type.DATA_CONTACT, "addContacts", map("contacts", Arrays.asList(client), "source", "2"));
        request(DataFadeImpl.Type.DATA_CONTACT, "getContactList", map());
        // Returns the first stored contact, so the result is the new client only when it is the
        // only one in the table; each test calls this once, before anything else is stored.
        Contact contact = com.dortefen.kemi.MyApplication.getDaoSession(app).getContactDao().loadAll().get(0);
        return contact;
    }

    private List<Remind> daySchedule(Date day) {
        // Unchecked cast: getDaySchedule answers with the reminders of that day.
        return (List<Remind>) request(DataFadeImpl.Type.DATA_SCHEDULE, "getDaySchedule", map("date", day));
    }

    /** The answer of a request that must succeed. */
    private Object request(DataFadeImpl.Type type, String action, java.util.Map<String, Object> params) {
        Result result = dispatch(type, action, params);
        // The action name is the failure message, so a refused request says which call failed.
        assertTrue(action, result.ok);
        return result.data;
    }

    private MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    private static ListView scheduleList(Activity main) {
        return main.findViewById(R.id.schedule_list);
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row, so this works for positions the
        // list has not laid out, and clicks on it reach the listeners the adapter binds.
        return list.getAdapter().getView(position, null, list);
    }

    private static void save(Activity detail) {
        ((ViewGroup) detail.findViewById(R.id.title_bar)).getChildAt(1).performClick();
        settle();
    }

    /** Taps the cell of that day in the month calendar's page of the current month. */
    private static void pickDay(Activity main, int day) {
        // The checked day cell's grandparent is the month page that holds the week rows.
        ViewGroup page = (ViewGroup) checkedCell(main.findViewById(R.id.main_calendar_view)).getParent().getParent();
        cell(page, day).performClick();
        settle();
    }

    private static TextView cell(ViewGroup page, int day) {
        // Scans the week rows in order and returns the first enabled cell whose text is exactly
        // the day number; a matching cell that is not enabled is passed over.
        for (int r = 0; r < page.getChildCount(); r++) {
            ViewGroup week = (ViewGroup) page.getChildAt(r);
            for (int d = 0; d < week.getChildCount(); d++) {
                TextView cell = (TextView) week.getChildAt(d);
                if (cell.isEnabled() && cell.getText().toString().equals(String.valueOf(day))) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    private static CheckedTextView checkedCell(View view) {
        // Depth first: the first CheckedTextView found that is checked and shown is returned, or
        // null when there is none.
        if (view instanceof CheckedTextView && ((CheckedTextView) view).isChecked() && view.isShown()) {
            return (CheckedTextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckedTextView found = checkedCell(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Sets the picker's wheels to that time and confirms. */
    private static void pickTime(ScheduleDetailActivity detail, Date time) {
        // Tapping the time field shows the picker; its wheels are set directly on the field and
        // the "确定" button found by withText confirms.
        detail.findViewById(R.id.tv_time).performClick();
        detail.timePopupWindow1.setTime(time);
        withText(detail.timePopupWindow1.getContentView(), "确定").performClick();
    }

    private static boolean dotted(Activity main) {
        return dotted(checkedCell(main.findViewById(R.id.main_calendar_view)));
    }

    private static boolean dotted(TextView cell) {
        CharSequence text = cell.getText();
        // A day cell counts as dotted when its text carries any span.
        return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), Object.class).length > 0;
    }

    @Test
    public void dayViewListsTheDaysRemindersWithDotsAndBadge() {
        addOnServer("pay the rent", at(0, 0), "4", null);
        MainActivity main = openMain();

        assertEquals(new SimpleDateFormat("MM月 yyyy年").format(new Date()),
                ((TextView) main.findViewById(R.id.month_title)).getText().toString());
        ListView list = scheduleList(main);
        assertEquals(1, list.getCount());
        View row = row(list, 0);
        assertEquals("00:00", ((TextView) row.findViewById(R.id.time)).getText().toString());
        assertEquals("pay the rent", ((TextView) row.findViewById(R.id.content)).getText().toString());
        assertEquals(main.getResources().getColor(R.color.focus_gray_equal),
                ((TextView) row.findViewById(R.id.content)).getCurrentTextColor());
        assertTrue(dotted(main));
        TextView badge = main.findViewById(R.id.remindCount);
        assertEquals("1", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        // With reminders due, the bell button's rotation is not 0.
        assertNotEquals(0f, main.findViewById(R.id.btn_switch_schedule).getRotation());

        // Another day of the month, followed by the week strip; "today" brings both back.
        int other = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        MyScrollView scroll = main.findViewById(R.id.myscrollview);
        main.findViewById(R.id.open_month).performClick();
        settle();
        assertTrue(scroll.isOpenState());
        pickDay(main, other);
        assertEquals(0, scheduleList(main).getCount());
        WeekCalendarView week = main.findViewById(R.id.weekcalendar);
        // Picking a day in the month view also moves the week strip's selection to it.
        assertEquals(other, week.getSelectedDay().getDay());
        main.findViewById(R.id.close_month).performClick();
        settle();
        assertFalse(scroll.isOpenState());
        // The today button brings back both today's reminder and the week selection.
        main.findViewById(R.id.week_today_button).performClick();
        settle();
        assertEquals(1, scheduleList(main).getCount());
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), week.getSelectedDay().getDay());
    }

    @Test
    public void nextMonthShowsItsDotsAfterTheSwipe() {
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        next.set(Calendar.DAY_OF_MONTH, 10);
        addOnServer("renew the lease", next.getTime(), "4", null);
        MainActivity main = openMain();
        main.findViewById(R.id.open_month).performClick();
        settle();
        // The month calendar's child at index 2 is its pager; moving one page ahead shows the next
        // month.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.main_calendar_view)).getChildAt(2);
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        settle();

        assertEquals(new SimpleDateFormat("MM月 yyyy年").format(next.getTime()),
                ((TextView) main.findViewById(R.id.month_title)).getText().toString());
        ViewGroup page = (ViewGroup) checkedCell(main.findViewById(R.id.main_calendar_view)).getParent().getParent();
        // Day 10 of that month carries a dot for the reminder, while day 11 has none.
        assertTrue(dotted(cell(page, 10)));
        assertFalse(dotted(cell(page, 11)));
    }

    @Test
    public void monthAndWeekShowTheirDaysWithDots() {
        addOnServer("pay the rent", at(0, 0), "4", null);
        MainActivity main = openMain();
        main.findViewById(R.id.open_month).performClick();
        settle();
        CheckedTextView today = checkedCell(main.findViewById(R.id.main_calendar_view));
        // A height above 0 proves today's cell was laid out, not just created.
        assertTrue(today.getHeight() > 0);
        assertTrue(dotted(today));

        // Week mode: the strip with its days comes over the month, and a tap on a day selects it.
        main.findViewById(R.id.close_month).performClick();
        settle();
        View strip = (View) main.findViewById(R.id.weekcalendar).getParent();
        // In week mode the strip is fully opaque and not shifted, so it covers the month.
        assertEquals(1f, strip.getAlpha(), 0);
        assertEquals(0f, strip.getTranslationY(), 0);
        CheckedTextView day = checkedCell(main.findViewById(R.id.weekcalendar));
        assertTrue(day.getHeight() > 0);
        ViewGroup days = (ViewGroup) day.getParent();
        // Taps the cell beside today's: index 1 when today is first in its row, otherwise index 0,
        // so the selected day always changes.
        days.getChildAt(days.indexOfChild(day) == 0 ? 1 : 0).performClick();
        settle();
        WeekCalendarView week = main.findViewById(R.id.weekcalendar);
        assertNotEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), week.getSelectedDay().getDay());
        // The month calendar's selection follows the day tapped in the week strip.
        assertEquals(week.getSelectedDay(), ((MaterialCalendarView) main.findViewById(R.id.main_calendar_view)).getSelectedDate());
    }

    @Test
    public void addReminderFromTheEmptyDay() {
        MainActivity main = openMainOn(at(1, 0));
        // The empty view of a future day opens the detail screen with that day's date already in
        // the time field.
        scheduleList(main).getEmptyView().performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup().get();
        String time = ((TextView) detail.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(time, time.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(at(1, 0))));
        ((EditText) detail.findViewById(R.id.et_content)).setText("visit the bank");
        // "visit the bank" has 14 characters, shown against the maximum length from resources.
        assertEquals("14/" + detail.getResources().getInteger(R.integer.remind_content_max_length),
                ((TextView) detail.findViewById(R.id.tv_count)).getText().toString());
        save(detail);

        assertTrue(detail.isFinishing());
        List<Remind> stored = daySchedule(at(1, 0));
        assertEquals("visit the bank", stored.get(0).getContent());
        // A new reminder saved without choosing a type is stored as type "4".
        assertEquals("4", stored.get(0).getRemindType());
        assertEquals(1, scheduleList(main).getCount());
        assertTrue(dotted(main));
    }

    @Test
    public void addFromTheMenuAndMainJumpsToTheReminder() {
        MainActivity main = openMain();
        main.findViewById(R.id.fab).performClick();
        // The fab opens the menu whose fifth button starts the detail screen.
        main.findViewById(R.id.schedule_menu_btn_5).performClick();
        settle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup().get();
        pickTime(detail, at(3, 9));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(at(3, 9)),
                ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        ((EditText) detail.findViewById(R.id.et_content)).setText("meet the lawyer");
        save(detail);
        // The detail result hands Main the saved reminder, and Main then selects the day it falls
        // on.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        settle();

        assertEquals(at(3, 0).getDate(), ((WeekCalendarView) main.findViewById(R.id.weekcalendar)).getSelectedDay().getDay());
        assertEquals(1, scheduleList(main).getCount());
    }

    @Test
    public void refusals() {
        MainActivity main = openMainOn(at(-1, 0));
        // A past day cannot take a reminder.
        scheduleList(main).getEmptyView().performClick();
        assertEquals("不能选择之前的时间", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // Built with no intent, the detail screen is in plain add mode.
        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class).setup().get();
        // A past time is refused by the picker.
        pickTime(detail, at(-1, 9));
        assertEquals("不能选择之前的时间", ShadowToast.getTextOfLatestToast());
        // After the refusal the picker stays open for another choice.
        assertTrue(detail.timePopupWindow1.isShowing());
        // No content.
        save(detail);
        assertEquals("提醒内容不能为空！", ShadowToast.getTextOfLatestToast());
        // A phone reminder needs a client.
        ((EditText) detail.findViewById(R.id.et_content)).setText("call back");
        // rd_type_b makes the reminder one that needs a client, so a save without one is refused
        // and the screen stays.
        detail.findViewById(R.id.rd_type_b).performClick();
        save(detail);
        assertEquals("选中相关客户后才能继续保存噢！", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        // None of the refused attempts reached the server.
        assertTrue(daySchedule(new Date()).isEmpty() && daySchedule(at(1, 0)).isEmpty());
    }

    @Test
    public void editReminderFromItsRowWithAClient() {
        Contact client = addClient("Wang", "13900002222");
        addOnServer("first draft", at(1, 12), "4", null);
        MainActivity main = openMainOn(at(1, 0));
        row(scheduleList(main), 0).findViewById(R.id.rl).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup().get();
        assertEquals("first draft", ((EditText) detail.findViewById(R.id.et_content)).getText().toString());

        detail.findViewById(R.id.tv_contact).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        // The contact field opens the client picker in type 2, the choose-related-client mode of
        // the phone book.
        assertEquals(2, pick.getIntExtra("type", 0));
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", client));
        detail.findViewById(R.id.rd_type_b).performClick();
        ((EditText) detail.findViewById(R.id.et_content)).setText("call Wang");
        save(detail);

        assertTrue(detail.isFinishing());
        Remind stored = daySchedule(at(1, 0)).get(0);
        assertEquals("call Wang", stored.getContent());
        assertEquals("1", stored.getRemindType());
        // The chosen client is stored with the reminder, matched by net id.
        assertEquals(client.getNetId(), stored.getContact().getNetId());

        // The same reminder opened by its net id.
        ScheduleDetailActivity byId = Robolectric.buildActivity(ScheduleDetailActivity.class,
                new Intent().putExtra("net_id", String.valueOf(stored.getId()))).setup().get();
        settle();
        assertEquals("call Wang", ((EditText) byId.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void editReminderWithoutAClient() {
        addOnServer("first draft", at(1, 12), "4", null);
        MainActivity main = openMainOn(at(1, 0));
        row(scheduleList(main), 0).findViewById(R.id.rl).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup().get();
        ((EditText) detail.findViewById(R.id.et_content)).setText("second draft");
        save(detail);

        assertTrue(detail.isFinishing());
        Remind stored = daySchedule(at(1, 0)).get(0);
        assertEquals("second draft", stored.getContent());

        // Opened by its net id, the reminder has no client to preselect.
        ScheduleDetailActivity byId = Robolectric.buildActivity(ScheduleDetailActivity.class,
                new Intent().putExtra("net_id", String.valueOf(stored.getId()))).setup().get();
        settle();
        byId.findViewById(R.id.tv_contact).performClick();
        // A reminder without a client sends no "contactID" list to the picker.
        assertNull(shadowOf(byId).getNextStartedActivity().getStringArrayListExtra("contactID"));

        // An unknown net id: the loading ends and there is nothing to update; a new intent to add
        // starts the page over in add mode.
        ActivityController<ScheduleDetailActivity> unknown = Robolectric.buildActivity(ScheduleDetailActivity.class,
                new Intent().putExtra("net_id", "999999")).setup();
        settle();
        // The loading dialog closes even though the id matched nothing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) unknown.get().findViewById(R.id.et_content)).setText("third draft");
        save(unknown.get());
        // With nothing loaded to update, the save does not close the screen.
        assertFalse(unknown.get().isFinishing());
        // A new intent with a "date" extra puts the same screen into add mode, and the save then
        // stores the reminder on that day and finishes.
        unknown.newIntent(new Intent().putExtra("date", at(2, 0)));
        ((EditText) unknown.get().findViewById(R.id.et_content)).setText("third draft");
        save(unknown.get());
        assertTrue(unknown.get().isFinishing());
        assertEquals("third draft", daySchedule(at(2, 0)).get(0).getContent());
    }

    @Test
    public void reminderAddedOnTheAppointTabGetsAnAlarmThatGoesWhenItIsDeletedThere() {
        Contact client = addClient("Wang", "13900002222");
        ClientDetailActivity a = Robolectric.buildActivity(ClientDetailActivity.class,
                new Intent(app, ClientDetailActivity.class).putExtra("net_id", client.getNetId())).setup().get();
        settle();
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(2);
        settle();
        a.findViewById(R.id.add_view).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup().get();
        pickTime(detail, at(2, 9));
        ((EditText) detail.findViewById(R.id.et_content)).setText("visit Wang");
        save(detail);
        shadowOf(a).receiveResult(intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        settle();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Saving schedules an alarm for the reminder's own time, two days ahead at 09:00.
        assertEquals(at(2, 9).getTime(), shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs());

        ListView list = a.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.contact_detail_listView);
        a.findViewById(R.id.edit_txt).performClick();
        // getChildAt counts only attached rows, so the first visible position is subtracted to
        // reach the row at adapter position 1.
        list.performItemClick(list.getChildAt(1 - list.getFirstVisiblePosition()), 1, 0);
        a.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.button_delete).performClick();
        settle();
        assertTrue(daySchedule(at(2, 0)).isEmpty());
        // Deleting the reminder on the tab removes it on the server and cancels its alarm.
        assertEquals(null, shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void deleteReminderByLongPressAndTheDotGoes() {
        addOnServer("old note", at(1, 12), "4", null);
        MainActivity main = openMainOn(at(1, 0));
        assertTrue(dotted(main));
        row(scheduleList(main), 0).findViewById(R.id.rl).performLongClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(withText(dialog, "确定要删除该日程") != null);
        // The confirm button is found by the text of common_ok in the long-press dialog.
        withText(dialog, main.getString(R.string.common_ok)).performClick();
        settle();

        assertEquals(0, scheduleList(main).getCount());
        // With its only reminder gone, the day loses its dot.
        assertFalse(dotted(main));
        assertTrue(daySchedule(at(1, 0)).isEmpty());
    }

    @Test
    public void bellListsDueRemindersByDayAndIgnoringOneDayLowersTheBadge() {
        addOnServer("first", at(-1, 9), "4", null);
        addOnServer("second", at(-1, 11), "4", null);
        addOnServer("third", at(0, 0), "4", null);
        MainActivity main = openMain();
        // Two reminders from yesterday and one from today make the badge 3.
        assertEquals("3", ((TextView) main.findViewById(R.id.remindCount)).getText().toString());
        main.findViewById(R.id.btn_switch_schedule).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The bell starts RemindsActivity for a result, which Main later reads to update the
        // badge.
        assertTrue(started.requestCode >= 0);
        Intent intent = started.intent;
        RemindsActivity reminds = Robolectric.buildActivity(RemindsActivity.class, intent).setup().get();
        ListView list = reminds.findViewById(R.id.lv_reminds);
        assertEquals(5, list.getCount()); // two day headers, three reminders
        // Position 1 is the first reminder under yesterday's header, the 09:00 one.
        list.performItemClick(row(list, 1), 1, 0);
        ShadowActivity.IntentForResult open = shadowOf(reminds).getNextStartedActivityForResult();
        assertEquals("first", ((Remind) open.intent.getSerializableExtra("data")).getContent());
        // While a row's menu is open, a tap on another row only closes that menu.
        shadowOf(Looper.getMainLooper()).idle();
        View first = list.getChildAt(1), second = list.getChildAt(2);
        long t = SystemClock.uptimeMillis();
        // Down near the right edge, a 200 px drag to the left and up opens the row's menu.
        float x = list.getWidth() - 10, y = first.getTop() + first.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x - 200, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x - 200, y, 0));
        y = second.getTop() + second.getHeight() / 2f;
        // A tap on the next row while the menu is open only closes it; the second's wait lets any
        // delayed click run, and still nothing starts.
        list.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 150, MotionEvent.ACTION_UP, 100, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(reminds).getNextStartedActivityForResult());

        // The delete icon on the day header removes that day's two reminders with the header, 5
        // rows down to 2.
        row(list, 0).findViewById(R.id.deleteIcon).performClick();
        settle();
        assertEquals(2, list.getCount());
        // The remaining one swiped away.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup swiped = (ViewGroup) list.getChildAt(1);
        // The remaining reminder is swiped open and the first control inside its menu removes it.
        swipeLeft(list, swiped.getTop() + swiped.getHeight() / 2f);
        ((ViewGroup) swiped.getChildAt(0)).getChildAt(0).performClick();
        settle();
        assertEquals(0, list.getCount());
        reminds.findViewById(R.id.ll_title_left).performClick();
        // The bell screen's result hides the badge once nothing is due.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(reminds).getResultIntent());
        assertEquals(View.GONE, main.findViewById(R.id.remindCount).getVisibility());
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK,
                new Intent().putExtra("from", "remindMsg").putExtra("countChange", 100));
        assertEquals("99+", ((TextView) main.findViewById(R.id.remindCount)).getText().toString());
    }

    @Test
    public void bellWithoutRemindersToasts() {
        MainActivity main = openMain();
        main.findViewById(R.id.btn_switch_schedule).performClick();
        assertEquals("现在没有日程消息！", ShadowToast.getTextOfLatestToast());
    }

    /** The next alarm, set for that hour tomorrow, goes off. */
    private void alarmGoesOff(int hour) {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The next alarm must be an RTC_WAKEUP one set for tomorrow at that hour; firing it and
        // draining the looper runs what the alarm triggers.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(at(1, hour).getTime(), alarm.getTriggerAtMs());
        shadowOf(alarms).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlarmActivity alarmScreen() {
        // The alarm screen is started from the application, so its intent is taken from the
        // application's shadow.
        Intent started = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AlarmActivity.class, started).setup().get();
    }

    @Test
    public void dueRemindersOpenAlarmActivityInTheForeground() {
        Contact client = addClient("Li", "13900003333");
        // Alarms go off in time order: the 09:00 phone reminder first, then the 10:00 plain one.
        addOnServer("call Li", at(1, 9), "1", client);
        addOnServer("water the plants", at(1, 10), "4", null);
        openMainOn(at(1, 0));

        alarmGoesOff(9);
        AlarmActivity alarm = alarmScreen();
        assertEquals("call Li", ((TextView) alarm.findViewById(R.id.content)).getText().toString());
        // For a phone reminder the title shows the client's name and the action button calls the
        // client's number.
        assertEquals("Li", ((TextView) alarm.findViewById(R.id.title)).getText().toString());
        alarm.findViewById(R.id.actionButton).performClick();
        Intent call = shadowOf(alarm).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900003333", call.getDataString());
        alarm.findViewById(R.id.dismissButton).performClick();
        assertTrue(alarm.isFinishing());

        alarmGoesOff(10);
        alarm = alarmScreen();
        assertEquals("water the plants", ((TextView) alarm.findViewById(R.id.content)).getText().toString());
        // A plain reminder has no dismiss button; its action button closes the screen.
        assertEquals(View.GONE, alarm.findViewById(R.id.dismissButton).getVisibility());
        alarm.findViewById(R.id.actionButton).performClick();
        assertTrue(alarm.isFinishing());
    }

    @Test
    public void dueReminderNotifiesInTheBackground() {
        addOnServer("water the plants", at(1, 9), "4", null);
        openMainOn(at(1, 0));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        // Marking the only process as background makes the due reminder post notification 1
        // instead of opening the alarm screen.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

        alarmGoesOff(9);
        Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("water the plants", shadowOf(note).getContentText().toString());
        // The notification's content intent opens the detail screen with the reminder loaded.
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, open).setup().get();
        assertEquals("water the plants", ((EditText) detail.findViewById(R.id.et_content)).getText().toString());
    }
}
