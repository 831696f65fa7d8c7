/*
 * Maps NoteData objects to the NOTE_DATA table. Each row belongs to one note through a required
 * NOTE_ID and carries an optional type string and data string. AbstractDao uses bindValues to
 * write rows, readKey and readEntity to rebuild objects from a cursor, and updateKeyAfterInsert to
 * store the generated id. _queryNote_Data returns all rows for one note id, from a query built
 * once and then copied per thread.
 */
package com.dortefen.kemi.unit.greendb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dortefen.kemi.unit.greendb.bean.NoteData;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "NOTE_DATA".
 */
public class NoteDataDao extends AbstractDao<NoteData, Long> {

    public static final String TABLENAME = "NOTE_DATA";

    /**
     * Properties of entity NoteData.<br/>
     * Can be used for query building and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals line up with cursor offsets and, plus one, with bind indexes; Data is ordinal
         * 3, read at offset + 3 and bound at index 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NoteId = new Property(1, long.class, "noteId", false, "NOTE_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Data = new Property(3, String.class, "data", false, "DATA");
    }

    /**
     * Handed to each NoteData in attachEntity.
     */
    private DaoSession daoSession;

    /**
     * Null until _queryNote_Data first runs, then reused.
     */
    private Query<NoteData> note_DataQuery;

    public NoteDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOTE_ID is NOT NULL while TYPE and DATA accept NULL; ifNotExists true makes a repeat
        // call harmless.
        db.execSQL("CREATE TABLE " + constraint + "'NOTE_DATA' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'NOTE_ID' INTEGER NOT NULL," + // 1: noteId
                "'TYPE' TEXT," + // 2: type
                "'DATA' TEXT);"); // 3: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NOTE_DATA'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NoteData entity) {
        // Resets all parameters so any field skipped below becomes SQL NULL instead of the
        // previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id is NULL, letting the AUTOINCREMENT key pick the next value on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // noteId is a primitive and is bound unconditionally, matching the NOT NULL column.
        stmt.bindLong(2, entity.getNoteId());

        // type and data are bound only when non-null; a NoteData with type "img" and null data
        // binds index 3 and leaves index 4 NULL.
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(4, data);
        }
    }

    @Override
    protected void attachEntity(NoteData entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NoteData readEntity(Cursor cursor, int offset) {
        // noteId is read without a null check because the column cannot be NULL; the two text
        // columns become null fields when NULL.
        NoteData entity = new NoteData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // noteId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // data
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NoteData entity, int offset) {
        // Reuses the given object, reading the same four columns from offset onward.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNoteId(cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(NoteData entity, long rowId) {
        // Stores the SQLite-assigned row id so later key-based updates and deletes reach this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NoteData entity) {
        // Null when the entity is null or has not been inserted.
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

    /** Internal query to resolve the "data" to-many relationship of Note. */
    public List<NoteData> _queryNote_Data(Long noteId) {
        // Built under the DAO lock so two threads cannot both create it; eq(null) only marks the
        // spot for the note id.
        synchronized (this) {
            if (note_DataQuery == null) {
                QueryBuilder<NoteData> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.NoteId.eq(null));
                note_DataQuery = queryBuilder.build();
            }
        }
        // The per-thread copy lets noteId be bound at parameter 0 without affecting queries
        // running in other threads.
        Query<NoteData> query = note_DataQuery.forCurrentThread();
        query.setParameter(0, noteId);
        return query.list();
    }

}
