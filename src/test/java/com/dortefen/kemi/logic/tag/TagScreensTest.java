/*
 * Drives the tag management screen after the @Before step signs up and adds two tags through
 * ServerTestBase's dispatch helper. Each test reads rows by laying the ListView out at a fixed
 * 480x800 and indexing its child views, so a row position equals the child index only while every
 * row fits on screen. The main test follows a renamed tag into the new-client form and a client's
 * detail screen, both of which load it again after the rename.
 */
package com.dortefen.kemi.logic.tag;

import static com.dortefen.kemi.data.impl.DataFadeImpl.Type.DATA_CONTACT;
import static com.dortefen.kemi.data.impl.DataFadeImpl.Type.DATA_TAG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.logic.client.ClientDetailActivity;
import com.dortefen.kemi.logic.client.NewClientActivity;
import com.dortefen.kemi.net.bean.NetContact;
import com.dortefen.kemi.unit.greendb.bean.Tag;
import com.dortefen.kemi.net.ServerTestBase;
import com.dortefen.kemi.net.ScreensTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Tag management against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class TagScreensTest extends ServerTestBase {
    private LabelManagement screen;
    private ListView list;

    /**
     * Tags are listed newest first, so after this step row 0 is 同事 and row 1 is 老客户; the wait is
     * needed because the list fills asynchronously.
     */
    @Before
    public void signIn() throws Exception {
        signUp("13811112222", "abc123");
        dispatch(DATA_TAG, "addTag", map("tagName", "老客户"));
        dispatch(DATA_TAG, "addTag", map("tagName", "同事"));
        screen = Robolectric.buildActivity(LabelManagement.class, new Intent()).setup().get();
        list = screen.findViewById(R.id.listView);
        until(() -> list.getCount() == 2);
    }

    @Test
    public void addRenameAndSwipeDelete() {
        assertEquals("同事", row(0));
        String client = clientTagged("同事");
        // The clear button shows only while the input holds text, and it hides again once an add
        // empties the input.
        View clear = screen.findViewById(R.id.iv_clear);
        assertEquals(View.GONE, clear.getVisibility());
        ((EditText) screen.findViewById(R.id.et_input_tag)).setText("VIP");
        assertEquals(View.VISIBLE, clear.getVisibility());
        screen.findViewById(R.id.iv_add).performClick();
        until(() -> list.getCount() == 3);
        assertEquals("VIP", row(0));
        assertEquals(View.GONE, clear.getVisibility());

        // VIP took row 0, so row 1 here is 同事.
        rename(1, "好友");
        until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("好友", row(1));
        // the client form offers, and the client's detail shows, the new name
        NewClientActivity form = Robolectric.buildActivity(NewClientActivity.class, new Intent()).setup().get();
        RecyclerView tags = form.findViewById(R.id.rv_tags);
        until(() -> tags.getAdapter().getItemCount() == 3);
        // Measuring with unspecified specs and laying out makes the RecyclerView create the child
        // views that withText searches.
        tags.measure(0, 0);
        tags.layout(0, 0, 1000, 1000);
        assertTrue(withText(tags, "好友") != null);
        Intent detail = new Intent(app, ClientDetailActivity.class).putExtra("net_id", client);
        ClientDetailActivity shown = Robolectric.buildActivity(ClientDetailActivity.class, detail).setup().get();
        TextView tag = shown.findViewById(R.id.tag1_view);
        until(() -> tag.getText().length() > 0);
        assertEquals("好友", tag.getText().toString());

        layout();
        // The rows are now VIP, 好友, 老客户, so child 2 is 老客户; the swipe starts at its vertical
        // middle, and the 删除 text sits inside the clickable view that deletes the row.
        View row = list.getChildAt(2);
        swipeLeft(list, row.getTop() + row.getHeight() / 2f);
        ((View) withText(row, "删除").getParent()).performClick();
        until(() -> list.getCount() == 2);
        assertEquals("好友", row(1));
    }

    @Test
    public void blankNameIsRefused() {
        ((EditText) screen.findViewById(R.id.et_input_tag)).setText("  ");
        screen.findViewById(R.id.iv_add).performClick();
        assertEquals("标签不能为空", ShadowToast.getTextOfLatestToast());
        rename(0, " ");
        assertEquals("标签内容不能为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void duplicateRenameIsRefused() {
        // Renaming row 0 (同事) to the other tag's name is refused, and the row keeps its old name.
        rename(0, "老客户");
        assertEquals("标签已存在", ShadowToast.getTextOfLatestToast());
        assertEquals("同事", row(0));
    }

    /** A client on the server carrying the tag, as the client form saves it. */
    private String clientTagged(String tag) {
        // Tag ids come from the list's adapter items by matching value. The returned id is that of
        // the first contact in the local table after the list sync, which is the one added here
        // because the test adds no other.
        NetContact contact = new NetContact();
        contact.contactName = "韩梅梅";
        contact.phoneNos = new ArrayList<>(Arrays.asList("13900002222"));
        contact.tagIds = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Tag t = (Tag) list.getItemAtPosition(i);
            if (tag.equals(t.getValue())) contact.tagIds.add(t.getId());
        }
        dispatch(DATA_CONTACT, "addContacts", map("contacts", Arrays.asList(contact), "source", "2"));
        dispatch(DATA_CONTACT, "getContactList", map());
        return MyApplication.getDaoSession(app).getContactDao().loadAll().get(0).getNetId();
    }

    private void rename(int position, String name) {
        // The list is laid out before the click so the row exists, and again after it so the row
        // rebinds into edit mode and shows et_value; IME_ACTION_DONE then submits the name.
        layout();
        list.getChildAt(position).findViewById(R.id.tv_edit).performClick();
        layout();
        EditText edit = list.getChildAt(position).findViewById(R.id.et_value);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.setText(name);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private String row(int position) {
        layout();
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_value)).getText().toString();
    }

    /**
     * Without a measure and layout the ListView has no child views and getChildAt returns null;
     * the exact specs give it a fixed 480x800 viewport.
     */
    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

}
