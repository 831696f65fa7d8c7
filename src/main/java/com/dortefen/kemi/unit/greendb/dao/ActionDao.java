/*
 * Maps action records to the ACTION table and back through the library's AbstractDao. Every column
 * other than the key is nullable, so bindValues binds only non-null fields and both readEntity
 * methods turn SQL NULL back into null. After an insert, updateKeyAfterInsert stores the generated
 * row id in the entity, and attachEntity hands entities the shared DaoSession.
 */
package com.dortefen.kemi.unit.greendb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dortefen.kemi.unit.greendb.bean.Action;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ACTION".
 */
public class ActionDao extends AbstractDao<Action, Long> {

    public static final String TABLENAME = "ACTION";

    /**
     * Properties of entity Action.<br/>
     * Can be used for query building and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property ordinals give positions: ActionId, ordinal 4, is cursor column offset+4 and
         * statement parameter 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        public final static Property ActionId = new Property(4, Long.class, "actionId", false, "ACTION_ID");
    }

    private DaoSession daoSession;

    public ActionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The '_id' column is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting with no id bound
        // lets SQLite pick the key; the other four columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "'ACTION' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'TYPE' TEXT," + // 2: type
                "'TIME' TEXT," + // 3: time
                "'ACTION_ID' INTEGER);"); // 4: actionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ACTION'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Action entity) {
        // Without this reset, a field skipped as null would keep the value bound for the previous
        // entity on this reused statement; after it, skipped parameters are NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }

        Long actionId = entity.getActionId();
        if (actionId != null) {
            stmt.bindLong(5, actionId);
        }
    }

    @Override
    protected void attachEntity(Action entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Action readEntity(Cursor cursor, int offset) {
        // Builds a new entity; the three-argument readEntity below fills an existing one in place
        // from the same columns.
        Action entity = new Action( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // actionId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Action entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActionId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(Action entity, long rowId) {
        // rowId is the value SQLite returned for the insert; for example an entity inserted with a
        // null id and given rowId 7 now reports getId() 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Action entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returns true for this type, reporting to the base class that Action entities can be changed
     * after they are created.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
