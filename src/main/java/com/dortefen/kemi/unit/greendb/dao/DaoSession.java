/*
 * Builds the per-session set of DAOs from the configs a DaoMaster collected. For each of sixteen
 * entity types it copies the shared DaoConfig, gives the copy an identity scope of the requested
 * type, creates the DAO on it, and registers the DAO under its entity class. The base class uses
 * that entity-to-DAO map for its generic operations. All work happens in the constructor, so a
 * session is ready to use as soon as it exists.
 */
package com.dortefen.kemi.unit.greendb.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dortefen.kemi.unit.greendb.bean.Action;
import com.dortefen.kemi.unit.greendb.bean.ActionConnect;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.Data;
import com.dortefen.kemi.unit.greendb.bean.Note;
import com.dortefen.kemi.unit.greendb.bean.NoteContactConnect;
import com.dortefen.kemi.unit.greendb.bean.NoteData;
import com.dortefen.kemi.unit.greendb.bean.Remind;
import com.dortefen.kemi.unit.greendb.bean.RemindConnect;
import com.dortefen.kemi.unit.greendb.bean.SMS;
import com.dortefen.kemi.unit.greendb.bean.Syn;
import com.dortefen.kemi.unit.greendb.bean.Tag;
import com.dortefen.kemi.unit.greendb.bean.TagConnect;
import com.dortefen.kemi.unit.greendb.bean.UnInputContact;
import com.dortefen.kemi.unit.greendb.bean.UnInputData;
import com.dortefen.kemi.unit.greendb.bean.User;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/** 
 * Session holding one DAO per entity.
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies of the master's configs; each carries this session's identity scope, so
     * entity caches are not shared with other sessions.
     */
    private final DaoConfig userDaoConfig;
    private final DaoConfig synDaoConfig;
    private final DaoConfig smsDaoConfig;
    private final DaoConfig contactDaoConfig;
    private final DaoConfig dataDaoConfig;
    private final DaoConfig tagDaoConfig;
    private final DaoConfig tagConnectDaoConfig;
    private final DaoConfig remindDaoConfig;
    private final DaoConfig remindConnectDaoConfig;
    private final DaoConfig noteDaoConfig;
    private final DaoConfig noteDataDaoConfig;
    private final DaoConfig noteContactConnectDaoConfig;
    private final DaoConfig actionDaoConfig;
    private final DaoConfig actionConnectDaoConfig;
    private final DaoConfig unInputContactDaoConfig;
    private final DaoConfig unInputDataDaoConfig;

    /**
     * One DAO per entity type, built once in the constructor and bound to this session and to its
     * matching config above.
     */
    private final UserDao userDao;
    private final SynDao synDao;
    private final SMSDao smsDao;
    private final ContactDao contactDao;
    private final DataDao dataDao;
    private final TagDao tagDao;
    private final TagConnectDao tagConnectDao;
    private final RemindDao remindDao;
    private final RemindConnectDao remindConnectDao;
    private final NoteDao noteDao;
    private final NoteDataDao noteDataDao;
    private final NoteContactConnectDao noteContactConnectDao;
    private final ActionDao actionDao;
    private final ActionConnectDao actionConnectDao;
    private final UnInputContactDao unInputContactDao;
    private final UnInputDataDao unInputDataDao;

    /**
     * The map must hold an entry for every DAO class used below, as DaoMaster's constructor
     * provides. A missing class makes get return null, and the clone after it throws a
     * NullPointerException. The same type is applied to all sixteen configs.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning leaves the master's config unchanged, so initIdentityScope on the next line
        // affects only this session. Without the copy, every session from one master would set its
        // scope on the same config objects.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        // With IdentityScopeType.Session this attaches a cache keyed by id. With
        // IdentityScopeType.None it attaches none, so every load builds a new entity.
        userDaoConfig.initIdentityScope(type);

        synDaoConfig = daoConfigMap.get(SynDao.class).clone();
        synDaoConfig.initIdentityScope(type);

        smsDaoConfig = daoConfigMap.get(SMSDao.class).clone();
        smsDaoConfig.initIdentityScope(type);

        contactDaoConfig = daoConfigMap.get(ContactDao.class).clone();
        contactDaoConfig.initIdentityScope(type);

        dataDaoConfig = daoConfigMap.get(DataDao.class).clone();
        dataDaoConfig.initIdentityScope(type);

        tagDaoConfig = daoConfigMap.get(TagDao.class).clone();
        tagDaoConfig.initIdentityScope(type);

        tagConnectDaoConfig = daoConfigMap.get(TagConnectDao.class).clone();
        tagConnectDaoConfig.initIdentityScope(type);

        remindDaoConfig = daoConfigMap.get(RemindDao.class).clone();
        remindDaoConfig.initIdentityScope(type);

        remindConnectDaoConfig = daoConfigMap.get(RemindConnectDao.class).clone();
        remindConnectDaoConfig.initIdentityScope(type);

        noteDaoConfig = daoConfigMap.get(NoteDao.class).clone();
        noteDaoConfig.initIdentityScope(type);

        noteDataDaoConfig = daoConfigMap.get(NoteDataDao.class).clone();
        noteDataDaoConfig.initIdentityScope(type);

        noteContactConnectDaoConfig = daoConfigMap.get(NoteContactConnectDao.class).clone();
        noteContactConnectDaoConfig.initIdentityScope(type);

        actionDaoConfig = daoConfigMap.get(ActionDao.class).clone();
        actionDaoConfig.initIdentityScope(type);

        actionConnectDaoConfig = daoConfigMap.get(ActionConnectDao.class).clone();
        actionConnectDaoConfig.initIdentityScope(type);

        unInputContactDaoConfig = daoConfigMap.get(UnInputContactDao.class).clone();
        unInputContactDaoConfig.initIdentityScope(type);

        unInputDataDaoConfig = daoConfigMap.get(UnInputDataDao.class).clone();
        unInputDataDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs are ready. Each receives this session so that its
        // attachEntity can hand the session on to the entities it handles.
        userDao = new UserDao(userDaoConfig, this);
        synDao = new SynDao(synDaoConfig, this);
        smsDao = new SMSDao(smsDaoConfig, this);
        contactDao = new ContactDao(contactDaoConfig, this);
        dataDao = new DataDao(dataDaoConfig, this);
        tagDao = new TagDao(tagDaoConfig, this);
        tagConnectDao = new TagConnectDao(tagConnectDaoConfig, this);
        remindDao = new RemindDao(remindDaoConfig, this);
        remindConnectDao = new RemindConnectDao(remindConnectDaoConfig, this);
        noteDao = new NoteDao(noteDaoConfig, this);
        noteDataDao = new NoteDataDao(noteDataDaoConfig, this);
        noteContactConnectDao = new NoteContactConnectDao(noteContactConnectDaoConfig, this);
        actionDao = new ActionDao(actionDaoConfig, this);
        actionConnectDao = new ActionConnectDao(actionConnectDaoConfig, this);
        unInputContactDao = new UnInputContactDao(unInputContactDaoConfig, this);
        unInputDataDao = new UnInputDataDao(unInputDataDaoConfig, this);

        // Maps each entity class to its DAO. The base class's generic methods that take an entity
        // or an entity class pick the DAO from this map, so an entity type not registered here
        // cannot go through them.
        registerDao(User.class, userDao);
        registerDao(Syn.class, synDao);
        registerDao(SMS.class, smsDao);
        registerDao(Contact.class, contactDao);
        registerDao(Data.class, dataDao);
        registerDao(Tag.class, tagDao);
        registerDao(TagConnect.class, tagConnectDao);
        registerDao(Remind.class, remindDao);
        registerDao(RemindConnect.class, remindConnectDao);
        registerDao(Note.class, noteDao);
        registerDao(NoteData.class, noteDataDao);
        registerDao(NoteContactConnect.class, noteContactConnectDao);
        registerDao(Action.class, actionDao);
        registerDao(ActionConnect.class, actionConnectDao);
        registerDao(UnInputContact.class, unInputContactDao);
        registerDao(UnInputData.class, unInputDataDao);
    }
    
    /**
     * Each getter returns the single DAO built in the constructor, so repeated calls share one DAO
     * and one identity scope.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public SynDao getSynDao() {
        return synDao;
    }

    public SMSDao getSMSDao() {
        return smsDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public DataDao getDataDao() {
        return dataDao;
    }

    public TagDao getTagDao() {
        return tagDao;
    }

    public TagConnectDao getTagConnectDao() {
        return tagConnectDao;
    }

    public RemindDao getRemindDao() {
        return remindDao;
    }

    public RemindConnectDao getRemindConnectDao() {
        return remindConnectDao;
    }

    public NoteDao getNoteDao() {
        return noteDao;
    }

    public NoteDataDao getNoteDataDao() {
        return noteDataDao;
    }

    public NoteContactConnectDao getNoteContactConnectDao() {
        return noteContactConnectDao;
    }

    public ActionDao getActionDao() {
        return actionDao;
    }

    public ActionConnectDao getActionConnectDao() {
        return actionConnectDao;
    }

    public UnInputContactDao getUnInputContactDao() {
        return unInputContactDao;
    }

    public UnInputDataDao getUnInputDataDao() {
        return unInputDataDao;
    }

}
