package com.dortefen.kemi.logic.client;

import static com.dortefen.kemi.data.impl.DataFadeImpl.Type.DATA_CONTACT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.impl.DataFadeImpl;
import com.dortefen.kemi.net.ServerTestBase;
import com.dortefen.kemi.net.bean.NetContact;
import com.dortefen.kemi.net.task.BaseResultListener;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.unit.greendb.bean.Contact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ClientScreensTest extends ServerTestBase {
    @Before
    public void signIn() {
        signUp("13811112222", "abc123");
    }

    private static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** The client as the server holds it. */
    private NetContact fetch(String netId) {
        Object[] got = new Object[2];
        DataFadeImpl.getInstance().dispatch(app, DATA_CONTACT.ordinal(), "getContactById", map("id", netId),
                new BaseResultListener() {
                    @Override
                    public void onSuccess(String type, Object data) {
                        got[0] = data;
                        got[1] = type;
                    }

                    @Override
                    public void onFail(String type, BaseTaskError error, String msg, Object data) {
                        got[1] = msg;
                    }
                });
        until(() -> got[1] != null);
        return (NetContact) got[0];
    }

    /** The form's row at the position: its input. */
    private static EditText row(Activity a, int position) {
        ListView list = a.findViewById(R.id.lv);
        return list.getChildAt(position).findViewById(R.id.input_edit);
    }

    @Test
    public void newClientWithTagSaved() {
        NewClientActivity a = Robolectric.buildActivity(NewClientActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.et_tag_input)).setText("VIP");
        a.findViewById(R.id.iv_tag_add).performClick();
        until(() -> a.getString(R.string.new_client_tag_added).equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView tags = a.findViewById(R.id.rv_tags);
        tags.measure(0, 0);
        tags.layout(0, 0, 1000, 1000);
        tags.getChildAt(0).findViewById(R.id.tag_cb).performClick();
        row(a, 0).setText("李雷");
        row(a, 1).setText("13900001111");
        a.findViewById(R.id.tv_add).performClick();
        until(a::isFinishing);
        dispatch(DATA_CONTACT, "getContactList", map());
        List<Contact> local = MyApplication.getDaoSession(app).getContactDao().loadAll();
        assertEquals("李雷", local.get(0).getName());
        assertEquals(Arrays.asList("13900001111"), local.get(0).getPhones());
        assertEquals("VIP", fetch(local.get(0).getNetId()).tags.get(0).value);
    }
}
