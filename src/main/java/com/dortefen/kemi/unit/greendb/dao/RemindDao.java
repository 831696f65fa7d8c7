/*
 * Maps Remind objects to the REMIND table and converts types on the way. A Date is stored as its
 * millisecond count, and each Boolean is stored as 1 or 0, with NULL for an unset value.
 * bindValues does the conversion when writing, and readEntity reverses it when reading a row.
 * updateKeyAfterInsert stores the generated id after an insert, and attachEntity gives each
 * attached remind this DAO's session. No relationship query is defined here.
 */
package com.dortefen.kemi.unit.greendb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dortefen.kemi.unit.greendb.bean.Remind;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import java.util.Date;

/**
 * DAO for table "REMIND".
 */
public class RemindDao extends AbstractDao<Remind, Long> {

    public static final String TABLENAME = "REMIND";

    /**
     * Properties of entity Remind.<br/>
     * Can be used for query building and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal equals cursor offset and bind index minus one; RemindTime is ordinal 3, read at
         * offset + 3 and bound at index 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property RemindTime = new Property(3, Date.class, "remindTime", false, "REMIND_TIME");
        public final static Property RemindType = new Property(4, String.class, "remindType", false, "REMIND_TYPE");
        /**
         * Several property names differ from their columns: isComplete maps to IS_FINISHED and
         * isIgnore to IS_REMINDED. bindValues and readEntity keep that same pairing.
         */
        public final static Property IsFinished = new Property(5, Boolean.class, "isComplete", false, "IS_FINISHED");
        public final static Property IsDelete = new Property(6, Boolean.class, "isDelete", false, "IS_DELETE");
        public final static Property IsReminded = new Property(7, Boolean.class, "isIgnore", false, "IS_REMINDED");
    }

    /**
     * Passed to each Remind in attachEntity.
     */
    private DaoSession daoSession;

    public RemindDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // REMIND_TIME and the three flag columns are INTEGER because dates and booleans are stored
        // as numbers. Every column but _id accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "'REMIND' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'CONTENT' TEXT," + // 2: content
                "'REMIND_TIME' INTEGER," + // 3: remindTime
                "'REMIND_TYPE' TEXT," + // 4: remindType
                "'IS_FINISHED' INTEGER," + // 5: isComplete
                "'IS_DELETE' INTEGER," + // 6: isDelete
                "'IS_REMINDED' INTEGER);"); // 7: isIgnore
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'REMIND'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Remind entity) {
        // Resets all eight parameters so each null field below ends up as SQL NULL instead of a
        // stale value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left NULL so the AUTOINCREMENT key assigns one on insert.
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        Date remindTime = entity.getRemindTime();
        if (remindTime != null) {
            // The date is stored as milliseconds since the epoch via getTime, and readEntity
            // rebuilds it with new Date(long).
            stmt.bindLong(4, remindTime.getTime());
        }

        String remindType = entity.getRemindType();
        if (remindType != null) {
            stmt.bindString(5, remindType);
        }

        Boolean isComplete = entity.getIsComplete();
        if (isComplete != null) {
            // true is stored as 1 and false as 0; a null flag leaves index 6 NULL, so the three
            // states survive a round trip.
            stmt.bindLong(6, isComplete ? 1L : 0L);
        }

        // Same 1/0 encoding for isDelete at index 7.
        Boolean isDelete = entity.getIsDelete();
        if (isDelete != null) {
            stmt.bindLong(7, isDelete ? 1L : 0L);
        }

        // isIgnore goes to index 8, the IS_REMINDED column.
        Boolean isIgnore = entity.getIsIgnore();
        if (isIgnore != null) {
            stmt.bindLong(8, isIgnore ? 1L : 0L);
        }
    }

    @Override
    protected void attachEntity(Remind entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Remind readEntity(Cursor cursor, int offset) {
        // Each column is null-checked, so a NULL becomes a null field. Flags are true for any
        // nonzero value, so a stored 1 reads as true, 0 as false and NULL as null.
        Remind entity = new Remind( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)), // remindTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // remindType
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isComplete
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isDelete
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // isIgnore
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Remind entity, int offset) {
        // Refills an existing Remind with the same conversions and offsets as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemindTime(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
        entity.setRemindType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsComplete(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setIsDelete(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIsIgnore(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(Remind entity, long rowId) {
        // Puts the SQLite row id on the remind so key-based updates and deletes can find it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Remind entity) {
        // Null when the remind is null or not yet inserted.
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
