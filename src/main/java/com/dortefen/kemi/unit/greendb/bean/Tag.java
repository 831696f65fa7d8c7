/*
 * A user's label that can be attached to contacts, one row of the TAG table. The owning user is
 * loaded lazily through the attached DaoSession and cached against the userId it was loaded for.
 * The contact links are fetched once as a list and then kept until resetConnectContacts clears
 * them. Persistence calls, and gets that need a query, throw DaoException while the entity is
 * detached.
 */
package com.dortefen.kemi.unit.greendb.bean;

import com.dortefen.kemi.unit.greendb.dao.DaoSession;
import com.dortefen.kemi.unit.greendb.dao.TagDao;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.List;

/**
 * Entity mapped to table "TAG".
 */
public class Tag implements Serializable {

    private Long id;
    private String value;
    /**
     * Boxed and unconverted, so null is allowed and no time unit is enforced here.
     */
    private Long createTime;
    private Long modification;
    /**
     * Nullable, unlike the primitive link ids of the connect rows, so a tag may have no owner.
     */
    private Long userId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TagDao myDao;

    private User user;
    /**
     * userId the cached user was resolved for. With a null userId this key stays null, so every
     * getUser call takes the load path again.
     */
    private Long user__resolvedKey;

    /**
     * Cached link rows; null means not fetched yet or reset.
     */
    private List<TagConnect> connectContacts;

    public Tag() {
    }

    public Tag(Long id, String value, Long createTime, Long modification, Long userId) {
        this.id = id;
        this.value = value;
        this.createTime = createTime;
        this.modification = modification;
        this.userId = userId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao too, detaching the entity.
        myDao = daoSession != null ? daoSession.getTagDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getModification() {
        return modification;
    }

    public void setModification(Long modification) {
        this.modification = modification;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /** To-one relationship, resolved on first access. */
    public User getUser() {
        Long __key = this.userId;
        // Reloads when unresolved or the userId changed. For example, cached for 2, then
        // setUserId(8) loads user 8.
        if (user__resolvedKey == null || !user__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            User userNew = daoSession.getUserDao().load(__key);
            synchronized (this) {
                user = userNew;
                user__resolvedKey = __key;
            }
        }
        return user;
    }

    public void setUser(User user) {
        synchronized (this) {
            this.user = user;
            // A null user clears both userId and the key, so the tag becomes ownerless. Otherwise
            // the key equals the user's id and the next getUser is a cache hit.
            userId = user == null ? null : user.getId();
            user__resolvedKey = userId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TagConnect> getConnectContacts() {
        // Queries by this tag's id only when nothing is cached, so later changes in the table are
        // not seen until resetConnectContacts.
        if (connectContacts == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<TagConnect> connectContactsNew = daoSession.getTagConnectDao()._queryTag_ConnectContacts(id);
            // Checked again under the lock: if another thread stored a list meanwhile, that list
            // is kept and this one dropped.
            synchronized (this) {
                if (connectContacts == null) {
                    connectContacts = connectContactsNew;
                }
            }
        }
        return connectContacts;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetConnectContacts() {
        // Only clears the cache; the rows in the table are untouched.
        connectContacts = null;
    }

    /**
     * Throws DaoException when detached, as after deserialization, because the session fields are
     * transient.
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

    /** Selection state in the tag lists; not stored. */
    public boolean isSelected;
}
