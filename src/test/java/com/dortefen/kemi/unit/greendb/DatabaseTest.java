/*
 * Tests the app's greenDAO database under Robolectric. It checks that the schema creates every
 * expected table. It inserts a linked user, contact, phone, tag, reminder and note, and reads them
 * back through a new session's relations and queries. It also checks that DevOpenHelper upgrades a
 * version-3 file to version 4, keeping user and contact rows and leaving new columns null.
 */
package com.dortefen.kemi.unit.greendb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dortefen.kemi.AppSystem;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.Data;
import com.dortefen.kemi.unit.greendb.bean.Note;
import com.dortefen.kemi.unit.greendb.bean.NoteContactConnect;
import com.dortefen.kemi.unit.greendb.bean.NoteData;
import com.dortefen.kemi.unit.greendb.bean.Remind;
import com.dortefen.kemi.unit.greendb.bean.RemindConnect;
import com.dortefen.kemi.unit.greendb.bean.Tag;
import com.dortefen.kemi.unit.greendb.bean.TagConnect;
import com.dortefen.kemi.unit.greendb.bean.User;
import com.dortefen.kemi.unit.greendb.dao.DaoSession;
import com.dortefen.kemi.unit.greendb.dao.DevOpenHelper;
import com.dortefen.kemi.unit.greendb.dao.RemindDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void databaseOpensWithEveryTable() {
        // getDaoSession opens or creates the database. Each table name is then looked up in
        // sqlite_master, and the name becomes the message if it is missing.
        SQLiteDatabase db = MyApplication.getDaoSession(app).getDatabase();
        for (String table : new String[]{"USER", "SYN", "SMS", "CONTACT", "DATA", "TAG", "TAG_CONNECT", "REMIND",
                "REMIND_CONNECT", "NOTE", "NOTE_DATA", "NOTE_CONTACT_CONNECT", "ACTION", "ACTION_CONNECT",
                "UN_INPUT_CONTACT", "UN_INPUT_DATA"}) {
            Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
            assertTrue(table, c.moveToFirst());
            c.close();
        }
    }

    @Test
    public void savedEntitiesReadBackWithTheirRelations() {
        DaoSession session = MyApplication.getDaoSession(app);
        User user = new User(null, "n1", "13800000000", "pw", 1L, 2L);
        session.getUserDao().insert(user);
        Contact contact = new Contact();
        contact.setName("张三");
        contact.setUser(user);
        session.getContactDao().insert(contact);
        // getPhones is later expected to return this value, so type 5 is the data type it treats
        // as a phone.
        Data phone = new Data();
        phone.setTypeId(5L);
        phone.setValue("13900000000");
        phone.setContact(contact);
        session.getDataDao().insert(phone);
        Tag tag = new Tag();
        tag.setValue("VIP");
        tag.setUser(user);
        session.getTagDao().insert(tag);
        TagConnect link = new TagConnect();
        link.setTag(tag);
        link.setContact(contact);
        session.getTagConnectDao().insert(link);
        Remind remind = new Remind();
        remind.setContent("call back");
        remind.setRemindTime(new Date(1000000L));
        // The test expects type "1" to make isTypePhone true. The three flags are set explicitly
        // so the open-reminder query below can match them as false.
        remind.setRemindType("1");
        remind.setIsDelete(false);
        remind.setIsComplete(false);
        remind.setIsIgnore(false);
        remind.setUser(user);
        session.getRemindDao().insert(remind);
        RemindConnect remindLink = new RemindConnect();
        remindLink.setRemind(remind);
        remindLink.setContact(contact);
        session.getRemindConnectDao().insert(remindLink);
        Note note = new Note();
        note.setContent("met");
        note.setUser(user);
        session.getNoteDao().insert(note);
        NoteData picture = new NoteData();
        picture.setData("/sdcard/a.jpg");
        picture.setNote(note);
        session.getNoteDataDao().insert(picture);
        NoteContactConnect noteLink = new NoteContactConnect();
        noteLink.setNote(note);
        noteLink.setContact(contact);
        session.getNoteContactConnectDao().insert(noteLink);

        // A new session has its own identity scope, so these loads and relations are read from the
        // database, not served from the objects inserted above.
        DaoSession fresh = AppSystem.getDaoMaster(app).newSession();
        Contact read = fresh.getContactDao().load(contact.getId());
        assertEquals("张三", read.getName());
        assertEquals("13800000000", read.getUser().getName());
        assertEquals("13900000000", read.getPhones().get(0));
        assertEquals("VIP", read.getConnectTags().get(0).getTag().getValue());
        Remind readRemind = read.getConnectReminds().get(0).getRemind();
        assertEquals(new Date(1000000L), readRemind.getRemindTime());
        assertTrue(readRemind.isTypePhone());
        assertFalse(readRemind.getIsDelete());
        Note readNote = read.getConnectNotes().get(0).getNote();
        assertEquals("/sdcard/a.jpg", readNote.getData().get(0).getData());
        assertEquals(1, fresh.getUserDao().load(user.getId()).getNotes().size());
        assertEquals(1, fresh.getUserDao().load(user.getId()).getTags().size());

        // Filters for this user's reminders that are not deleted or finished and fall between 0
        // and 2,000,000 ms. The stored time of 1,000,000 ms lies inside that range, so exactly one
        // reminder matches.
        List<Remind> open = fresh.getRemindDao().queryBuilder().where(RemindDao.Properties.UserId.eq(user.getId()),
                RemindDao.Properties.IsDelete.eq(false), RemindDao.Properties.IsFinished.eq(false),
                RemindDao.Properties.RemindTime.between(new Date(0L), new Date(2000000L))).list();
        assertEquals(1, open.size());
        readRemind.setIsComplete(true);
        // update writes the entity back through the session that loaded it. The next query expects
        // the complete flag to be stored in the column the IsFinished property reads.
        readRemind.update();
        assertEquals(0, fresh.getRemindDao().queryBuilder().where(RemindDao.Properties.IsFinished.eq(false)).list().size());
    }

    @Test
    public void upgradeKeepsUsersAndContacts() {
        // Builds a version-3 file by hand with only USER and CONTACT and their fewest columns. The
        // first user row gets id 1, so the contact's USER_ID of 1 points to it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("old").getPath(), null);
        old.execSQL("CREATE TABLE 'USER' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT, 'NAME' TEXT NOT NULL, 'PASSWORD' TEXT NOT NULL)");
        old.execSQL("CREATE TABLE 'CONTACT' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT, 'USER_ID' INTEGER NOT NULL, 'NAME' TEXT)");
        old.execSQL("INSERT INTO USER (NAME, PASSWORD) VALUES (?, ?)", new Object[]{"13800000000", "pw"});
        old.execSQL("INSERT INTO CONTACT (USER_ID, NAME) VALUES (?, ?)", new Object[]{1, "李四"});
        old.setVersion(3);
        old.close();

        // Opening the file "old" through DevOpenHelper finds version 3 and runs its upgrade to
        // version 4.
        SQLiteDatabase db = new DevOpenHelper(app, "old", null).getWritableDatabase();
        assertEquals(4, db.getVersion());
        Cursor user = db.rawQuery("SELECT NAME, CONTACT_VERSION FROM USER", null);
        assertTrue(user.moveToFirst());
        assertEquals("13800000000", user.getString(0));
        // CONTACT_VERSION did not exist before the upgrade, so the kept row must read it as null,
        // as the contact row does PINYIN below.
        assertTrue(user.isNull(1));
        user.close();
        Cursor contact = db.rawQuery("SELECT NAME, USER_ID, PINYIN FROM CONTACT", null);
        assertTrue(contact.moveToFirst());
        assertEquals("李四", contact.getString(0));
        assertEquals(1, contact.getInt(1));
        assertNull(contact.getString(2));
        contact.close();
        db.close();
    }
}
