/*
 * Maps TAG_CONNECT rows, each pairing a contact id with a tag id, to TagConnect entities, acting
 * as a link table between contacts and tags. Besides the usual greenDAO create, drop, bind and
 * read steps, it keeps the DaoSession to hand to each attached entity. It also lazily builds two
 * cached queries that list the links for one contact or for one tag. Each cached query is built
 * once under the DAO's lock, then copied per thread before its parameter is set.
 */
package com.dortefen.kemi.unit.greendb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dortefen.kemi.unit.greendb.bean.TagConnect;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "TAG_CONNECT".
 */
public class TagConnectDao extends AbstractDao<TagConnect, Long> {

    public static final String TABLENAME = "TAG_CONNECT";

    /**
     * Properties of entity TagConnect.<br/>
     * Can be used for query building and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared with a primitive long and stored NOT NULL, so bindValues always binds it and
         * the readers call getLong without an isNull check.
         */
        public final static Property ContactID = new Property(1, long.class, "contactID", false, "CONTACT_ID");
        public final static Property TagID = new Property(2, long.class, "tagID", false, "TAG_ID");
    }

    /**
     * Kept so that attachEntity can hand it to each entity this DAO attaches.
     */
    private DaoSession daoSession;

    /**
     * Built on first use by _queryContact_ConnectTags and reused afterwards; it is null until
     * then.
     */
    private Query<TagConnect> contact_ConnectTagsQuery;
    private Query<TagConnect> tag_ConnectContactsQuery;

    public TagConnectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TAG_CONNECT' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'CONTACT_ID' INTEGER NOT NULL," + // 1: contactID
                "'TAG_ID' INTEGER NOT NULL);"); // 2: tagID
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TAG_CONNECT'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TagConnect entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // contactID and tagID are primitives, so unlike id they are always bound; parameter
        // numbers 2 and 3 follow the column order of createTable.
        stmt.bindLong(2, entity.getContactID());
        stmt.bindLong(3, entity.getTagID());
    }

    @Override
    protected void attachEntity(TagConnect entity) {
        // The superclass hook runs first, and then the entity receives the session, so each entity
        // this DAO attaches also carries it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TagConnect readEntity(Cursor cursor, int offset) {
        // Column positions are relative to offset, so the same reader works when these columns
        // start partway through a wider row: with offset 3, id is read at index 3 and tagID at
        // index 5.
        TagConnect entity = new TagConnect( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // contactID
            cursor.getLong(offset + 2) // tagID
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TagConnect entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContactID(cursor.getLong(offset + 1));
        entity.setTagID(cursor.getLong(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(TagConnect entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TagConnect entity) {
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

    /** Internal query to resolve the "connectTags" to-many relationship of Contact. */
    public List<TagConnect> _queryContact_ConnectTags(Long contactID) {
        // Holding the DAO's monitor means two threads racing on the first call build only one
        // query; eq(null) is a placeholder for parameter 0.
        synchronized (this) {
            if (contact_ConnectTagsQuery == null) {
                QueryBuilder<TagConnect> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ContactID.eq(null));
                contact_ConnectTagsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance, so setParameter here cannot change
        // a query another thread is running; a contactID of 42 turns the filter into CONTACT_ID =
        // 42.
        Query<TagConnect> query = contact_ConnectTagsQuery.forCurrentThread();
        query.setParameter(0, contactID);
        return query.list();
    }

    /** Internal query to resolve the "connectContacts" to-many relationship of Tag. */
    public List<TagConnect> _queryTag_ConnectContacts(Long tagID) {
        synchronized (this) {
            if (tag_ConnectContactsQuery == null) {
                QueryBuilder<TagConnect> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.TagID.eq(null));
                tag_ConnectContactsQuery = queryBuilder.build();
            }
        }
        // Same pattern keyed on TAG_ID: tagID becomes parameter 0, and the list holds every link
        // row naming that tag.
        Query<TagConnect> query = tag_ConnectContactsQuery.forCurrentThread();
        query.setParameter(0, tagID);
        return query.list();
    }

}
