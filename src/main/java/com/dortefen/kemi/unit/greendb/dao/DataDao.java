/*
 * Maps per-contact value rows, each tied to a contact by a required contact id and carrying an
 * optional type id, type name, name and value, to the DATA table and back through the library's
 * AbstractDao. bindValues writes an entity into a reused statement, the readEntity methods read
 * columns back in the same order, and updateKeyAfterInsert stores the generated key.
 * _queryContact_Data lists the rows whose CONTACT_ID matches one contact, using a query built once
 * and then copied per thread.
 */
package com.dortefen.kemi.unit.greendb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dortefen.kemi.unit.greendb.bean.Data;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "DATA".
 */
public class DataDao extends AbstractDao<Data, Long> {

    public static final String TABLENAME = "DATA";

    /**
     * Properties of entity Data.<br/>
     * Can be used for query building and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * contactId is a primitive long backed by the NOT NULL CONTACT_ID column, which is also
         * the column the contact query filters on.
         */
        public final static Property ContactId = new Property(1, long.class, "contactId", false, "CONTACT_ID");
        public final static Property TypeId = new Property(2, Long.class, "typeId", false, "TYPE_ID");
        public final static Property TypeName = new Property(3, String.class, "typeName", false, "TYPE_NAME");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Value = new Property(5, String.class, "value", false, "VALUE");
    }

    private DaoSession daoSession;

    /**
     * Built on first use by _queryContact_Data and kept for every later call; its creation is
     * guarded by the DAO's own monitor.
     */
    private Query<Data> contact_DataQuery;

    public DataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order matches the Properties ordinals 0 to 5, which bindValues and readEntity
        // rely on.
        db.execSQL("CREATE TABLE " + constraint + "'DATA' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'CONTACT_ID' INTEGER NOT NULL," + // 1: contactId
                "'TYPE_ID' INTEGER," + // 2: typeId
                "'TYPE_NAME' TEXT," + // 3: typeName
                "'NAME' TEXT," + // 4: name
                "'VALUE' TEXT);"); // 5: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DATA'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Data entity) {
        // Clearing the reused statement makes every parameter skipped below NULL, so a null id
        // lets SQLite assign the AUTOINCREMENT key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Always bound, as contactId cannot be null; an unset value writes 0.
        stmt.bindLong(2, entity.getContactId());

        Long typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindLong(3, typeId);
        }

        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(4, typeName);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(6, value);
        }
    }

    @Override
    protected void attachEntity(Data entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Data readEntity(Cursor cursor, int offset) {
        // Ordinal n is read at offset+n, so value, ordinal 5, comes from offset+5 while bindValues
        // wrote it to parameter 6.
        Data entity = new Data( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // contactId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // typeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // typeName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // value
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Data entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContactId(cursor.getLong(offset + 1));
        entity.setTypeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTypeName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setValue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(Data entity, long rowId) {
        // Stores the row id from the insert, for example 3, so getId() then returns 3 and later
        // updates target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Data entity) {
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

    /** Internal query to resolve the "data" to-many relationship of Contact. */
    public List<Data> _queryContact_Data(Long contactId) {
        // The builder call runs at most once per DAO; synchronizing on this stops two threads from
        // both building and storing a query.
        synchronized (this) {
            if (contact_DataQuery == null) {
                QueryBuilder<Data> queryBuilder = queryBuilder();
                // eq(null) only reserves the where value; the real contact id is set on each call
                // as parameter 0.
                queryBuilder.where(Properties.ContactId.eq(null));
                contact_DataQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setParameter on it
        // cannot change what another thread's list call sees; list then runs the query and loads
        // every matching row.
        Query<Data> query = contact_DataQuery.forCurrentThread();
        query.setParameter(0, contactId);
        return query.list();
    }

}
