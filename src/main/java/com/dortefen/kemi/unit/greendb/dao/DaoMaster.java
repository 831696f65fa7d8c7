package com.dortefen.kemi.unit.greendb.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.b_2;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Registers every DAO class and creates their tables for schema version 4.
 */
public class DaoMaster extends b_2 {

    /**
     * Every DAO registered in the constructor has its table created here. A new entity needs an
     * entry in both lists and in DaoSession.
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
        // Schema version 4 must equal the version OpenHelper passes to SQLiteOpenHelper.
        super(db, 4);
        a(com.dortefen.kemi.unit.greendb.dao.UserDao.class);
        a(com.dortefen.kemi.unit.greendb.dao.SynDao.class);
        a(com.dortefen.kemi.unit.greendb.dao.SMSDao.class);
        a(com.dortefen.kemi.unit.greendb.dao.ContactDao.class);
        a(com.dortefen.kemi.unit.greendb.dao.DataDao.class);
        a(com.dortefen.kemi.unit.greendb.dao.TagDao.class);
        a(com.dortefen.kemi.unit.greendb.dao.TagConnectDao.class);
        a(com.dortefen.kemi.unit.greendb.dao.RemindDao.class);
        a(com.dortefen.kemi.unit.greendb.dao.RemindConnectDao.class);
        a(com.dortefen.kemi.unit.greendb.dao.NoteDao.class);
        a(com.dortefen.kemi.unit.greendb.dao.NoteDataDao.class);
        a(com.dortefen.kemi.unit.greendb.dao.NoteContactConnectDao.class);
        a(com.dortefen.kemi.unit.greendb.dao.ActionDao.class);
        a(com.dortefen.kemi.unit.greendb.dao.ActionConnectDao.class);
        a(com.dortefen.kemi.unit.greendb.dao.UnInputContactDao.class);
        a(com.dortefen.kemi.unit.greendb.dao.UnInputDataDao.class);
    }
    
    /**
     * Each call builds a new DaoSession with its own DAO instances, so nothing in them is shared
     * between calls.
     */
    public DaoSession newSession() {
        return new DaoSession(a, IdentityScopeType.Session, c);
    }
    
}
