/*
 * Stores and reads notes through greenDAO, with photo paths kept as NoteData rows and linked
 * contacts as NoteContactConnect rows. Reads go through the current user's notes relation, which
 * is reset first so it is queried again. Insert and update set the user and the current time and
 * write the note row. Only then do they write child rows, which refer to the note by id. A draft
 * is a note with no linked contacts.
 */
package com.dortefen.kemi.data;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.Constant;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.Note;
import com.dortefen.kemi.unit.greendb.bean.NoteContactConnect;
import com.dortefen.kemi.unit.greendb.bean.NoteData;
import com.dortefen.kemi.unit.greendb.bean.User;
import com.dortefen.kemi.unit.greendb.dao.NoteContactConnectDao;
import com.dortefen.kemi.unit.greendb.dao.NoteDao;
import com.dortefen.kemi.unit.greendb.dao.NoteDataDao;
import com.dortefen.mislibs.sjbbase.util.DateUtil2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoteManager {

    private static NoteManager instance;

    /**
     * Lazy singleton, reachable only from this package and its subclasses.
     */
    protected static NoteManager getInstance() {
        if (instance == null) {
            synchronized (NoteManager.class) {
                if (instance == null) {
                    instance = new NoteManager();
                }
            }
        }
        return instance;
    }

    /**
     * Filters in memory after getAllNotes. Each note's contact links are loaded to test whether
     * they are null or empty.
     */
    protected List<Note> getDraftNotes(Context context) {
        List<Note> notes = getAllNotes(context);
        List<Note> draftNotes = new ArrayList<Note>();
        for(Note note : notes){
            if(note.getConnectContacts() == null || note.getConnectContacts().isEmpty())
                draftNotes.add(note);
        }
        return draftNotes;
    }
    protected List<Note> getAllNotes(Context context) {
        User user = UserManager.getInstance().getCurrentUser(context);
        if (user == null) return new ArrayList<Note>();
        // Drops greenDAO's cached to-many list, so getNotes queries the database again and
        // includes notes saved since the last read.
        user.resetNotes();
        return user.getNotes();
    }
    /**
     * Expects a non-null list. Each note's data and link lists are loaded and emptied before its
     * row is deleted.
     */
    protected void deleteNotes(Context context, List<Note> notes) {
        NoteDao dao = MyApplication.getDaoSession(context).getNoteDao();
        for(Note note : notes){
            note.getData().clear();
            note.getConnectContacts().clear();
            dao.delete(note);
        }
    }

    /**
     * All photo rows are replaced by pictures. Contact links are replaced only when contacts is
     * non-empty, so null or an empty list keeps the current links. The reset calls drop cached
     * lists so the returned note reloads them.
     */
    protected Note updateNote(Context context, Note note, List<String> pictures, List<Contact> contacts) {
        note.setUser(DataService.getInstance().getUser(context));
        note.setNoteTime(DateUtil2.formatDateTime(new Date()));

        NoteDao dao = MyApplication.getDaoSession(context).getNoteDao();

        // insertOrReplace also attaches the note to the session, which the later note.update call
        // needs.
        dao.insertOrReplace(note);
        deleteNoteData(context, note);
        saveNoteData(context, pictures, note);
        note.resetData();

        if (contacts != null && contacts.size() > 0) {
            deleteNoteContacts(context, note);
            saveNoteContacts(context, contacts, note);
            note.resetConnectContacts();
        }
        // Writes the note row a second time, after its child rows have been rewritten.
        note.update();

        return note;
    }

    /**
     * Writes a new note, its photo rows and its contact links, then counts the "count_add_note"
     * analytics event.
     */
    protected Note insertNote(Context context, Note note, List<String> pictures, List<Contact> contacts) {
        note.setUser(DataService.getInstance().getUser(context));
        note.setNoteTime(DateUtil2.formatDateTime(new Date()));

        NoteDao dao = MyApplication.getDaoSession(context).getNoteDao();

        // Replaces any existing row with the same id, so a note that already has an id overwrites
        // its row.
        dao.insertOrReplace(note);
        saveNoteData(context, pictures, note);

        if (contacts != null && contacts.size() > 0) {
            saveNoteContacts(context, contacts, note);
        }

        MobclickAgent.onEvent(context, "count_add_note");

        return note;
    }

    private void deleteNoteData(Context context, Note note) {
        NoteDataDao dao = MyApplication.getDaoSession(context).getNoteDataDao();
        // Deletes by note id in SQL without removing cached entities from the session, which is
        // why updateNote calls resetData afterwards.
        dao.queryBuilder().where(NoteDataDao.Properties.NoteId.eq(note.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    private void deleteNoteContacts(Context context, Note note) {
        NoteContactConnectDao dao = MyApplication.getDaoSession(context).getNoteContactConnectDao();
        dao.queryBuilder().where(NoteContactConnectDao.Properties.NoteId.eq(note.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Writes one link row per contact, in list order; the note must already have its id.
     */
    private void saveNoteContacts(Context context, List<Contact> contacts, Note note) {

        NoteContactConnectDao dao = MyApplication.getDaoSession(context).getNoteContactConnectDao();
        for (int i = 0; i < contacts.size(); i++) {
            NoteContactConnect connect = new NoteContactConnect();
            connect.setContact(contacts.get(i));
            connect.setNote(note);
            dao.insertOrReplace(connect);
        }
    }

    /**
     * Each path becomes a NoteData row whose type is PHOTO's ordinal as a string. A null or empty
     * list writes nothing.
     */
    private void saveNoteData(Context context, List<String> pictures, Note note) {
        if (pictures != null && pictures.size() > 0) {
            NoteDataDao dao = MyApplication.getDaoSession(context).getNoteDataDao();
            for (String path : pictures) {
                NoteData data = new NoteData();
                data.setData(path);
                data.setNote(note);
                data.setType(String.valueOf(Constant.Note.NoteDataType.PHOTO.ordinal()));
                dao.insertOrReplace(data);
            }
        }
    }

    /**
     * Deletes each note whose only link is to this contact, then deletes all of this contact's
     * link rows in one transaction. For example, when a note is linked to contacts A and B and A
     * is removed, the size is 2, so the note stays and only A's link row goes.
     */
    protected void removeContactNotes(Context context, Contact contact) {
        List<NoteContactConnect> connectNotes = contact.getConnectNotes();
        if (connectNotes != null && connectNotes.size() > 0) {
            NoteDao dao = MyApplication.getDaoSession(context).getNoteDao();
            NoteContactConnectDao connectDao = MyApplication.getDaoSession(context).getNoteContactConnectDao();
            for (NoteContactConnect connect : connectNotes) {
                Note note = connect.getNote();
                if (note != null && note.getConnectContacts().size() == 1) {
                    dao.delete(note);
                }
            }
            connectDao.deleteInTx(connectNotes);
        }
    }



}
