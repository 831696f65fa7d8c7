package com.dortefen.kemi.unit.greendb.bean;

import android.text.TextUtils;

import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.kemi.unit.greendb.dao.DaoSession;
import com.dortefen.kemi.unit.greendb.dao.RemindDao;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "REMIND".
 */
public class Remind implements Serializable {

    private Long id;
    private Long userId;
    private String content;
    private Date remindTime;
    private String remindType;
    private Boolean isComplete;
    private Boolean isDelete;
    private Boolean isIgnore;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RemindDao myDao;

    private User user;
    private Long user__resolvedKey;

    private List<RemindConnect> connectContacts;

    public Remind() {
    }

    public Remind(Long id, Long userId, String content, Date remindTime, String remindType, Boolean isComplete, Boolean isDelete, Boolean isIgnore) {
        this.id = id;
        this.userId = userId;
        this.content = content;
        this.remindTime = remindTime;
        this.remindType = remindType;
        this.isComplete = isComplete;
        this.isDelete = isDelete;
        this.isIgnore = isIgnore;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getRemindDao() : null;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(Date remindTime) {
        this.remindTime = remindTime;
    }

    public String getRemindType() {
        return remindType;
    }

    public void setRemindType(String remindType) {
        this.remindType = remindType;
    }

    public Boolean getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(Boolean isComplete) {
        this.isComplete = isComplete;
    }

    public Boolean getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Boolean isDelete) {
        this.isDelete = isDelete;
    }

    public Boolean getIsIgnore() {
        return isIgnore;
    }

    public void setIsIgnore(Boolean isIgnore) {
        this.isIgnore = isIgnore;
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
    public List<RemindConnect> getConnectContacts() {
        if (connectContacts == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<RemindConnect> connectContactsNew = daoSession.getRemindConnectDao()._queryRemind_ConnectContacts(id);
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

    /** The client a reminder from the server is about (name and net id only); stored as a link. */
    private Contact contact;

    public Contact getContact() {
        // A stored Remind takes its client from its first link.
        if (contact == null && daoSession != null && !getConnectContacts().isEmpty()) {
            contact = getConnectContacts().get(0).getContact();
        }
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    /** Server types: "1" phone, "2" SMS, "3" and "4" ordinary (with or without a client). */
    public boolean isTypePhone() {
        return NetConstants.SchedualType.PHONE.equals(remindType);
    }

    public boolean isTypeSms() {
        return NetConstants.SchedualType.MSG.equals(remindType);
    }

    public boolean isTypeOrdinal() {
        return !isTypePhone() && !isTypeSms();
    }

    /** The related object: the client's name, or "" without a client. */
    public String getObject() {
        return getContact() == null || getContact().getShowName() == null ? "" : getContact().getShowName();
    }

    /** The client's name, or the content for a reminder without a client. */
    public String getTitle() {
        return TextUtils.isEmpty(getObject()) ? content : getObject();
    }
}
