/*
 * Holds one row's values: an optional id, a required numeric contact id, and a nullable type id,
 * type name, name and value, and implements Serializable. Once a DaoSession is attached through
 * __setDaoSession, delete, update and refresh hand the entity to that session's UnInputDataDao;
 * before that, or after attaching null, each of them throws DaoException. The session and DAO
 * fields are transient, so a deserialized copy arrives detached and must be given a session again
 * before those calls.
 */
package com.dortefen.kemi.unit.greendb.bean;

import com.dortefen.kemi.unit.greendb.dao.DaoSession;
import com.dortefen.kemi.unit.greendb.dao.UnInputDataDao;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table "UN_INPUT_DATA".
 */
public class UnInputData implements Serializable {

    private Long id;
    /**
     * Primitive, so it can never be null and an unset value reads as 0.
     */
    private long contactId;
    private Long typeId;
    private String typeName;
    private String name;
    private String value;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UnInputDataDao myDao;


    public UnInputData() {
    }

    public UnInputData(Long id, long contactId, Long typeId, String typeName, String name, String value) {
        this.id = id;
        this.contactId = contactId;
        this.typeId = typeId;
        this.typeName = typeName;
        this.name = name;
        this.value = value;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao, which makes the three active-entity methods below throw
        // until a session is attached again.
        myDao = daoSession != null ? daoSession.getUnInputDataDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public Long getTypeId() {
        return typeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The same myDao guard is repeated in update and refresh, so all three fail the same way on a
     * detached entity.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }
}
