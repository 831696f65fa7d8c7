/*
 * Maps NoteContactConnect objects to rows of a three-column SQLite link table that pairs a note id
 * with a contact id, through greenDAO's AbstractDao. AbstractDao drives the calls here: bindValues
 * fills insert and update statements, readKey and the two readEntity methods turn cursor rows back
 * into objects, and updateKeyAfterInsert writes the generated row id back into the entity. Two
 * cached queries return every link row for one contact or for one note. Each is built once under
 * the DAO's lock on first use, then copied per thread with the id bound.
 */
package com.dortefen.kemi.unit.greendb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dortefen.kemi.unit.greendb.bean.NoteContactConnect;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "NOTE_CONTACT_CONNECT".
 */
public class NoteContactConnectDao extends AbstractDao<NoteContactConnect, Long> {

    public static final String TABLENAME = "NOTE_CONTACT_CONNECT";

    /**
     * Properties of entity NoteContactConnect.<br/>
     * Can be used for query building and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is both the cursor column after offset and the bind index minus one: NoteId
         * has ordinal 1, so readEntity reads it at offset + 1 and bindValues binds it at index 2.
         * The true flag marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NoteId = new Property(1, long.class, "noteId", false, "NOTE_ID");
        public final static Property ContactId = new Property(2, long.class, "contactId", false, "CONTACT_ID");
    }

    /**
     * Kept so attachEntity can hand the same session to every entity this DAO attaches.
     */
    private DaoSession daoSession;

    /**
     * Both stay null until the first lookup by contact or by note builds them; after that the
     * built query is reused.
     */
    private Query<NoteContactConnect> contact_ConnectNotesQuery;
    private Query<NoteContactConnect> note_ConnectContactsQuery;

    public NoteContactConnectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // 'NOTE_CONTACT_CONNECT' (...), so a repeat call is a no-op; with false, SQLite raises an
        // error when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'NOTE_CONTACT_CONNECT' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'NOTE_ID' INTEGER NOT NULL," + // 1: noteId
                "'CONTACT_ID' INTEGER NOT NULL);"); // 2: contactId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NOTE_CONTACT_CONNECT'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NoteContactConnect entity) {
        // Clears values from any earlier binding, so a parameter left unbound below is NULL rather
        // than a value from a previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A new entity has a null id, so parameter 1 stays NULL and the AUTOINCREMENT key makes
        // SQLite assign the next id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Both link ids come from primitive getters and are bound unconditionally, which matches
        // the NOT NULL columns in createTable.
        stmt.bindLong(2, entity.getNoteId());
        stmt.bindLong(3, entity.getContactId());
    }

    @Override
    protected void attachEntity(NoteContactConnect entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the same code works when
        // they follow other columns in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NoteContactConnect readEntity(Cursor cursor, int offset) {
        // The link columns are read without a null check because the table declares them NOT NULL.
        NoteContactConnect entity = new NoteContactConnect( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // noteId
            cursor.getLong(offset + 2) // contactId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NoteContactConnect entity, int offset) {
        // Refills an existing object in the same column order instead of allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNoteId(cursor.getLong(offset + 1));
        entity.setContactId(cursor.getLong(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(NoteContactConnect entity, long rowId) {
        // rowId is the key SQLite assigned to the inserted row. Storing it lets getKey find the
        // row for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NoteContactConnect entity) {
        // Gives null both for a null entity and for one never inserted, whose id is still null.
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

    /** Internal query to resolve the "connectNotes" to-many relationship of Contact. */
    public List<NoteContactConnect> _queryContact_ConnectNotes(Long contactId) {
        // The lock keeps two threads from both building the shared query. eq(null) only reserves
        // the placeholder that setParameter fills below.
        synchronized (this) {
            if (contact_ConnectNotesQuery == null) {
                QueryBuilder<NoteContactConnect> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ContactId.eq(null));
                contact_ConnectNotesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so binding contactId here does not
        // change a query another thread is running; parameter 0 is the only where placeholder.
        Query<NoteContactConnect> query = contact_ConnectNotesQuery.forCurrentThread();
        query.setParameter(0, contactId);
        return query.list();
    }

    /** Internal query to resolve the "connectContacts" to-many relationship of Note. */
    public List<NoteContactConnect> _queryNote_ConnectContacts(Long noteId) {
        // Same lazy build as the contact lookup, but it filters on NOTE_ID and uses its own cached
        // field.
        synchronized (this) {
            if (note_ConnectContactsQuery == null) {
                QueryBuilder<NoteContactConnect> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.NoteId.eq(null));
                note_ConnectContactsQuery = queryBuilder.build();
            }
        }
        Query<NoteContactConnect> query = note_ConnectContactsQuery.forCurrentThread();
        query.setParameter(0, noteId);
        return query.list();
    }

}
