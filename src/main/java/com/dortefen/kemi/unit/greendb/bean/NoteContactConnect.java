/*
 * Links one note to one contact by their ids, one row of the NOTE_CONTACT_CONNECT table. Each side
 * is loaded lazily through the attached DaoSession and cached together with the id it was loaded
 * for. Changing an id through its setter therefore forces a fresh load on the next get. setNote
 * and setContact store the object and its id together instead. The persistence calls, and any
 * relation get that misses its cache, throw DaoException until __setDaoSession has attached the
 * entity to a session.
 */
package com.dortefen.kemi.unit.greendb.bean;

import com.dortefen.kemi.unit.greendb.dao.DaoSession;
import com.dortefen.kemi.unit.greendb.dao.NoteContactConnectDao;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table "NOTE_CONTACT_CONNECT".
 */
public class NoteContactConnect implements Serializable {

    /**
     * Row key, null until the row is inserted or set by hand. The two link ids are primitive
     * longs, so they can never be null and start at 0 after the no-argument constructor.
     */
    private Long id;
    private long noteId;
    private long contactId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient NoteContactConnectDao myDao;

    private Note note;
    /**
     * The noteId that note was loaded or set for. Null means the relation was never resolved, so
     * the first getNote always goes to the database.
     */
    private Long note__resolvedKey;

    private Contact contact;
    /**
     * The contactId that contact was loaded or set for, with the same null-means-unresolved rule.
     */
    private Long contact__resolvedKey;


    public NoteContactConnect() {
    }

    public NoteContactConnect(Long id, long noteId, long contactId) {
        this.id = id;
        this.noteId = noteId;
        this.contactId = contactId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null also clears myDao, which detaches the entity. delete, update and refresh
        // then throw, and so does any getter whose cache misses.
        myDao = daoSession != null ? daoSession.getNoteContactConnectDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getNoteId() {
        return noteId;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    /** To-one relationship, resolved on first access. */
    public Note getNote() {
        long __key = this.noteId;
        // Reloads when nothing is cached or the id has moved since. For example, after
        // setNoteId(9) on a link cached for 7, the key 9 differs from 7, so note 9 is loaded.
        if (note__resolvedKey == null || !note__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock, which only keeps note and its key paired. Two
            // concurrent callers may both load, and the last assignment stays.
            Note noteNew = daoSession.getNoteDao().load(__key);
            synchronized (this) {
                note = noteNew;
                note__resolvedKey = __key;
            }
        }
        return note;
    }

    public void setNote(Note note) {
        if (note == null) {
            throw new DaoException("To-one property 'noteId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.note = note;
            // Recording the key with the object makes the next getNote a cache hit with no
            // database read. A note with id 7 sets both noteId and the key to 7.
            noteId = note.getId();
            note__resolvedKey = noteId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Contact getContact() {
        long __key = this.contactId;
        // Same cache rule as getNote, keyed by contactId instead.
        if (contact__resolvedKey == null || !contact__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Contact contactNew = daoSession.getContactDao().load(__key);
            synchronized (this) {
                contact = contactNew;
                contact__resolvedKey = __key;
            }
        }
        return contact;
    }

    public void setContact(Contact contact) {
        if (contact == null) {
            throw new DaoException("To-one property 'contactId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.contact = contact;
            // Keeps contactId and the cached contact in step, so getContact returns this object
            // until contactId is changed through setContactId.
            contactId = contact.getId();
            contact__resolvedKey = contactId;
        }
    }

    /**
     * Works on the row this entity maps to, through the DAO bound by __setDaoSession. A copy
     * rebuilt by Java deserialization has its transient session fields back as null, so it throws
     * here until it is attached again.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }
}
