/*
 * Maps Note objects to the NOTE table, whose rows hold an optional user id, content text and a
 * time stored as text. greenDAO's AbstractDao calls bindValues to write a note and readKey or
 * readEntity to read one. After an insert it calls updateKeyAfterInsert so the object carries its
 * new id. attachEntity hands each attached note the session this DAO holds. _queryUser_Notes lists
 * all notes with a given user id, using a query built once and then copied per thread.
 */
package com.dortefen.kemi.unit.greendb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dortefen.kemi.unit.greendb.bean.Note;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "NOTE".
 */
public class NoteDao extends AbstractDao<Note, Long> {

    public static final String TABLENAME = "NOTE";

    /**
     * Properties of entity Note.<br/>
     * Can be used for query building and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal equals cursor position after offset and bind index minus one; for example
         * Content is ordinal 2, read at offset + 2 and bound at index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property NoteTime = new Property(3, String.class, "noteTime", false, "NOTE_TIME");
    }

    /**
     * Session given to every note in attachEntity.
     */
    private DaoSession daoSession;

    /**
     * Built on the first _queryUser_Notes call and reused afterwards.
     */
    private Query<Note> user_NotesQuery;

    public NoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column but _id is nullable, so a note may lack a user, content or time;
        // ifNotExists true adds IF NOT EXISTS so a repeat call does not fail.
        db.execSQL("CREATE TABLE " + constraint + "'NOTE' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'CONTENT' TEXT," + // 2: content
                "'NOTE_TIME' TEXT);"); // 3: noteTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NOTE'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Note entity) {
        // Clears earlier bindings so each field skipped below is written as SQL NULL, not a
        // leftover value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays NULL so the AUTOINCREMENT key gets a fresh value on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each nullable field is bound only when set. For example, a note with content "x" and no
        // noteTime binds index 3 to "x" and leaves index 4 NULL.
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String noteTime = entity.getNoteTime();
        if (noteTime != null) {
            stmt.bindString(4, noteTime);
        }
    }

    @Override
    protected void attachEntity(Note entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Note readEntity(Cursor cursor, int offset) {
        // Each column is null-checked because createTable allows NULL in all of them, and a NULL
        // column becomes a null field.
        Note entity = new Note( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // noteTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Note entity, int offset) {
        // Fills an existing Note from the row instead of creating one, with the same offsets as
        // the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNoteTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(Note entity, long rowId) {
        // Copies the row id SQLite generated into the note so it can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Note entity) {
        // Null for a null note or for one that has not been inserted yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "notes" to-many relationship of User. */
    public List<Note> _queryUser_Notes(Long userId) {
        // The lock ensures the shared query is built once; eq(null) is a placeholder that
        // setParameter replaces.
        synchronized (this) {
            if (user_NotesQuery == null) {
                QueryBuilder<Note> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.UserId.eq(null));
                user_NotesQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own query copy, so binding userId at parameter 0 cannot race with
        // other callers.
        Query<Note> query = user_NotesQuery.forCurrentThread();
        query.setParameter(0, userId);
        return query.list();
    }

}
