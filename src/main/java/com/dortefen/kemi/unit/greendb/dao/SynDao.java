/*
 * Maps the SYN table to Syn objects for greenDAO's AbstractDao; its only column is an
 * autoincrement _id key. createTable and dropTable issue the DDL, bindValues fills insert and
 * update statements, readKey and the two readEntity methods turn a cursor row back into a key or
 * an entity, and updateKeyAfterInsert writes the new row id into the entity.
 */
package com.dortefen.kemi.unit.greendb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dortefen.kemi.unit.greendb.bean.Syn;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SYN".
 */
public class SynDao extends AbstractDao<Syn, Long> {

    public static final String TABLENAME = "SYN";

    /**
     * Properties of entity Syn.<br/>
     * Can be used for query building and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 makes this the first column: bind index 1 in bindValues and cursor index
         * offset + 0 in the readers.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public SynDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'SYN' (...), so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SYN' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SYN'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Syn entity) {
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound after clearBindings, and SQLite treats that as
        // NULL, so the AUTOINCREMENT key assigns a fresh id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id comes back as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Syn readEntity(Cursor cursor, int offset) {
        Syn entity = new Syn( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Syn entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(Syn entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Syn entity) {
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
