package com.dortefen.kemi.unit.greendb.bean;

import com.dortefen.kemi.unit.greendb.dao.ActionDao;
import com.dortefen.kemi.unit.greendb.dao.DaoSession;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.List;

/**
 * Entity mapped to table "ACTION".
 */
public class Action implements Serializable {

    private Long id;
    private Long userId;
    private String type;
    private String time;
    private Long actionId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ActionDao myDao;

    private User user;
    private Long user__resolvedKey;

    private List<ActionConnect> connectContacts;

    public Action() {
    }

    public Action(Long id, Long userId, String type, String time, Long actionId) {
        this.id = id;
        this.userId = userId;
        this.type = type;
        this.time = time;
        this.actionId = actionId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getActionDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Long getActionId() {
        return actionId;
    }

    public void setActionId(Long actionId) {
        this.actionId = actionId;
    }

    /** To-one relationship, resolved on first access. */
    public User getUser() {
        Long __key = this.userId;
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
            userId = user == null ? null : user.getId();
            user__resolvedKey = userId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ActionConnect> getConnectContacts() {
        if (connectContacts == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<ActionConnect> connectContactsNew = daoSession.getActionConnectDao()._queryAction_ConnectContacts(id);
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
        connectContacts = null;
    }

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

    /** A new action of the given type and time, owned by user (which may be null). */
    public static Action getAction(String type, String time, User user) {
        Action action = new Action();
        action.setType(type);
        action.setTime(time);
        action.setUser(user);
        return action;
    }
}
