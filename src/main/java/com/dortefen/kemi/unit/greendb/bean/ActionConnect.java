/*
 * This is a greenDAO entity that links one contact to one action by their ids. Each side is loaded
 * lazily through the attached DaoSession and cached together with the key it was loaded for.
 * __setDaoSession must run before the lazy getters or delete, update and refresh are used;
 * otherwise each of them throws DaoException.
 */
package com.dortefen.kemi.unit.greendb.bean;

import com.dortefen.kemi.unit.greendb.dao.ActionConnectDao;
import com.dortefen.kemi.unit.greendb.dao.DaoSession;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

public class ActionConnect implements Serializable {
    private Long id;
    private long contactID;
    private long actionID;
    private Contact contact;
    /**
     * Holds the contactID that the cached contact was loaded for. A null value means the contact
     * has not been resolved yet.
     */
    private Long contact__resolvedKey;
    private Action action;
    private Long action__resolvedKey;
    /**
     * Transient, so a deserialized copy comes back detached and needs __setDaoSession again.
     */
    private transient DaoSession daoSession;
    private transient ActionConnectDao myDao;

    public ActionConnect() {
    }

    public ActionConnect(Long id) {
        this.id = id;
    }

    public ActionConnect(Long id, long contactID, long actionID) {
        this.id = id;
        this.contactID = contactID;
        this.actionID = actionID;
    }

    /**
     * Passing null detaches the entity. The lazy getters and delete, update and refresh then throw
     * DaoException.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getActionConnectDao() : null;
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

    /**
     * The cached contact is not cleared here; getContact notices that the key no longer matches
     * and reloads it.
     */
    public void setContactID(long contactID) {
        this.contactID = contactID;
    }

    public long getActionID() {
        return actionID;
    }

    public void setActionID(long actionID) {
        this.actionID = actionID;
    }

    public Contact getContact() {
        long __key = this.contactID;
        // Example: the contact was loaded for key 5 and contactID is then set to 7; 7 does not
        // equal 5, so the getter queries again.
        if (contact__resolvedKey == null || !contact__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // load returns null when no row has this key. That null is cached under the key, so
            // later calls return null without querying until the key changes.
            Contact contactNew = (Contact) daoSession.getContactDao().load(__key);
            // The query runs outside the lock; only the object and its key are assigned together,
            // so no other thread sees one of them without the other.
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
            // getId returns a Long that is unboxed here, so a contact without an id throws
            // NullPointerException.
            contactID = contact.getId();
            contact__resolvedKey = contactID;
        }
    }

    public Action getAction() {
        long __key = this.actionID;
        // Same key check as getContact: the action is reloaded whenever actionID differs from the
        // key it was loaded for.
        if (action__resolvedKey == null || !action__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Action actionNew = (Action) daoSession.getActionDao().load(__key);
            synchronized (this) {
                action = actionNew;
                action__resolvedKey = __key;
            }
        }
        return action;
    }

    public void setAction(Action action) {
        if (action == null) {
            throw new DaoException("To-one property 'actionID' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.action = action;
            // As in setContact, an action whose id is null fails while being unboxed.
            actionID = action.getId();
            action__resolvedKey = actionID;
        }
    }

    /**
     * delete, update and refresh all need the DAO taken from an attached session.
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
