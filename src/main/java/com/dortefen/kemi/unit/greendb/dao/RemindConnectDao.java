/*
 * Maps RemindConnect objects to the REMIND_CONNECT link table, where each row joins one contact id
 * to one remind id and both are required. AbstractDao calls bindValues when writing and readKey or
 * readEntity when reading. After an insert it calls updateKeyAfterInsert to put the new id on the
 * object. Two cached queries list the link rows for a contact or for a remind. Each is built once
 * under the DAO's lock and then copied per thread before the id is bound.
 */
package com.dortefen.kemi.unit.greendb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dortefen.kemi.unit.greendb.bean.RemindConnect;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "REMIND_CONNECT".
 */
public class RemindConnectDao extends AbstractDao<RemindConnect, Long> {

    public static final String TABLENAME = "REMIND_CONNECT";

    /**
     * Properties of entity RemindConnect.<br/>
     * Can be used for query building and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match cursor offsets and bind indexes minus one; ContactID is ordinal 1, read
         * at offset + 1 and bound at index 2. Its property name is contactID while the column is
         * CONTACT_ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ContactID = new Property(1, long.class, "contactID", false, "CONTACT_ID");
        public final static Property RemindId = new Property(2, long.class, "remindId", false, "REMIND_ID");
    }

    /**
     * Given to each RemindConnect in attachEntity.
     */
    private DaoSession daoSession;

    /**
     * Each stays null until its lookup first runs; they are built and cached independently.
     */
    private Query<RemindConnect> contact_ConnectRemindsQuery;
    private Query<RemindConnect> remind_ConnectContactsQuery;

    public RemindConnectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both link columns are NOT NULL. With ifNotExists false, calling this on an existing
        // table makes SQLite raise an error.
        db.execSQL("CREATE TABLE " + constraint + "'REMIND_CONNECT' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'CONTACT_ID' INTEGER NOT NULL," + // 1: contactID
                "'REMIND_ID' INTEGER NOT NULL);"); // 2: remindId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'REMIND_CONNECT'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RemindConnect entity) {
        // Clears prior bindings so an unset id is bound as NULL rather than a previous row's id.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving the id NULL on insert lets the AUTOINCREMENT key allocate a new value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Both ids are primitives and are bound every time, matching the NOT NULL columns.
        stmt.bindLong(2, entity.getContactID());
        stmt.bindLong(3, entity.getRemindId());
    }

    @Override
    protected void attachEntity(RemindConnect entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start, so a joined cursor can hold other
        // columns before them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RemindConnect readEntity(Cursor cursor, int offset) {
        // The two link columns skip the null check since the table forbids NULL there.
        RemindConnect entity = new RemindConnect( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // contactID
            cursor.getLong(offset + 2) // remindId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RemindConnect entity, int offset) {
        // Overwrites an existing object's fields from the same three columns instead of
        // allocating.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContactID(cursor.getLong(offset + 1));
        entity.setRemindId(cursor.getLong(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(RemindConnect entity, long rowId) {
        // Stores the SQLite-assigned row id on the entity so later key lookups find this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RemindConnect entity) {
        // Returns null for a null entity and for one whose id was never set by an insert.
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

    /** Internal query to resolve the "connectReminds" to-many relationship of Contact. */
    public List<RemindConnect> _queryContact_ConnectReminds(Long contactID) {
        // The lock keeps concurrent callers from each building the shared query; eq(null) is only
        // the placeholder for the contact id.
        synchronized (this) {
            if (contact_ConnectRemindsQuery == null) {
                QueryBuilder<RemindConnect> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ContactID.eq(null));
                contact_ConnectRemindsQuery = queryBuilder.build();
            }
        }
        // Binding parameter 0 on this thread's own copy keeps concurrent lookups from overwriting
        // each other's contact id.
        Query<RemindConnect> query = contact_ConnectRemindsQuery.forCurrentThread();
        query.setParameter(0, contactID);
        return query.list();
    }

    /** Internal query to resolve the "connectContacts" to-many relationship of Remind. */
    public List<RemindConnect> _queryRemind_ConnectContacts(Long remindId) {
        // Same build-once pattern, filtering on REMIND_ID with its own cached query.
        synchronized (this) {
            if (remind_ConnectContactsQuery == null) {
                QueryBuilder<RemindConnect> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.RemindId.eq(null));
                remind_ConnectContactsQuery = queryBuilder.build();
            }
        }
        // Per-thread copy, so the remind id bound here is seen by this call only.
        Query<RemindConnect> query = remind_ConnectContactsQuery.forCurrentThread();
        query.setParameter(0, remindId);
        return query.list();
    }

}
