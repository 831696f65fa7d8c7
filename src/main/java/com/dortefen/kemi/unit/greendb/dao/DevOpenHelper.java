/*
 * Handles schema upgrades. It first reports the version change. It then wraps a drop and re-create
 * of the tables behind ContactDao and UnInputContactDao in MigrationHelper's beforeUpgrade and
 * afterUpgrade calls for the user, contact and un-input-contact DAOs. The user table itself is
 * neither dropped nor recreated here.
 */
package com.dortefen.kemi.unit.greendb.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dortefen.kemi.unit.greendb.migration.MigrationHelper;
import com.dortefen.mislibs.sjbbase.util.ErrorReporter;

public class DevOpenHelper extends OpenHelper {
    public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ErrorReporter.report("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        // All beforeUpgrade calls run before either drop, and all afterUpgrade calls run only
        // after both tables exist again.
        MigrationHelper.getInstance().beforeUpgrade(db, UserDao.class);
        MigrationHelper.getInstance().beforeUpgrade(db, ContactDao.class);
        MigrationHelper.getInstance().beforeUpgrade(db, UnInputContactDao.class);
        ContactDao.dropTable(db, true);
        UnInputContactDao.dropTable(db, true);
        // Created with ifNotExists false, which would raise an SQLiteException if the table still
        // existed; the drop just above removes it first.
        ContactDao.createTable(db, false);
        UnInputContactDao.createTable(db, true);
        MigrationHelper.getInstance().afterUpgrade(db, UserDao.class);
        MigrationHelper.getInstance().afterUpgrade(db, ContactDao.class);
        MigrationHelper.getInstance().afterUpgrade(db, UnInputContactDao.class);
    }
}
