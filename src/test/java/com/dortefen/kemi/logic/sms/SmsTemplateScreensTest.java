/*
 * Robolectric tests that drive the SMS template list, the template editor and the template search
 * screens end to end. Each test seeds or reads templates through `send` with the DATA_SMS type,
 * builds the activities, and simulates clicks, typing, swipes and dialog taps on them. `idleUntil`
 * waits for asynchronous loads by idling the main looper until a condition holds. Results of
 * started activities are handed back by hand with `receiveResult`, so every screen that opens the
 * editor or search sees the outcome as it would on a device.
 */
package com.dortefen.kemi.logic.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.logic.phonebook.PhoneBookActivity;
import com.dortefen.kemi.logic.sms.search.SearchSmstListActivity;
import com.dortefen.kemi.net.ServerTestBase;
import com.dortefen.kemi.unit.greendb.bean.SMS;
import com.dortefen.mislibs.view.refreshlayout.BGARefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The template list, adding, editing and deleting a template, and searching templates. */
@RunWith(RobolectricTestRunner.class)
public class SmsTemplateScreensTest extends ServerTestBase {
    /** A template's time as a row shows it. */
    private static final String SHOWN_TIME = "\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d";

    /**
     * Runs before each test, so every test starts after `signUp` with this account.
     */
    @Before
    public void signIn() throws Exception {
        signUp("13800000012", "abc12345");
    }

    @Test
    public void listShowsPagesAndStartsAddEditSendSearchAndSwipeDeletes() throws Exception {
        // `setup()` takes the list through create, start and resume; no templates exist yet, so
        // the empty view is expected once loading finishes.
        SmstListActivity list = Robolectric.buildActivity(SmstListActivity.class).setup().get();
        View empty = list.findViewById(R.id.empty_sms_template);
        // Loading is asynchronous, so the test waits rather than checking at once.
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        empty.performClick();
        // `getNextStartedActivity` removes the intent from the queue; it is kept so the add result
        // can be returned against it.
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(EditSmsTemplate.class.getName(), add.getComponent().getClassName());
        list.findViewById(R.id.choose_sms_add_button).performClick();
        assertEquals(EditSmsTemplate.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // 21 is one more than a page of 20, so a second page is needed; ids come back in creation
        // order.
        List<String> ids = addTemplates("模板", 21);
        // Replying `RESULT_OK` to the add request is what makes the list reload and pick up the
        // seeded templates.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, new Intent());
        ListView rows = list.findViewById(R.id.sms_template_list);
        idleUntil(() -> rows.getAdapter().getCount() == 20);
        assertEquals(View.GONE, empty.getVisibility());
        // A page that failed is asked for again on the next pull.
        BGARefreshLayout refresh = list.findViewById(R.id.refresh_layout);
        // `offline` is handed the load-more call; the direct call after it must still bring in the
        // 21st row.
        offline(refresh::beginLoadingMore);
        refresh.beginLoadingMore();
        idleUntil(() -> rows.getAdapter().getCount() == 21);
        // Rows are newest first: page one holds 模板20 down to 模板1, and the second page holds only
        // 模板0 at position 20.
        assertEquals("模板0", ((SMS) rows.getAdapter().getItem(20)).getContent());
        assertEquals("模板20", text(row(rows, 0), R.id.sms_content));
        // `SHOWN_TIME` needs a four-digit year, two-digit month and day, then hh:mm:ss.
        assertTrue(text(row(rows, 0), R.id.sms_modification).matches(SHOWN_TIME));

        rows.performItemClick(null, 0, 0);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(EditSmsTemplate.class.getName(), edit.getComponent().getClassName());
        // `ids.get(20)` is the id of 模板20, the last one added and the first row.
        assertEquals(ids.get(20), edit.getStringExtra("id"));
        assertEquals("模板20", edit.getStringExtra("content"));

        row(rows, 0).findViewById(R.id.send_sms).performClick();
        Intent send = shadowOf(list).getNextStartedActivity();
        assertEquals(PhoneBookActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("模板20", send.getStringExtra("data"));
        // The send action passes the content as "data" and 0 as "type".
        assertEquals(0, send.getIntExtra("type", -1));

        // No confirmation is tapped on this screen; the count must drop back to 20 with 模板20 gone.
        swipeDelete(rows, 0);
        idleUntil(() -> rows.getAdapter().getCount() == 20 && !"模板20".equals(content(rows, 0)));
        // 20 templates remain, exactly one full first page.
        assertEquals(20, page("").size());
    }

    @Test
    public void editorAddsEditsAndDeletesAndTheListReloads() throws Exception {
        SmstListActivity list = Robolectric.buildActivity(SmstListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.sms_template_list);
        idleUntil(() -> list.findViewById(R.id.empty_sms_template).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.choose_sms_add_button).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();

        // A new template shows the add title and hides the delete button.
        EditSmsTemplate editor = Robolectric.buildActivity(EditSmsTemplate.class, add).setup().get();
        assertEquals("新增短信模板", ((TextView) editor.findViewById(R.id.edit_template_title)).getText().toString());
        assertEquals(View.GONE, editor.findViewById(R.id.edit_template_delete).getVisibility());
        // The counter shows length over 150; "周末见" is three characters, so it reads 3/150.
        assertEquals("0/150", editor.countView.getText().toString());
        editor.contentEdit.setText("周末见");
        assertEquals("3/150", editor.countView.getText().toString());
        saveAndReturn(list, add, editor);
        idleUntil(() -> rows.getAdapter().getCount() == 1);
        assertEquals("周末见", content(rows, 0));

        rows.performItemClick(null, 0, 0);
        Intent edit = shadowOf(list).getNextStartedActivity();
        editor = Robolectric.buildActivity(EditSmsTemplate.class, edit).setup().get();
        // The edit intent carries the content, so the counter starts at the stored length.
        assertEquals("3/150", editor.countView.getText().toString());
        editor.contentEdit.setText("下周见");
        saveAndReturn(list, edit, editor);
        idleUntil(() -> "下周见".equals(content(rows, 0)));
        assertEquals("下周见", page("").get(0).getContent());

        rows.performItemClick(null, 0, 0);
        edit = shadowOf(list).getNextStartedActivity();
        editor = Robolectric.buildActivity(EditSmsTemplate.class, edit).setup().get();
        editor.findViewById(R.id.edit_template_delete).performClick();
        idleUntil(editor::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The editor's own result code and intent are forwarded so the list reacts as it would
        // after a real delete.
        shadowOf(list).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idleUntil(() -> rows.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_sms_template).getVisibility());
    }

    @Test
    public void blankContentIsRefused() throws Exception {
        // Built with no intent, as for a new template.
        EditSmsTemplate editor = Robolectric.buildActivity(EditSmsTemplate.class).setup().get();
        // Whitespace-only content counts as blank: a toast appears, the editor stays open and
        // nothing is stored.
        editor.contentEdit.setText("   ");
        editor.findViewById(R.id.edit_template_save).performClick();
        assertEquals("编辑内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertTrue(page("").isEmpty());
    }

    @Test
    public void searchFindsPagesAndShowsEditsDeletesAndSends() throws Exception {
        // One non-matching template plus 21 matching ones; the list still shows only its first
        // page of 20.
        addTemplates("生日快乐", 1);
        List<String> ids = addTemplates("会议通知", 21);
        SmstListActivity list = Robolectric.buildActivity(SmstListActivity.class).setup().get();
        ListView listRows = list.findViewById(R.id.sms_template_list);
        idleUntil(() -> listRows.getAdapter().getCount() == 20);
        list.findViewById(R.id.sms_template_search_layout).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        SearchSmstListActivity search = Robolectric.buildActivity(SearchSmstListActivity.class, open).setup().get();
        ListView rows = search.findViewById(R.id.SwipeListView);
        ((TextView) search.findViewById(R.id.et_input)).setText("会议");
        idleUntil(() -> rows.getAdapter().getCount() == 20);
        BGARefreshLayout more = search.findViewById(R.id.search_sms_list_refresh);
        offline(more::beginLoadingMore);
        more.beginLoadingMore();
        idleUntil(() -> rows.getAdapter().getCount() == 21);

        // On the search screen a swipe delete asks for confirmation through a dialog, which is
        // confirmed with the common OK text.
        swipeDelete(rows, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        withText(confirm.getWindow().getDecorView(), search.getString(R.string.common_ok)).performClick();
        idleUntil(() -> rows.getAdapter().getCount() == 20);
        // Row 0 was 会议通知20, so after the delete 会议通知19 leads.
        assertEquals("会议通知19", content(rows, 0));
        assertFalse(confirm.isShowing());

        // Position 1 is now 会议通知18, which is why `ids.get(18)` is expected.
        rows.performItemClick(null, 1, 1);
        Intent edit = shadowOf(search).getNextStartedActivity();
        assertEquals(ids.get(18), edit.getStringExtra("id"));
        EditSmsTemplate editor = Robolectric.buildActivity(EditSmsTemplate.class, edit).setup().get();
        editor.contentEdit.setText("会议改期");
        saveAndReturn(search, edit, editor);
        // Checked without waiting: the search screen updates the row in place once the result
        // arrives, and `row` idles the looper once.
        assertEquals("会议改期", text(row(rows, 1), R.id.sms_content));
        assertTrue(text(row(rows, 1), R.id.sms_modification).matches(SHOWN_TIME));
        // The stored record is loaded straight from the DAO; the string id is parsed to a `Long`
        // key.
        assertEquals("会议改期", MyApplication.getDaoSession(app).getSMSDao().load(Long.valueOf(ids.get(18))).getContent());

        rows.performItemClick(null, 0, 0);
        edit = shadowOf(search).getNextStartedActivity();
        editor = Robolectric.buildActivity(EditSmsTemplate.class, edit).setup().get();
        editor.findViewById(R.id.edit_template_delete).performClick();
        idleUntil(editor::isFinishing);
        shadowOf(search).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Deleting 会议通知19 from the editor leaves 19 rows, with the edited 会议改期 moving to the top.
        assertEquals(19, rows.getAdapter().getCount());
        assertEquals("会议改期", content(rows, 0));
        // 21 matches minus two deletions; 会议改期 still contains 会议, so it is counted.
        assertEquals(19, page("会议").size());

        row(rows, 0).findViewById(R.id.send_sms).performClick();
        Intent send = shadowOf(search).getNextStartedActivity();
        assertEquals(PhoneBookActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("会议改期", send.getStringExtra("data"));

        search.findViewById(R.id.tv_cancel).performClick();
        // Cancel closes search; only its result code is forwarded, with no data, and the list
        // reloads.
        shadowOf(list).receiveResult(open, shadowOf(search).getResultCode(), null);
        // The list is stale until it no longer begins with the deleted 会议通知20.
        idleUntil(() -> !"会议通知20".equals(content(listRows, 0)));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < listRows.getAdapter().getCount(); i++) shown.add(content(listRows, i));
        assertTrue(shown.contains("会议改期"));
        assertFalse(shown.contains("会议通知19"));
    }

    @Test
    public void searchWithoutMatchesShowsTheEmptyView() throws Exception {
        // "会" matches this one template; appending "无" makes "会无", which matches nothing.
        addTemplates("会议通知", 1);
        SearchSmstListActivity search = Robolectric.buildActivity(SearchSmstListActivity.class).setup().get();
        ListView rows = search.findViewById(R.id.SwipeListView);
        ((TextView) search.findViewById(R.id.et_input)).setText("会");
        idleUntil(() -> rows.getAdapter().getCount() == 1);
        ((TextView) search.findViewById(R.id.et_input)).append("无");
        View empty = search.findViewById(R.id.v_empty);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals("没有找到相关结果", ((TextView) empty.findViewById(R.id.empty_tv)).getText().toString());
        // An empty result is shown in the view, not as a toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // The clear icon shows while there is input; clearing it lists the match again and hides
        // the icon.
        View clear = search.findViewById(R.id.iv_clear);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        idleUntil(() -> rows.getAdapter().getCount() == 1 && empty.getVisibility() == View.GONE);
        assertEquals(View.GONE, clear.getVisibility());
    }

    private Result send(String action, Map<String, Object> params) {
        // All template calls go through `dispatch` with the DATA_SMS type.
        return dispatch(DataFadeImpl.Type.DATA_SMS, action, params);
    }

    private List<String> addTemplates(String prefix, int count) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // A null id asks for a new template; each call must succeed, and its data is the new
            // id as a string.
            Result added = send("editSMSTemplate", map("id", null, "content", prefix + i));
            assertTrue(added.ok);
            ids.add((String) added.data);
        }
        return ids;
    }

    @SuppressWarnings("unchecked")
    private List<SMS> page(String key) {
        // Only page 1 is read; a failed call yields an empty list instead of null, so callers can
        // use `size` and `isEmpty` directly.
        Result page = send("getSMSTemplatePage", map("page", 1, "key", key));
        return page.ok ? (List<SMS>) page.data : new ArrayList<SMS>();
    }

    /** Saves in the editor, then hands its result back to the screen that opened it. */
    private static void saveAndReturn(Activity opener, Intent request, EditSmsTemplate editor) throws Exception {
        // The editor must finish with `RESULT_OK` before its result intent is forwarded to the
        // opener.
        editor.findViewById(R.id.edit_template_save).performClick();
        idleUntil(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(opener).receiveResult(request, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }

    private static String content(ListView rows, int position) {
        return ((SMS) rows.getAdapter().getItem(position)).getContent();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ListView rows, int position) {
        // Idling first lets pending adapter changes reach the child views before one is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // `getChildAt` indexes visible children only, so the first visible position is subtracted.
        return rows.getChildAt(position - rows.getFirstVisiblePosition());
    }

    /** Drags the row to the left to open its menu, then taps the menu's first item (delete). */
    private static void swipeDelete(ListView rows, int position) {
        View row = row(rows, position);
        // Touches go through the row's vertical centre.
        float y = row.getTop() + row.getHeight() / 2f;
        // The width is cut into sixths: with a width of 600 the touch starts at x=500 and moves
        // through 400, 300, 200 to 100, a 400 px drag to the left.
        float step = rows.getWidth() / 6f;
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5 * step, y, 0));
        for (int i = 1; i <= 4; i++) {
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, (5 - i) * step, y, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, step, y, 0));
        // The label's parent is the clickable menu item, and the item's parent is the menu, which
        // must be visible after the swipe.
        View delete = (View) withText(row, "删除").getParent();
        assertEquals(View.VISIBLE, ((View) delete.getParent()).getVisibility());
        delete.performClick();
    }

    private static void idleUntil(BooleanSupplier condition) throws Exception {
        // A 20-second deadline; each pass idles the main looper and sleeps 5 ms so background work
        // can finish before the condition is checked again.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Fails with "timed out" if the condition still does not hold at the deadline.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
