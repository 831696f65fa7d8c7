package com.dortefen.kemi.unit.greendb.migration;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps a table's rows across a schema upgrade: beforeUpgrade copies the table aside, afterUpgrade
 * creates the table in the new schema and copies back the columns both schemas have.
 */
public class MigrationHelper {

    private static final String TEMP_SUFFIX = "_TEMP";
    private static MigrationHelper instance;

    public static MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    public void beforeUpgrade(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>> daoClass) {
        String table = new DaoConfig(db, daoClass).tablename;
        // Removing any leftover copy first keeps CREATE TABLE AS from failing; a missing source
        // table reports no columns, so no copy is made.
        db.execSQL("DROP TABLE IF EXISTS '" + table + TEMP_SUFFIX + "'");
        if (!columns(db, table).isEmpty()) {
            db.execSQL("CREATE TABLE '" + table + TEMP_SUFFIX + "' AS SELECT * FROM '" + table + "'");
        }
    }

    public void afterUpgrade(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig config = new DaoConfig(db, daoClass);
        String temp = config.tablename + TEMP_SUFFIX;
        db.execSQL("DROP TABLE IF EXISTS '" + config.tablename + "'");
        try {
            // createTable is called reflectively as a static method with ifNotExists false, so
            // every DAO class passed in must declare createTable(SQLiteDatabase, boolean).
            daoClass.getMethod("createTable", SQLiteDatabase.class, boolean.class).invoke(null, db, false);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create table " + config.tablename, e);
        }
        List<String> kept = new ArrayList<>(Arrays.asList(config.allColumns));
        // Keeps the new schema's columns that the copy also has: with old columns _id, NAME, PHONE
        // and new columns _id, NAME, EMAIL, only _id and NAME are copied and EMAIL is left NULL.
        kept.retainAll(columns(db, temp));
        if (!kept.isEmpty()) {
            String cols = "\"" + TextUtils.join("\",\"", kept) + "\"";
            db.execSQL("INSERT INTO '" + config.tablename + "' (" + cols + ") SELECT " + cols + " FROM '" + temp + "'");
        }
        db.execSQL("DROP TABLE IF EXISTS '" + temp + "'");
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info('" + table + "')", null);
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return names;
    }
}
