/*
 * Links one contact to one tag by their ids, one row of the TAG_CONNECT table.
 * Tag.getConnectContacts returns lists of these rows. Each side is loaded lazily through the
 * attached DaoSession and cached next to the id it was loaded for. Changing an id through its
 * setter forces a reload, while setContact and setTag store object and id together. Without an
 * attached session, persistence calls and cache-missing gets throw DaoException.
 */
package com.dortefen.kemi.unit.greendb.bean;

import com.dortefen.kemi.unit.greendb.dao.DaoSession;
import com.dortefen.kemi.unit.greendb.dao.TagConnectDao;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table "TAG_CONNECT".
 */
public class TagConnect implements Serializable {

    private Long id;
    /**
     * Primitive, so both ids are always present and 0 after the no-argument constructor.
     */
    private long contactID;
    private long tagID;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TagConnectDao myDao;

    private Contact contact;
    /**
     * contactID the cached contact was resolved for; null until first resolved.
     */
    private Long contact__resolvedKey;

    private Tag tag;
    /**
     * tagID the cached tag was resolved for; null until first resolved.
     */
    private Long tag__resolvedKey;


    public TagConnect() {
    }

    public TagConnect(Long id, long contactID, long tagID) {
        this.id = id;
        this.contactID = contactID;
        this.tagID = tagID;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null as well, so the entity counts as detached.
        myDao = daoSession != null ? daoSession.getTagConnectDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getContactID() {
        return contactID;
    }

    public void setContactID(long contactID) {
        this.contactID = contactID;
    }

    public long getTagID() {
        return tagID;
    }

    public void setTagID(long tagID) {
        this.tagID = tagID;
    }

    /** To-one relationship, resolved on first access. */
    public Contact getContact() {
        long __key = this.contactID;
        // A contactID that differs from the cached key, say 5 against 3, triggers a load of
        // contact 5.
        if (contact__resolvedKey == null || !contact__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The read happens before the lock; the lock only pairs the object with its key.
            Contact contactNew = daoSession.getContactDao().load(__key);
            synchronized (this) {
                contact = contactNew;
                contact__resolvedKey = __key;
            }
        }
        return contact;
    }

    public void setContact(Contact contact) {
        if (contact == null) {
            throw new DaoException("To-one property 'contactID' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.contact = contact;
            // Marking the key resolved makes the next getContact return this object without a
            // query.
            contactID = contact.getId();
            contact__resolvedKey = contactID;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Tag getTag() {
        long __key = this.tagID;
        // Same cache rule as getContact, keyed by tagID.
        if (tag__resolvedKey == null || !tag__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Tag tagNew = daoSession.getTagDao().load(__key);
            synchronized (this) {
                tag = tagNew;
                tag__resolvedKey = __key;
            }
        }
        return tag;
    }

    public void setTag(Tag tag) {
        if (tag == null) {
            throw new DaoException("To-one property 'tagID' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.tag = tag;
            // The tag's id becomes tagID and the cached key, so getTag does not query until
            // setTagID changes it.
            tagID = tag.getId();
            tag__resolvedKey = tagID;
        }
    }

    /**
     * Needs an attached DAO; a deserialized copy has lost its transient fields and throws.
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
