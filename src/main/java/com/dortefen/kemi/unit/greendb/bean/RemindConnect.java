/*
 * Links one contact to one reminder by their ids, one row of the REMIND_CONNECT table. Both sides
 * are loaded lazily through the attached DaoSession and cached beside the id they were loaded for.
 * Remind.getContact takes its client from the first of these links through getContact here.
 * Setting an id directly invalidates that side's cache, while setContact and setRemind store the
 * object and id together. Persistence calls and cache-missing gets throw DaoException while
 * detached.
 */
package com.dortefen.kemi.unit.greendb.bean;

import com.dortefen.kemi.unit.greendb.dao.DaoSession;
import com.dortefen.kemi.unit.greendb.dao.RemindConnectDao;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table "REMIND_CONNECT".
 */
public class RemindConnect implements Serializable {

    private Long id;
    /**
     * Primitive long, so the link always carries a contact id; it is 0 after the no-argument
     * constructor.
     */
    private long contactID;
    private long remindId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RemindConnectDao myDao;

    private Contact contact;
    /**
     * contactID the cached contact belongs to; null means not resolved yet.
     */
    private Long contact__resolvedKey;

    private Remind remind;
    /**
     * remindId the cached remind belongs to; null means not resolved yet.
     */
    private Long remind__resolvedKey;


    public RemindConnect() {
    }

    public RemindConnect(Long id, long contactID, long remindId) {
        this.id = id;
        this.contactID = contactID;
        this.remindId = remindId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Null detaches the entity, since myDao is cleared with the session.
        myDao = daoSession != null ? daoSession.getRemindConnectDao() : null;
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

    public long getRemindId() {
        return remindId;
    }

    public void setRemindId(long remindId) {
        this.remindId = remindId;
    }

    /** To-one relationship, resolved on first access. */
    public Contact getContact() {
        long __key = this.contactID;
        // Reloads when unresolved or when contactID no longer matches the cached key. For example,
        // cached for 4, then setContactID(6) gives a load of contact 6.
        if (contact__resolvedKey == null || !contact__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The database read is outside the lock; only the pair of object and key is updated
            // under it.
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
            // Storing the key too means getContact, and so Remind.getContact for a first link,
            // returns this object with no query.
            contactID = contact.getId();
            contact__resolvedKey = contactID;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Remind getRemind() {
        long __key = this.remindId;
        // Same cache rule as getContact, keyed by remindId.
        if (remind__resolvedKey == null || !remind__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Remind remindNew = daoSession.getRemindDao().load(__key);
            synchronized (this) {
                remind = remindNew;
                remind__resolvedKey = __key;
            }
        }
        return remind;
    }

    public void setRemind(Remind remind) {
        if (remind == null) {
            throw new DaoException("To-one property 'remindId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.remind = remind;
            // Ties remindId to the given reminder's id and marks the relation resolved for it.
            remindId = remind.getId();
            remind__resolvedKey = remindId;
        }
    }

    /**
     * Requires an attached entity; a deserialized copy has null transient fields and throws here.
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
