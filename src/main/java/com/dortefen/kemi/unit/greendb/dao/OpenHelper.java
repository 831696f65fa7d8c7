/*
 * Opens the database at schema version 4. When SQLiteOpenHelper finds a database with no version
 * yet, it reports the event and creates every table; onUpgrade is left to subclasses.
 */
package com.dortefen.kemi.unit.greendb.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dortefen.mislibs.sjbbase.util.ErrorReporter;

public abstract class OpenHelper extends SQLiteOpenHelper {
    public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ErrorReporter.report("greenDAO", "Creating tables for schema version 4");
        DaoMaster.createAllTables(db, false);
    }
}
