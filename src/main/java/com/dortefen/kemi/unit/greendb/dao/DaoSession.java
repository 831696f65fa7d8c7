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

import de.greenrobot.dao.a_2;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

/** 
 * Session holding one DAO per entity.
 * 
 * @see de.greenrobot.dao.c
 */
public class DaoSession extends de.greenrobot.dao.c {

    /**
     * There is one config and one DAO per entity. Adding an entity means adding a field of each
     * kind, a lookup and construction below, a pairing, a getter, and a registration in DaoMaster.
     */
    private final de.greenrobot.dao.a.a userDaoConfig;
    private final de.greenrobot.dao.a.a synDaoConfig;
    private final de.greenrobot.dao.a.a smsDaoConfig;
    private final de.greenrobot.dao.a.a contactDaoConfig;
    private final de.greenrobot.dao.a.a dataDaoConfig;
    private final de.greenrobot.dao.a.a tagDaoConfig;
    private final de.greenrobot.dao.a.a tagConnectDaoConfig;
    private final de.greenrobot.dao.a.a remindDaoConfig;
    private final de.greenrobot.dao.a.a remindConnectDaoConfig;
    private final de.greenrobot.dao.a.a noteDaoConfig;
    private final de.greenrobot.dao.a.a noteDataDaoConfig;
    private final de.greenrobot.dao.a.a noteContactConnectDaoConfig;
    private final de.greenrobot.dao.a.a actionDaoConfig;
    private final de.greenrobot.dao.a.a actionConnectDaoConfig;
    private final de.greenrobot.dao.a.a unInputContactDaoConfig;
    private final de.greenrobot.dao.a.a unInputDataDaoConfig;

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
     * Every DAO class registered in DaoMaster needs a key in daoConfigMap. A missing key makes get
     * return null, and the constructor then fails with a NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends a_2<?, ?>>, de.greenrobot.dao.a.a> daoConfigMap) {
        super(db);

        // Each config is set up and receives the identity scope type before its DAO is built from
        // it below.
        userDaoConfig = daoConfigMap.get(UserDao.class).a();
        userDaoConfig.a(type);

        synDaoConfig = daoConfigMap.get(SynDao.class).a();
        synDaoConfig.a(type);

        smsDaoConfig = daoConfigMap.get(SMSDao.class).a();
        smsDaoConfig.a(type);

        contactDaoConfig = daoConfigMap.get(ContactDao.class).a();
        contactDaoConfig.a(type);

        dataDaoConfig = daoConfigMap.get(DataDao.class).a();
        dataDaoConfig.a(type);

        tagDaoConfig = daoConfigMap.get(TagDao.class).a();
        tagDaoConfig.a(type);

        tagConnectDaoConfig = daoConfigMap.get(TagConnectDao.class).a();
        tagConnectDaoConfig.a(type);

        remindDaoConfig = daoConfigMap.get(RemindDao.class).a();
        remindDaoConfig.a(type);

        remindConnectDaoConfig = daoConfigMap.get(RemindConnectDao.class).a();
        remindConnectDaoConfig.a(type);

        noteDaoConfig = daoConfigMap.get(NoteDao.class).a();
        noteDaoConfig.a(type);

        noteDataDaoConfig = daoConfigMap.get(NoteDataDao.class).a();
        noteDataDaoConfig.a(type);

        noteContactConnectDaoConfig = daoConfigMap.get(NoteContactConnectDao.class).a();
        noteContactConnectDaoConfig.a(type);

        actionDaoConfig = daoConfigMap.get(ActionDao.class).a();
        actionDaoConfig.a(type);

        actionConnectDaoConfig = daoConfigMap.get(ActionConnectDao.class).a();
        actionConnectDaoConfig.a(type);

        unInputContactDaoConfig = daoConfigMap.get(UnInputContactDao.class).a();
        unInputContactDaoConfig.a(type);

        unInputDataDaoConfig = daoConfigMap.get(UnInputDataDao.class).a();
        unInputDataDaoConfig.a(type);

        // The DAOs receive this session before the constructor finishes. At that point the fields
        // of DAOs built later are still null. UserDao and UnInputDataDao only store the reference.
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

        // Each entity class must be paired with the DAO for that same type, because each DAO casts
        // the entities it handles to its own entity class.
        a(User.class, userDao);
        a(Syn.class, synDao);
        a(SMS.class, smsDao);
        a(Contact.class, contactDao);
        a(Data.class, dataDao);
        a(Tag.class, tagDao);
        a(TagConnect.class, tagConnectDao);
        a(Remind.class, remindDao);
        a(RemindConnect.class, remindConnectDao);
        a(Note.class, noteDao);
        a(NoteData.class, noteDataDao);
        a(NoteContactConnect.class, noteContactConnectDao);
        a(Action.class, actionDao);
        a(ActionConnect.class, actionConnectDao);
        a(UnInputContact.class, unInputContactDao);
        a(UnInputData.class, unInputDataDao);
    }
    
    /**
     * The getters return final fields, so each one gives the same DAO for the life of the session.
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
