/*
 * Holds one typed value of a contact as a greenDAO row of table DATA, with a required contactId.
 * The session set by __setDaoSession serves both the lazy contact lookup and the delete, update
 * and refresh calls. Each of these throws DaoException on an entity that was never attached.
 * getContact caches the loaded contact together with the key it was loaded for, and loads again
 * once contactId changes.
 */
package com.dortefen.kemi.unit.greendb.bean;

import com.dortefen.kemi.unit.greendb.dao.DaoSession;
import com.dortefen.kemi.unit.greendb.dao.DataDao;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table "DATA".
 */
public class Data implements Serializable {

    private Long id;
    /**
     * A primitive long, so a row always holds a contact id; 0 is a value, not "none".
     */
    private long contactId;
    private Long typeId;
    private String typeName;
    private String name;
    private String value;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DataDao myDao;

    private Contact contact;
    /**
     * The contactId the cached contact belongs to. It stays null until the first load or
     * setContact.
     */
    private Long contact__resolvedKey;


    public Data() {
    }

    /**
     * Fills every column but attaches no session, so relation and active calls throw until
     * __setDaoSession runs.
     */
    public Data(Long id, long contactId, Long typeId, String typeName, String name, String value) {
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
        // A null session also clears myDao, which detaches the entity.
        myDao = daoSession != null ? daoSession.getDataDao() : null;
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

    /** To-one relationship, resolved on first access. */
    public Contact getContact() {
        // __key is boxed to Long for equals, so a key of 5 matches a cached 5L.
        long __key = this.contactId;
        // E.g. if the cache was filled for 5 and contactId is now 7, contact 7 is loaded and
        // cached with key 7.
        if (contact__resolvedKey == null || !contact__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // load runs outside the lock, and only the field pair is written under it, so contact
            // and its key change together. A missing row gives null, which is cached like a found
            // one.
            Contact contactNew = daoSession.getContactDao().load(__key);
            synchronized (this) {
                contact = contactNew;
                contact__resolvedKey = __key;
            }
        }
        return contact;
    }

    public void setContact(Contact contact) {
        // contactId is a primitive column, so a null contact is refused rather than left with a
        // stale id.
        if (contact == null) {
            throw new DaoException("To-one property 'contactId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.contact = contact;
            // getId() is unboxed here, so a contact without an id fails with NullPointerException.
            contactId = contact.getId();
            // Marks the cache as matching, so the next getContact returns this object without a
            // load.
            contact__resolvedKey = contactId;
        }
    }

    public void delete() {
        // myDao is set only by __setDaoSession with a non-null session.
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
