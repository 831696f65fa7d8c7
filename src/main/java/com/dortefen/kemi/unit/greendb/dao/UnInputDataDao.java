/*
 * Maps UnInputData entities to rows of the UN_INPUT_DATA table and back for greenDAO. createTable
 * defines six columns, bindValues writes an entity's fields into a prepared statement, and readKey
 * and both readEntity forms read them from a cursor, all by the column order given in Properties.
 * The base class calls these during inserts, updates and loads. updateKeyAfterInsert and
 * attachEntity then give the entity its new id and the session. queryByContactId builds one query
 * lazily and reuses it for every contact id.
 */
package com.dortefen.kemi.unit.greendb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dortefen.kemi.unit.greendb.bean.UnInputData;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/** 
 * DAO for table "UN_INPUT_DATA".
*/
public class UnInputDataDao extends AbstractDao<UnInputData, Long> {

    public static final String TABLENAME = "UN_INPUT_DATA";

    /**
     * Properties of entity UnInputData.<br/>
     * Can be used for query building and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used for cursor offsets and, plus one, for
         * statement indexes; it must match the order in createTable. contactId uses primitive long
         * because its column is NOT NULL, while the others may be null.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property contactId = new Property(1, long.class, "contactId", false, "CONTACT_ID");
        public final static Property typeId = new Property(2, Long.class, "typeId", false, "TYPE_ID");
        public final static Property typeName = new Property(3, String.class, "typeName", false, "TYPE_NAME");
        public final static Property name = new Property(4, String.class, "name", false, "NAME");
        public final static Property value = new Property(5, String.class, "value", false, "VALUE");
    }

    private DaoSession daoSession;

    /**
     * Built on first use in queryByContactId and shared by all threads afterwards; each caller
     * runs its own forCurrentThread copy.
     */
    private Query<UnInputData> contactIdQuery;

    public UnInputDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'UN_INPUT_DATA' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CONTACT_ID' INTEGER NOT NULL ," + // 1: contactId
                "'TYPE_ID' INTEGER," + // 2: typeId
                "'TYPE_NAME' TEXT," + // 3: typeName
                "'NAME' TEXT," + // 4: name
                "'VALUE' TEXT);"); // 5: value
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UnInputData entity) {
        // Clearing matters because null fields are skipped below. An unbound parameter reaches
        // SQLite as NULL, instead of a value left from an earlier entity. Statement indexes are
        // one-based, so column 0 binds at index 1.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, and SQLite then assigns a new row id to the INTEGER PRIMARY KEY
        // column on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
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
    protected void attachEntity(UnInputData entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is the cursor index of this entity's first column. For example, with offset 3,
     * contactId is read from index 4 and value from index 8. contactId has no isNull check because
     * its column is NOT NULL.
     */
    public UnInputData readEntity(Cursor cursor, int offset) {
        UnInputData entity = new UnInputData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // contactId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // typeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // typeName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // value
        );
        return entity;
    }
     
    public void readEntity(Cursor cursor, UnInputData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContactId(cursor.getLong(offset + 1));
        entity.setTypeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTypeName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setValue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /**
     * The row id SQLite returns is the _id value, since _id is the INTEGER PRIMARY KEY. Storing it
     * makes the entity's key match its row.
     */
    protected Long updateKeyAfterInsert(UnInputData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(UnInputData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Returns the entries of the given contact, ordered by TYPE_ID. */
    public List<UnInputData> queryByContactId(long contactId) {
        synchronized (this) {
            if (contactIdQuery == null) {
                QueryBuilder<UnInputData> queryBuilder = queryBuilder();
                // The null is a placeholder that becomes parameter 0 of the built query;
                // setParameter fills it in before each run.
                queryBuilder.where(Properties.contactId.eq(null));
                queryBuilder.orderRaw("TYPE_ID ASC");
                contactIdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query instance, so setting the parameter here
        // does not change a query another thread is running. In ascending order, SQLite puts rows
        // with a NULL TYPE_ID first.
        Query<UnInputData> query = contactIdQuery.forCurrentThread();
        query.setParameter(0, contactId);
        return query.list();
    }

}
