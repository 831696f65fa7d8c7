/*
 * Maps User entities to rows of the USER table for greenDAO. createTable defines six columns,
 * bindValues writes an entity into a prepared statement, and readKey and both readEntity forms
 * read a cursor row back, all by the column positions listed in Properties. After an insert, the
 * base class stores the new row id through updateKeyAfterInsert. attachEntity links each entity it
 * handles to the session.
 */
package com.dortefen.kemi.unit.greendb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dortefen.kemi.unit.greendb.bean.User;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {
	
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for query building and for referencing column names.
     */
    public static class Properties {
        /**
         * Each position number is the cursor offset, and that number plus one is the statement
         * index. Name and password map to NOT NULL columns; the other fields may hold null.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property netId = new Property(1, String.class, "netId", false, "NET_ID");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property password = new Property(3, String.class, "password", false, "PASSWORD");
        public final static Property lastLoginTime = new Property(4, Long.class, "lastLoginTime", false, "LAST_LOGIN_TIME");
        public final static Property contactVersion = new Property(5, Long.class, "contactVersion", false, "CONTACT_VERSION");
    }

    private DaoSession daoSession;

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'USER' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'NET_ID' TEXT," + // 1: netId
                "'NAME' TEXT NOT NULL ," + // 2: name
                "'PASSWORD' TEXT NOT NULL ," + // 3: password
                "'LAST_LOGIN_TIME' INTEGER," + // 4: lastLoginTime
                "'CONTACT_VERSION' INTEGER);"); // 5: contactVersion
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Clearing first matters because null optional fields are left unbound, which SQLite takes
        // as NULL. Without it, a reused statement would keep the previous user's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String netId = entity.getNetId();
        if (netId != null) {
            stmt.bindString(2, netId);
        }
        // Name and password are bound without a null check, as their columns are NOT NULL.
        // Android's bindString rejects a null argument with IllegalArgumentException, so both must
        // be set before an insert or update.
        stmt.bindString(3, entity.getName());
        stmt.bindString(4, entity.getPassword());
 
        Long lastLoginTime = entity.getLastLoginTime();
        if (lastLoginTime != null) {
            stmt.bindLong(5, lastLoginTime);
        }
 
        Long contactVersion = entity.getContactVersion();
        if (contactVersion != null) {
            stmt.bindLong(6, contactVersion);
        }
    }

    @Override
    protected void attachEntity(User entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Name and password are read without isNull checks since their columns cannot hold NULL. With
     * offset 0, index 4 holds lastLoginTime and index 5 holds contactVersion.
     */
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // netId
            cursor.getString(offset + 2), // name
            cursor.getString(offset + 3), // password
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // lastLoginTime
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // contactVersion
        );
        return entity;
    }
     
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNetId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.getString(offset + 2));
        entity.setPassword(cursor.getString(offset + 3));
        entity.setLastLoginTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setContactVersion(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /**
     * The rowId is the new _id because _id is the INTEGER PRIMARY KEY, so the entity gets the key
     * SQLite assigned.
     */
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity whose id is still null.
     */
    public Long getKey(User entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True lets the base class change existing entity objects, as when it writes the new id back
     * after an insert.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
