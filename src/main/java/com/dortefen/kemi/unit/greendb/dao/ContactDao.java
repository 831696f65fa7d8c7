/*
 * Maps contact records, twenty columns wide, to the CONTACT table and back through the library's
 * AbstractDao. Columns are addressed only by position: Properties ordinal n is cursor column
 * offset+n and statement parameter n+1, and createTable, bindValues and both readEntity methods
 * keep that same order. Only the key and the NOT NULL user id are handled without null checks on
 * write; every other field is bound only when set and read back as null when its column is NULL.
 * Inserted rows get their generated key written back by updateKeyAfterInsert, and attachEntity
 * gives entities the shared DaoSession.
 */
package com.dortefen.kemi.unit.greendb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dortefen.kemi.unit.greendb.bean.Contact;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CONTACT".
 */
public class ContactDao extends AbstractDao<Contact, Long> {

    public static final String TABLENAME = "CONTACT";

    /**
     * Properties of entity Contact.<br/>
     * Can be used for query building and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the primary key (the true flag) stored in '_id'; every other property is a plain
         * column named by its last argument.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * userId is the primitive long, matching the NOT NULL USER_ID column; all later properties
         * use wrapper types so they can hold null.
         */
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property NetId = new Property(2, String.class, "netId", false, "NET_ID");
        public final static Property Source = new Property(3, String.class, "source", false, "SOURCE");
        public final static Property DeviceId = new Property(4, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property LocalId = new Property(5, String.class, "localId", false, "LOCAL_ID");
        public final static Property Modification = new Property(6, Long.class, "modification", false, "MODIFICATION");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property Pinyin = new Property(8, String.class, "pinyin", false, "PINYIN");
        public final static Property ShortWord = new Property(9, String.class, "shortWord", false, "SHORT_WORD");
        public final static Property Phone = new Property(10, String.class, "phone", false, "PHONE");
        public final static Property Company = new Property(11, String.class, "company", false, "COMPANY");
        public final static Property Position = new Property(12, String.class, "position", false, "POSITION");
        public final static Property Address = new Property(13, String.class, "address", false, "ADDRESS");
        /**
         * Lan and Lon are Double and stored as REAL; their ordinals 14 and 15 become bind indexes
         * 15 and 16 and cursor offsets offset+14 and offset+15.
         */
        public final static Property Lan = new Property(14, Double.class, "lan", false, "LAN");
        public final static Property Lon = new Property(15, Double.class, "lon", false, "LON");
        public final static Property Email = new Property(16, String.class, "email", false, "EMAIL");
        public final static Property LastConnectType = new Property(17, Long.class, "lastConnectType", false, "LAST_CONNECT_TYPE");
        public final static Property LastConnectTime = new Property(18, Long.class, "lastConnectTime", false, "LAST_CONNECT_TIME");
        /**
         * Version is the last ordinal, 19, so a full row spans cursor columns offset through
         * offset+19 and statement parameters 1 through 20.
         */
        public final static Property Version = new Property(19, Long.class, "version", false, "VERSION");
    }

    /**
     * Kept so attachEntity can give each entity this session.
     */
    private DaoSession daoSession;

    public ContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IF NOT EXISTS is added only when ifNotExists is true, so calling this with false on an
        // existing table makes execSQL throw.
        db.execSQL("CREATE TABLE " + constraint + "'CONTACT' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'USER_ID' INTEGER NOT NULL," + // 1: userId
                "'NET_ID' TEXT," + // 2: netId
                "'SOURCE' TEXT," + // 3: source
                "'DEVICE_ID' TEXT," + // 4: deviceId
                "'LOCAL_ID' TEXT," + // 5: localId
                "'MODIFICATION' INTEGER," + // 6: modification
                "'NAME' TEXT," + // 7: name
                "'PINYIN' TEXT," + // 8: pinyin
                "'SHORT_WORD' TEXT," + // 9: shortWord
                "'PHONE' TEXT," + // 10: phone
                "'COMPANY' TEXT," + // 11: company
                "'POSITION' TEXT," + // 12: position
                "'ADDRESS' TEXT," + // 13: address
                "'LAN' REAL," + // 14: lan
                "'LON' REAL," + // 15: lon
                "'EMAIL' TEXT," + // 16: email
                "'LAST_CONNECT_TYPE' INTEGER," + // 17: lastConnectType
                "'LAST_CONNECT_TIME' INTEGER," + // 18: lastConnectTime
                "'VERSION' INTEGER);"); // 19: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent fails in execSQL.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONTACT'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Contact entity) {
        // The statement is reused across entities; clearing first makes every parameter skipped
        // below NULL rather than the previous entity's value, which also lets a null id be
        // auto-assigned.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally because userId is a primitive long; an unset value is written as
        // 0, which still satisfies NOT NULL.
        stmt.bindLong(2, entity.getUserId());

        // Each nullable field follows this pattern, so for example a contact with a null id,
        // userId 5 and only a name set binds just parameters 2 and 8, and the rest stay NULL.
        String netId = entity.getNetId();
        if (netId != null) {
            stmt.bindString(3, netId);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(4, source);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(5, deviceId);
        }

        String localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindString(6, localId);
        }

        Long modification = entity.getModification();
        if (modification != null) {
            stmt.bindLong(7, modification);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(9, pinyin);
        }

        String shortWord = entity.getShortWord();
        if (shortWord != null) {
            stmt.bindString(10, shortWord);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(11, phone);
        }

        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(12, company);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(13, position);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(14, address);
        }

        // Doubles bind with bindDouble to match the REAL columns; a null lan or lon just leaves
        // its parameter NULL.
        Double lan = entity.getLan();
        if (lan != null) {
            stmt.bindDouble(15, lan);
        }

        Double lon = entity.getLon();
        if (lon != null) {
            stmt.bindDouble(16, lon);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(17, email);
        }

        Long lastConnectType = entity.getLastConnectType();
        if (lastConnectType != null) {
            stmt.bindLong(18, lastConnectType);
        }

        Long lastConnectTime = entity.getLastConnectTime();
        if (lastConnectTime != null) {
            stmt.bindLong(19, lastConnectTime);
        }

        Long version = entity.getVersion();
        if (version != null) {
            // Parameter 20 is the last; adding a column means extending this list, the CREATE
            // statement, the Properties and both readEntity methods in step.
            stmt.bindLong(20, version);
        }
    }

    @Override
    protected void attachEntity(Contact entity) {
        super.attachEntity(entity);
        // Besides the base-class attachment, hands the entity the DaoSession given to this DAO's
        // constructor.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check lets a NULL key come back as null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Contact readEntity(Cursor cursor, int offset) {
        // Arguments follow the Contact constructor's parameter order, which is the column order;
        // offset + 1 is read with getLong and no null check because USER_ID is NOT NULL.
        Contact entity = new Contact( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // netId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // source
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // localId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // modification
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pinyin
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // shortWord
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // phone
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // company
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // position
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // address
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // lan
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // lon
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // email
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // lastConnectType
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // lastConnectTime
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19) // version
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Contact entity, int offset) {
        // Fills an existing entity from the same columns, so an object already held elsewhere can
        // be refreshed in place instead of replaced.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setNetId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSource(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocalId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setModification(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPinyin(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShortWord(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCompany(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPosition(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAddress(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // getDouble is used for ordinals 14 and 15, matching bindDouble on write, so these values
        // keep their REAL type in both directions.
        entity.setLan(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setLon(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setEmail(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLastConnectType(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setLastConnectTime(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setVersion(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
    }

    @Override
    protected Long updateKeyAfterInsert(Contact entity, long rowId) {
        // Copies SQLite's generated row id into the entity, so for instance a contact inserted
        // with a null id and given row 12 afterwards returns 12 from getId and can be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Contact entity) {
        // A null entity yields a null key rather than a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * true for this entity type, telling the base class that Contact objects may be changed after
     * creation.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
