/*
 * Maps link rows between a contact and an action to the ACTION_CONNECT table and back, extending
 * the library's AbstractDao. bindValues writes an entity into a reused statement, the two
 * readEntity methods read it back from a cursor in the same column order, and updateKeyAfterInsert
 * copies the row id SQLite assigned into the entity. attachEntity gives entities the shared
 * DaoSession so they can act on themselves. Two lazily built, cached queries list the links for
 * one contact or for one action.
 */
package com.dortefen.kemi.unit.greendb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dortefen.kemi.unit.greendb.bean.ActionConnect;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "ACTION_CONNECT".
 */
public class ActionConnectDao extends AbstractDao<ActionConnect, Long> {

    public static final String TABLENAME = "ACTION_CONNECT";

    /**
     * Properties of entity ActionConnect.<br/>
     * Can be used for query building and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor offset and, plus one, the statement bind index; the same rule
         * holds for the other two properties, so ActionID is cursor offset+2 and bind index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ContactID = new Property(1, long.class, "contactID", false, "CONTACT_ID");
        public final static Property ActionID = new Property(2, long.class, "actionID", false, "ACTION_ID");
    }

    private DaoSession daoSession;

    private Query<ActionConnect> contact_ConnectActionsQuery;
    private Query<ActionConnect> action_ConnectContactsQuery;

    public ActionConnectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, since binding and reading go by
        // position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "'ACTION_CONNECT' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'CONTACT_ID' INTEGER NOT NULL," + // 1: contactID
                "'ACTION_ID' INTEGER NOT NULL);"); // 2: actionID
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ACTION_CONNECT'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ActionConnect entity) {
        // Clearing first matters because the statement is reused: an unbound parameter is NULL, so
        // a null id leaves parameter 1 NULL and SQLite assigns the next AUTOINCREMENT key instead
        // of reusing an old binding.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Both link columns are primitive and NOT NULL, so they are bound on every call without a
        // null check.
        stmt.bindLong(2, entity.getContactID());
        stmt.bindLong(3, entity.getActionID());
    }

    @Override
    protected void attachEntity(ActionConnect entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ActionConnect readEntity(Cursor cursor, int offset) {
        ActionConnect entity = new ActionConnect( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // contactID
            cursor.getLong(offset + 2) // actionID
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ActionConnect entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContactID(cursor.getLong(offset + 1));
        entity.setActionID(cursor.getLong(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(ActionConnect entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ActionConnect entity) {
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

    /** Internal query to resolve the "connectActions" to-many relationship of Contact. */
    public List<ActionConnect> _queryContact_ConnectActions(Long contactID) {
        // The query is built once with a placeholder value and cached; the lock keeps two threads
        // from building and storing it at the same time.
        synchronized (this) {
            if (contact_ConnectActionsQuery == null) {
                QueryBuilder<ActionConnect> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ContactID.eq(null));
                contact_ConnectActionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting parameter 0, the value in
        // the single where condition, does not disturb a caller on another thread.
        Query<ActionConnect> query = contact_ConnectActionsQuery.forCurrentThread();
        query.setParameter(0, contactID);
        return query.list();
    }

    /** Internal query to resolve the "connectContacts" to-many relationship of Action. */
    public List<ActionConnect> _queryAction_ConnectContacts(Long actionID) {
        synchronized (this) {
            if (action_ConnectContactsQuery == null) {
                QueryBuilder<ActionConnect> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ActionID.eq(null));
                action_ConnectContactsQuery = queryBuilder.build();
            }
        }
        Query<ActionConnect> query = action_ConnectContactsQuery.forCurrentThread();
        query.setParameter(0, actionID);
        return query.list();
    }

}
