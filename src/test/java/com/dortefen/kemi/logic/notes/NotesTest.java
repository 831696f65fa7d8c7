/*
 * Tests the notes list and the note editor in Robolectric, with a new account signed up before
 * each test and the local database closed after it. Notes and contacts are seeded straight on the
 * server through dispatch, and the list is then built and awaited with until as it loads. Touch
 * gestures are built from MotionEvents, and the main looper is idled so that posted work runs.
 * Results are checked both on screen and on the server through serverNotes, which reads page 1 of
 * the note list. Screens opened by a click are caught from the started intents, and their answers
 * are fed back with receiveResult.
 */
package com.dortefen.kemi.logic.notes;

import static com.dortefen.kemi.data.impl.DataFadeImpl.Type.DATA_CONTACT;
import static com.dortefen.kemi.data.impl.DataFadeImpl.Type.DATA_NOTE;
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
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.net.ScreensTest;
import com.dortefen.kemi.net.ServerTestBase;
import com.dortefen.kemi.net.bean.NetContact;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.Note;
import com.dortefen.kemi.logic.phonebook.PhoneBookActivity;
import com.velbetra.photopicker.PhotoPagerDeleteActivity;
import com.velbetra.photopicker.PhotoPickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** The notes list, deleting notes, and creating or editing a note. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest extends ServerTestBase {
    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each one starts with this account signed up.
        signUp("13811112222", "abc123");
    }

    @After
    public void closeDatabase() {
        // Closes the database of the app's DAO session after every test; client() reads contacts
        // from that same session.
        MyApplication.getDaoSession(app).getDatabase().close();
    }

    private static String picture() throws Exception {
        File file = File.createTempFile("pic", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    /** A client on the server, synced into the local DB as the phone book shows it. */
    private Contact client(String name) {
        NetContact contact = new NetContact();
        contact.contactName = name;
        // Uses a list that can grow, rather than the fixed-size one Arrays.asList returns.
        contact.phoneNos = new ArrayList<>(Arrays.asList("13900001111"));
        // Adds the contact on the server with source "2", and fails the test at once if the call
        // is refused.
        assertTrue(dispatch(DATA_CONTACT, "addContacts", map("contacts", Arrays.asList(contact), "source", "2")).ok);
        // Fetching the contact list stores the server's contacts in the local DAO.
        assertTrue(dispatch(DATA_CONTACT, "getContactList", map()).ok);
        // Returns the first stored row, which is the new contact only while the local table holds
        // one; each test calls client() once.
        return MyApplication.getDaoSession(app).getContactDao().loadAll().get(0);
    }

    private List<Note> serverNotes() {
        // Reads only page 1, filtered with refContact "3", so a check sees at most one page of
        // notes.
        Result page = dispatch(DATA_NOTE, "getNoteList", map("pageIndex", 1, "refContact", "3"));
        // A failed call yields an empty list, so assertions that expect notes then fail on their
        // size.
        return page.ok ? (List<Note>) page.data : new ArrayList<>();
    }

    /** A finger drag of dy pixels over the view: down, two moves, up. */
    private static void drag(View view, float dy) {
        // Starts 5 px inside the edge the finger moves away from, so the whole drag stays inside
        // the view; dy = -400 on a 600 px view goes from 595 to 195.
        float y = dy > 0 ? 5 : view.getHeight() - 5;
        // All four events share one down time t and are spaced 10 ms apart, ending with ACTION_UP
        // 30 ms after the press.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, y + dy, 0));
    }

    private static ListView rows(NoteListActivity list) {
        return (ListView) list.findViewById(R.id.lv_note_list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsFiltersSearchesAndPagesNotes() throws Exception {
        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class).setup().get();
        View empty = list.findViewById(R.id.lly_empty_view);
        // No notes exist yet, so the empty view appears once the first load ends.
        until(() -> empty.getVisibility() == View.VISIBLE);
        list.findViewById(R.id.btn_empty_add_note).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(NoteDetailActivity.class.getName(), add.getComponent().getClassName());

        // Nine plain notes are added straight on the server, while the list shows its empty view.
        for (int i = 0; i < 9; i++) {
            assertTrue(dispatch(DATA_NOTE, "editNote", map("text", "备忘" + i)).ok);
        }
        List<String> pictures = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            pictures.add(picture());
        }
        // A tenth note is linked to the client and carries six pictures, sent under the "nf" key.
        assertTrue(dispatch(DATA_NOTE, "editNote", map("text", "回访张三", "contactId", client("张三").getNetId(),
                "nf", pictures)).ok);
        // Answering the add screen with RESULT_OK makes the list load again, which now finds all
        // 10 notes.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, new Intent());
        ListView rows = rows(list);
        until(() -> rows.getCount() == 10 && rows.getChildCount() > 0);
        View first = rows.getChildAt(0);
        // The note added last appears in the first row.
        assertEquals("回访张三", text(first, R.id.note_content));
        // The time text begins with "20", as a year in the 2000s does.
        assertTrue(text(first, R.id.note_time).startsWith("20"));
        RecyclerView thumbnails = (RecyclerView) first.findViewById(R.id.note_photo_list);
        // Six pictures yield only five thumbnails in the row.
        assertEquals(5, thumbnails.getAdapter().getItemCount());
        thumbnails.getChildAt(0).findViewById(R.id.note_photo_item).performClick();
        Intent viewer = shadowOf(list).getNextStartedActivity();
        assertEquals(PhotoPagerDeleteActivity.class.getName(), viewer.getComponent().getClassName());
        // Tapping a thumbnail opens the viewer with all six paths, not just the five shown.
        assertEquals(6, viewer.getStringArrayListExtra("SELECTED_PHOTOS").size());
        View more = thumbnails.getChildAt(4).findViewById(R.id.note_more_button);
        assertTrue(more.isShown());
        more.performClick();
        // The more button on the fifth thumbnail opens the viewer at item 4, the first index
        // beyond the shown four.
        assertEquals(4, started(list, PhotoPagerDeleteActivity.class).getIntExtra("CURRENT_ITEM", 0));

        // Selecting the last of the 10 rows puts the list at its bottom, where dragging upward
        // asks for the next page.
        rows.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        // An upward drag of 400 px is the pull that loads more; the loading footer is the last
        // child of the refresh layout.
        drag(list.refreshLayout, -400);
        View footer = list.refreshLayout.getChildAt(list.refreshLayout.getChildCount() - 1);
        assertEquals(View.VISIBLE, footer.getVisibility());
        // The footer hides once the page-2 request ends.
        until(() -> footer.getVisibility() == View.GONE);
        // Page 2 had no notes, so the next pull asks for it again.
        assertEquals(1, list.pageIndex);
        assertEquals(10, rows.getCount());

        // A new note on the server, followed by a downward drag at the top, refreshes the list to
        // 11 rows.
        assertTrue(dispatch(DATA_NOTE, "editNote", map("text", "新的备忘")).ok);
        rows.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(list.refreshLayout, 400);
        until(() -> rows.getCount() == 11);

        list.findViewById(R.id.radio_insurance).performClick();
        // Each filter reloads the list; the counts 1, 10 and 11 come from the notes seeded above.
        until(() -> rows.getCount() == 1);
        list.findViewById(R.id.radio_loan).performClick();
        until(() -> rows.getCount() == 10);
        list.findViewById(R.id.radio_all).performClick();
        until(() -> rows.getCount() == 11);

        EditText search = (EditText) list.findViewById(R.id.ed_search_input);
        search.requestFocus();
        // Typing into the focused search box filters to the one note that mentions the client.
        search.setText("张三");
        until(() -> rows.getCount() == 1);
        list.findViewById(R.id.btn_search_cancel).performClick();
        // Cancelling the search brings back all 11 rows.
        until(() -> rows.getCount() == 11);
    }

    private static void clickText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any text that contains the string, ignoring case, so it also
        // finds longer labels.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Only an exact match is clicked, so searching for the confirm label does not also
            // click the message that begins with it.
            if (text.equals(((TextView) view).getText().toString())) {
                view.performClick();
            }
        }
    }

    @Test
    public void notesAreDeletedByLongPressTickAndSelectAll() throws Exception {
        // Four notes are seeded before the list is built, so its first load already shows them.
        for (int i = 0; i < 4; i++) {
            assertTrue(dispatch(DATA_NOTE, "editNote", map("text", "笔记" + i)).ok);
        }
        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class).setup().get();
        ListView rows = rows(list);
        until(() -> rows.getCount() == 4 && rows.getChildCount() > 0);

        // A held press asks to delete, and its release does not also open the note.
        View area = rows.getChildAt(0).findViewById(R.id.note_item_area);
        long t = SystemClock.uptimeMillis();
        area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Idling the looper past the long-press timeout, plus 100 ms, lets the long-press callback
        // fire while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        area.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // No editor was started, which shows the release after the long press did not count as a
        // tap.
        assertNull(shadowOf(list).getNextStartedActivity());
        Dialog confirm = ShadowDialog.getLatestDialog();
        ArrayList<View> message = new ArrayList<>();
        confirm.getWindow().getDecorView().findViewsWithText(message, "确定要删除该笔记", View.FIND_VIEWS_WITH_TEXT);
        // The confirm dialog shows the delete question exactly once.
        assertEquals(1, message.size());
        clickText(confirm, "确定");
        until(() -> rows.getCount() == 3);
        assertFalse(confirm.isShowing());
        // The deletion reached the server, which now holds three notes.
        assertEquals(3, serverNotes().size());

        TextView edit = (TextView) list.findViewById(R.id.txt_edit_toggle);
        edit.performClick();
        // Idling lets the rows rebind in edit mode, so their checkboxes can be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        rows.getChildAt(1).findViewById(R.id.note_item_checkbox).performClick();
        TextView delete = (TextView) list.findViewById(R.id.btn_delete);
        // The delete button counts the ticked rows, here 1.
        assertEquals("删除 1", delete.getText().toString());
        // The ticked note's text is read before deletion, so it can be checked against the server
        // afterwards.
        String ticked = text(rows.getChildAt(1), R.id.note_content);
        delete.performClick();
        until(() -> rows.getCount() == 2);
        assertEquals("编辑", edit.getText().toString());
        // After a delete the screen leaves edit mode: the toggle goes back to its first label and
        // the bottom bar hides.
        assertEquals(View.GONE, list.findViewById(R.id.rlayout_bottom_bar).getVisibility());
        for (Note note : serverNotes()) {
            assertFalse(ticked.equals(note.getContent()));
        }

        edit.performClick();
        list.findViewById(R.id.cb_select_all).performClick();
        // Select-all ticks both remaining rows, so the count reads 2.
        assertEquals("删除 2", delete.getText().toString());
        delete.performClick();
        until(() -> list.findViewById(R.id.lly_empty_view).getVisibility() == View.VISIBLE);
        // Deleting everything brings back the empty view and leaves no notes on the server.
        assertTrue(serverNotes().isEmpty());
    }

    /** The intent the screen started, checked to be for the given activity. */
    private static Intent started(Activity from, Class<?> screen) {
        // Consumes the intent, so a later call sees the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Intent photos(String... paths) {
        // Builds an answer under "SELECTED_PHOTOS", the key that both the picker and the preview
        // answers use in these tests.
        return new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(paths)));
    }

    private static View tile(NoteDetailActivity detail, int position) {
        RecyclerView gallery = (RecyclerView) detail.findViewById(R.id.gallery);
        // Idling first lets the gallery apply pending adapter changes before a child is read.
        shadowOf(Looper.getMainLooper()).idle();
        return gallery.getChildAt(position);
    }

    @Test
    public void noteIsCreatedWithPicturesAndClientThenEdited() throws Exception {
        Contact client = client("张三");
        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class).setup().get();
        // Waits until no request is in flight, so the list's first load is done before the add
        // button is used.
        until(() -> !inFlight());
        list.findViewById(R.id.btn_add_note).performClick();
        Intent add = started(list, NoteDetailActivity.class);
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class, add).setup().get();

        detail.findViewById(R.id.note_contact).performClick();
        Intent phoneBook = started(detail, PhoneBookActivity.class);
        // The phone book is opened with type 2 when it is used to pick a client.
        assertEquals(2, phoneBook.getIntExtra("type", -1));
        shadowOf(detail).receiveResult(phoneBook, Activity.RESULT_OK,
                new Intent().putExtra("data", client).putExtra("from", "relate_cust"));
        assertEquals("张三", ((TextView) detail.findViewById(R.id.note_contact)).getText().toString());
        ((EditText) detail.findViewById(R.id.note_input)).setText("初次拜访");
        // The counter reads 4 of 500 characters for the four typed.
        assertEquals("4/500", ((TextView) detail.findViewById(R.id.counter)).getText().toString());
        tile(detail, 0).findViewById(R.id.pick_button).performClick();
        Intent picker = started(detail, PhotoPickerActivity.class);
        // With no pictures yet the picker allows the full nine.
        assertEquals(9, picker.getIntExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, 0));
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, photos(picture(), picture()));
        // 3 tiles are the two pictures plus the pick tile.
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.gallery)).getAdapter().getItemCount());
        detail.findViewById(R.id.save).performClick();
        until(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Saving finishes with RESULT_OK and action "add", which tells the list that a note was
        // created.
        assertEquals("add", shadowOf(detail).getResultIntent().getStringExtra("action"));

        // The detail's own result is handed to the list, just as the platform would deliver it.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        ListView rows = rows(list);
        until(() -> rows.getCount() == 1 && rows.getChildCount() > 0);
        assertEquals(2, ((RecyclerView) rows.getChildAt(0).findViewById(R.id.note_photo_list)).getAdapter().getItemCount());
        Note saved = serverNotes().get(0);
        assertEquals("初次拜访", saved.getContent());
        assertEquals("张三", saved.getContact().getName());
        List<String> uploaded = saved.getImgPaths();
        // The saved paths are now http URLs, which shows the local files were uploaded.
        assertTrue(uploaded.get(0).startsWith("http://"));

        rows.getChildAt(0).findViewById(R.id.note_item_area).performClick();
        Intent open = started(list, NoteDetailActivity.class);
        NoteDetailActivity edit = Robolectric.buildActivity(NoteDetailActivity.class, open).setup().get();
        // Opening a saved note shows the editor under its edit title, with the client filled in.
        assertEquals("编辑笔记", ((TextView) edit.findViewById(R.id.title)).getText().toString());
        assertEquals("张三", ((TextView) edit.findViewById(R.id.note_contact)).getText().toString());
        tile(edit, 0).findViewById(R.id.photo_item).performClick();
        Intent preview = started(edit, PhotoPagerDeleteActivity.class);
        // The preview receives the uploaded URLs as the note's pictures.
        assertEquals(uploaded, preview.getStringArrayListExtra("SELECTED_PHOTOS"));
        // Keeping only the second URL leaves one picture, so the pick tile moves to position 1.
        shadowOf(edit).receiveResult(preview, Activity.RESULT_OK, photos(uploaded.get(1)));
        tile(edit, 1).findViewById(R.id.pick_button).performClick();
        Intent more = started(edit, PhotoPickerActivity.class);
        // The picker's limit drops to 8, that is 9 minus the one picture kept.
        assertEquals(8, more.getIntExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, 0));
        shadowOf(edit).receiveResult(more, Activity.RESULT_OK, photos(picture()));
        ((EditText) edit.findViewById(R.id.note_input)).setText("二次拜访");
        edit.findViewById(R.id.save).performClick();
        until(edit::isFinishing);
        // Saving an existing note reports action "update" instead of "add".
        assertEquals("update", shadowOf(edit).getResultIntent().getStringExtra("action"));

        saved = serverNotes().get(0);
        assertEquals("二次拜访", saved.getContent());
        assertEquals(2, saved.getImgPaths().size());
        // The kept URL stays first and unchanged, and the newly picked file is uploaded after it.
        assertEquals(uploaded.get(1), saved.getImgPaths().get(0));
        assertTrue(saved.getImgPaths().get(1).startsWith("http://"));
    }

    @Test
    public void noteWithNeitherTextNorPictureIsRefused() {
        // A contact passed in the intent fixes the client, so its field is shown but cannot be
        // clicked.
        Intent fromClient = new Intent(app, NoteDetailActivity.class).putExtra("contact", client("李四"));
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class, fromClient).setup().get();
        TextView client = (TextView) detail.findViewById(R.id.note_contact);
        assertEquals("李四", client.getText().toString());
        assertFalse(client.isClickable());

        detail.findViewById(R.id.save).performClick();
        // Saving with no text and no picture only shows this toast: the screen stays open and
        // nothing reaches the server.
        assertEquals("请填写内容或添加图片！", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        assertTrue(serverNotes().isEmpty());
    }
}
