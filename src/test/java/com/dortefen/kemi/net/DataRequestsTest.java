/*
 * Signs up a fresh account before each test, then sends contact, tag, SMS template, note and
 * schedule requests through ServerTestBase's dispatch and checks both the Result and what reaches
 * the local database. Pictures are written as small PNG files, uploaded, and fetched back over
 * HTTP from the URLs the server returns. The last test points the app at a local HTTP server whose
 * answer cannot be parsed, to check the error code that produces.
 */
package com.dortefen.kemi.net;

import static com.dortefen.kemi.data.impl.DataFadeImpl.Type.DATA_CONTACT;
import static com.dortefen.kemi.data.impl.DataFadeImpl.Type.DATA_NOTE;
import static com.dortefen.kemi.data.impl.DataFadeImpl.Type.DATA_SCHEDULE;
import static com.dortefen.kemi.data.impl.DataFadeImpl.Type.DATA_SMS;
import static com.dortefen.kemi.data.impl.DataFadeImpl.Type.DATA_TAG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.net.bean.NetContact;
import com.dortefen.kemi.net.bean.NetNote;
import com.dortefen.kemi.net.logic.schedule.CountScheduleByMonths;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.Note;
import com.dortefen.kemi.unit.greendb.bean.Remind;
import com.dortefen.kemi.unit.greendb.bean.SMS;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Round trips for data requests a signed-in user makes, and the error answers the screens
 * branch on.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRequestsTest extends ServerTestBase {
    @Before
    public void signIn() {
        signUp("13811112222", "abc123");
    }

    private String picture() throws Exception {
        // An 8x8 RGB image, all black since nothing is drawn, written as PNG to a temp file whose
        // path the upload requests take.
        File file = File.createTempFile("pic", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    private static byte[] download(String url) throws Exception {
        // Reads the whole body; a failed fetch throws and fails the test.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void contactAddWithPictureThenSyncAndFetch() throws Exception {
        NetContact contact = new NetContact();
        contact.contactName = "张三";
        contact.phoneNos = new ArrayList<>(Arrays.asList("13900001111"));
        contact.contactPics = new ArrayList<>(Arrays.asList(picture()));
        assertTrue(dispatch(DATA_CONTACT, "addContacts", map("contacts", Arrays.asList(contact), "source", "2")).ok);

        // The list sync fills the local contact table, where the name's pinyin and initials are
        // derived: 张三 gives zhangsan and zs.
        assertTrue(dispatch(DATA_CONTACT, "getContactList", map()).ok);
        List<Contact> local = MyApplication.getDaoSession(app).getContactDao().loadAll();
        assertEquals(1, local.size());
        assertEquals("zhangsan", local.get(0).getPinyin());
        assertEquals("zs", local.get(0).getShortWord());

        // Fetching by the server id returns the phone list as sent and the picture as an http URL
        // that downloads to a non-empty body.
        Result byId = dispatch(DATA_CONTACT, "getContactById", map("id", local.get(0).getNetId()));
        NetContact fetched = (NetContact) byId.data;
        assertEquals(Arrays.asList("13900001111"), fetched.phoneNos);
        assertTrue(fetched.contactPics.get(0).startsWith("http://"));
        assertTrue(download(fetched.contactPics.get(0)).length > 0);
    }

    @Test
    public void duplicateTagRefused() {
        assertTrue(dispatch(DATA_TAG, "addTag", map("tagName", "老客户")).ok);
        // The second add with the same name is refused as a business error, not a transport one.
        Result duplicate = dispatch(DATA_TAG, "addTag", map("tagName", "老客户"));
        assertEquals(BaseTaskError.ERROR_BUSINESS, duplicate.error);
        assertEquals("标签已存在", duplicate.msg);
    }

    @Test
    public void smsTemplateAddAndPage() {
        // Before any template exists the first page is an ERROR_NO_DATA answer, not an empty list.
        assertEquals(BaseTaskError.ERROR_NO_DATA, dispatch(DATA_SMS, "getSMSTemplatePage", map("page", 1, "key", "")).error);
        // A null id creates a template, and the new id comes back as the Result's data; the
        // ampersand checks the content survives the round trip unchanged.
        Result added = dispatch(DATA_SMS, "editSMSTemplate", map("id", null, "content", "您好 & 欢迎"));
        List<SMS> page = (List<SMS>) dispatch(DATA_SMS, "getSMSTemplatePage", map("page", 1, "key", "")).data;
        assertEquals("您好 & 欢迎", page.get(0).getContent());

        Result byId = dispatch(DATA_SMS, "getSMSTemplateById", map("id", added.data));
        assertEquals("您好 & 欢迎", ((SMS) byId.data).getContent());
    }

    @Test
    public void noteAddWithPictureAndPage() throws Exception {
        // Notes give the same no-data answer before any is added.
        assertEquals(BaseTaskError.ERROR_NO_DATA, dispatch(DATA_NOTE, "getNoteList", map("pageIndex", 1, "refContact", "3")).error);
        assertTrue(dispatch(DATA_NOTE, "editNote", map("text", "回访记录", "nf", Arrays.asList(picture()))).ok);

        List<Note> notes = (List<Note>) dispatch(DATA_NOTE, "getNoteList", map("pageIndex", 1, "refContact", "3")).data;
        assertEquals("回访记录", notes.get(0).getContent());
        assertTrue(download(notes.get(0).getImgPaths().get(0)).length > 0);

        // The note id is sent as a string.
        Result byId = dispatch(DATA_NOTE, "getNoteById", map("noteId", notes.get(0).getId().toString()));
        assertEquals("回访记录", ((NetNote) byId.data).noteText);
    }

    @Test
    public void scheduleAddDayListAndMonthCounts() {
        // The reminder is set for tomorrow at 10:00 so it falls on one known day.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 1);
        when.set(Calendar.HOUR_OF_DAY, 10);
        Remind remind = new Remind();
        remind.setRemindType("4");
        remind.setRemindTime(when.getTime());
        remind.setContent("开会");
        assertTrue(dispatch(DATA_SCHEDULE, "addSchedule", map("remind", remind)).ok);

        List<Remind> day = (List<Remind>) dispatch(DATA_SCHEDULE, "getDaySchedule", map("date", when.getTime())).data;
        assertEquals("开会", day.get(0).getContent());

        // The month count takes yyyyMM strings and lists the yyyyMMdd days that hold reminders, so
        // querying the reminder's month must give just its own day; both strings come from the
        // same date, so a reminder that lands in the next month is still matched.
        String ym = new SimpleDateFormat("yyyyMM").format(when.getTime());
        Result counts = dispatch(DATA_SCHEDULE, "countScheduleByMonths", map("yms", Collections.singletonList(ym)));
        assertEquals(Collections.singletonList(new SimpleDateFormat("yyyyMMdd").format(when.getTime())),
                ((CountScheduleByMonths.Result) counts.data).daysWithReminds);
    }

    @Test
    public void unreadableAnswerIsParseError() throws Exception {
        // Port 0 takes a free port, and every path answers 200 with an HTML body that the client
        // cannot parse as its reply.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", ex -> {
            byte[] body = "<html>busy</html>".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        broken.start();
        // The server property is pointed at this server so the tag request goes there; stop(0) in
        // finally stops it at once even when the assert fails.
        System.setProperty("kemi.server", "http://127.0.0.1:" + broken.getAddress().getPort() + "/");
        try {
            assertEquals(BaseTaskError.ERROR_DATA_PARSE, dispatch(DATA_TAG, "getTagList", null).error);
        } finally {
            broken.stop(0);
        }
    }
}
