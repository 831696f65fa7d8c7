/*
 * Maps SMS objects to the SMS table, whose rows hold three optional text fields: content,
 * ctreateTime and modification. AbstractDao calls bindValues to write a row and readKey or
 * readEntity to read one. After an insert, updateKeyAfterInsert copies the new id onto the object.
 * Unlike the other DAOs in this package, it keeps no session field and does not override
 * attachEntity, so it never calls __setDaoSession on an entity.
 */
package com.dortefen.kemi.unit.greendb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dortefen.kemi.unit.greendb.bean.SMS;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SMS".
 */
public class SMSDao extends AbstractDao<SMS, Long> {

    public static final String TABLENAME = "SMS";

    /**
     * Properties of entity SMS.<br/>
     * Can be used for query building and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals line up with cursor offsets and, plus one, with bind indexes; CtreateTime is
         * ordinal 2, read at offset + 2 and bound at index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property CtreateTime = new Property(2, String.class, "ctreateTime", false, "CTREATE_TIME");
        public final static Property Modification = new Property(3, String.class, "modification", false, "MODIFICATION");
    }

    /**
     * The session goes only to AbstractDao; nothing here keeps it.
     */
    public SMSDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All columns except _id are nullable TEXT; ifNotExists true adds IF NOT EXISTS so a
        // repeat call does not fail.
        db.execSQL("CREATE TABLE " + constraint + "'SMS' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'CONTENT' TEXT," + // 1: content
                "'CTREATE_TIME' TEXT," + // 2: ctreateTime
                "'MODIFICATION' TEXT);"); // 3: modification
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SMS'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SMS entity) {
        // Clears earlier bindings so a null field below is written as NULL, not the previous
        // message's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id stays NULL so the AUTOINCREMENT key supplies a new one on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each text field is bound only when non-null. For example, an SMS with content "hi" and
        // null times binds index 2 and leaves indexes 3 and 4 NULL.
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String ctreateTime = entity.getCtreateTime();
        if (ctreateTime != null) {
            stmt.bindString(3, ctreateTime);
        }

        String modification = entity.getModification();
        if (modification != null) {
            stmt.bindString(4, modification);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SMS readEntity(Cursor cursor, int offset) {
        // Every column is null-checked since the table allows NULL in each, and a NULL becomes a
        // null field.
        SMS entity = new SMS( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ctreateTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // modification
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SMS entity, int offset) {
        // Fills an existing SMS from the same four columns instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCtreateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setModification(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(SMS entity, long rowId) {
        // Copies the id SQLite generated so the message can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SMS entity) {
        // Null for a null message or one never inserted.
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

}
