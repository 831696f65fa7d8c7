/*
 * Sets up the greenDAO schema at version 4. One static method issues the CREATE TABLE statements
 * for sixteen entity tables. The constructor registers the matching sixteen DAO classes, so the
 * base class builds one DaoConfig per class. Each newSession call hands those configs to a new
 * DaoSession, which is where the DAO instances are created.
 */
package com.dortefen.kemi.unit.greendb.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * Creates the tables in the order listed. With ifNotExists false, a table that already exists
     * makes its statement raise an SQLiteException, and the tables after it are not created.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists){
        UserDao.createTable(db, ifNotExists);
        SynDao.createTable(db, ifNotExists);
        SMSDao.createTable(db, ifNotExists);
        ContactDao.createTable(db, ifNotExists);
        DataDao.createTable(db, ifNotExists);
        TagDao.createTable(db, ifNotExists);
        TagConnectDao.createTable(db, ifNotExists);
        RemindDao.createTable(db, ifNotExists);
        RemindConnectDao.createTable(db, ifNotExists);
        NoteDao.createTable(db, ifNotExists);
        NoteDataDao.createTable(db, ifNotExists);
        NoteContactConnectDao.createTable(db, ifNotExists);
        ActionDao.createTable(db, ifNotExists);
        ActionConnectDao.createTable(db, ifNotExists);
        UnInputContactDao.createTable(db, ifNotExists);
        UnInputDataDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Version 4 is the same number OpenHelper passes to SQLiteOpenHelper. Each registered
        // class becomes a key in daoConfigMap, which DaoSession looks up by class, so a class
        // missing here would fail there.
        super(db, 4);
        registerDaoClass(com.dortefen.kemi.unit.greendb.dao.UserDao.class);
        registerDaoClass(com.dortefen.kemi.unit.greendb.dao.SynDao.class);
        registerDaoClass(com.dortefen.kemi.unit.greendb.dao.SMSDao.class);
        registerDaoClass(com.dortefen.kemi.unit.greendb.dao.ContactDao.class);
        registerDaoClass(com.dortefen.kemi.unit.greendb.dao.DataDao.class);
        registerDaoClass(com.dortefen.kemi.unit.greendb.dao.TagDao.class);
        registerDaoClass(com.dortefen.kemi.unit.greendb.dao.TagConnectDao.class);
        registerDaoClass(com.dortefen.kemi.unit.greendb.dao.RemindDao.class);
        registerDaoClass(com.dortefen.kemi.unit.greendb.dao.RemindConnectDao.class);
        registerDaoClass(com.dortefen.kemi.unit.greendb.dao.NoteDao.class);
        registerDaoClass(com.dortefen.kemi.unit.greendb.dao.NoteDataDao.class);
        registerDaoClass(com.dortefen.kemi.unit.greendb.dao.NoteContactConnectDao.class);
        registerDaoClass(com.dortefen.kemi.unit.greendb.dao.ActionDao.class);
        registerDaoClass(com.dortefen.kemi.unit.greendb.dao.ActionConnectDao.class);
        registerDaoClass(com.dortefen.kemi.unit.greendb.dao.UnInputContactDao.class);
        registerDaoClass(com.dortefen.kemi.unit.greendb.dao.UnInputDataDao.class);
    }
    
    /**
     * Uses the Session identity scope, so within the returned session, loading the same key twice
     * can return the same entity object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
