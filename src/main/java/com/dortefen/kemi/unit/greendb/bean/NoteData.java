/*
 * Holds one typed piece of data that belongs to a note, one row of the NOTE_DATA table. The owning
 * Note is loaded lazily through the attached DaoSession and cached against the noteId it was
 * loaded for. The setNote path writes the object and its id at once. Persistence calls need
 * __setDaoSession to have attached the entity first, otherwise they throw DaoException.
 */
package com.dortefen.kemi.unit.greendb.bean;

import com.dortefen.kemi.unit.greendb.dao.DaoSession;
import com.dortefen.kemi.unit.greendb.dao.NoteDataDao;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table "NOTE_DATA".
 */
public class NoteData implements Serializable {

    private Long id;
    /**
     * Primitive, so a row always names a note; it is 0 until set.
     */
    private long noteId;
    private String type;
    private String data;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient NoteDataDao myDao;

    private Note note;
    /**
     * The noteId that note was resolved for; null until the first getNote or setNote.
     */
    private Long note__resolvedKey;


    public NoteData() {
    }

    public NoteData(Long id, long noteId, String type, String data) {
        this.id = id;
        this.noteId = noteId;
        this.type = type;
        this.data = data;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity by clearing myDao as well.
        myDao = daoSession != null ? daoSession.getNoteDataDao() : null;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /** To-one relationship, resolved on first access. */
    public Note getNote() {
        long __key = this.noteId;
        // A changed noteId, say from 3 to 5 through setNoteId, no longer equals the cached key 3,
        // so note 5 is loaded on this call.
        if (note__resolvedKey == null || !note__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Loaded before taking the lock; the lock only makes note and its key change together.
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
            // The key is set to the new id so the following getNote returns this object without a
            // query.
            noteId = note.getId();
            note__resolvedKey = noteId;
        }
    }

    /**
     * Throws DaoException when detached, including after deserialization, because daoSession and
     * myDao are transient.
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
