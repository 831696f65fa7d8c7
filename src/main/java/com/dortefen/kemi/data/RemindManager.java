/*
 * Stores and queries reminds for the current user through greenDAO, keeps each remind's contacts
 * as RemindConnect rows, and passes saved reminds to AlarmScheduler. Queries filter by user id and
 * leave out rows flagged as deleted. The active variants also leave out finished and
 * already-reminded rows. Insert and update set the user, write the remind, then write its links,
 * then schedule it. removeContactReminds only sets the delete flag, while deleteReminds removes
 * rows.
 */
package com.dortefen.kemi.data;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.Constant;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.unit.alarm.AlarmScheduler;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.Remind;
import com.dortefen.kemi.unit.greendb.bean.RemindConnect;
import com.dortefen.kemi.unit.greendb.bean.User;
import com.dortefen.kemi.unit.greendb.dao.RemindConnectDao;
import com.dortefen.kemi.unit.greendb.dao.RemindDao;
import com.dortefen.mislibs.sjbbase.util.DateUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class RemindManager {

    private static RemindManager instance;

    /**
     * Lazy singleton, reachable from this package and subclasses.
     */
    protected static RemindManager getInstance() {
        if (instance == null) {
            synchronized (RemindManager.class) {
                if (instance == null) {
                    instance = new RemindManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when there is no user. The date range applies only when both dates are
     * non-null, and SQL BETWEEN includes both ends. Results are sorted by remind time, ascending.
     */
    protected List<Remind> queryReminds(Context context, String type, Date startDate, Date endDate) {
        List<Remind> reminds = null;
        User user = UserManager.getInstance().getCurrentUser(context);
        if (user == null) {
            return null;
        }
        RemindDao remindDao = MyApplication.getDaoSession(context).getRemindDao();
        boolean hasDate = false;
        if (startDate != null && endDate != null) {
            hasDate = true;
        }
        QueryBuilder builder = null;
        // Only ALL and AllNeedRemind set a builder. Any other type leaves it null, and the
        // exception from builder.list() is caught below, so the method returns null.
        if (Constant.Remind.DataType.ALL.name().equals(type)) {
            if (hasDate) {
                builder = remindDao
                        .queryBuilder()
                        .where(RemindDao.Properties.UserId.eq(user.getId()),
                                RemindDao.Properties.IsDelete.eq(false),
                                RemindDao.Properties.RemindTime.between(startDate, endDate))
                        .orderAsc(RemindDao.Properties.RemindTime);
            } else {
                builder = remindDao
                        .queryBuilder()
                        .where(RemindDao.Properties.UserId.eq(user.getId()),
                                RemindDao.Properties.IsDelete.eq(false))
                        .orderAsc(RemindDao.Properties.RemindTime);
            }
        } else if (Constant.Remind.DataType.AllNeedRemind.name().equals(type)) {
            if (hasDate) {
                builder = remindDao
                        .queryBuilder()
                        .where(RemindDao.Properties.UserId.eq(user.getId()),
                                RemindDao.Properties.IsDelete.eq(false),
                                RemindDao.Properties.IsFinished.eq(false),
                                RemindDao.Properties.IsReminded.eq(false),
                                RemindDao.Properties.RemindTime.between(startDate, endDate))
                        .orderAsc(RemindDao.Properties.RemindTime);
            } else {
                builder = remindDao
                        .queryBuilder()
                        .where(RemindDao.Properties.UserId.eq(user.getId()),
                                RemindDao.Properties.IsDelete.eq(false),
                                RemindDao.Properties.IsFinished.eq(false),
                                RemindDao.Properties.IsReminded.eq(false))
                        .orderAsc(RemindDao.Properties.RemindTime);
            }
        }
        // Any failure while running the query also yields null rather than an exception.
        try {
            reminds = builder.list();
        } catch (Exception e) {

        }
        return reminds;
    }

    /**
     * Needs a remind that already has a stored row, because dao.update writes by id. Links are
     * replaced only when contacts is non-empty; null keeps the existing links.
     */
    protected void updateRemind(Context context, Remind remind, List<Contact> contacts) {
        remind.setUser(DataService.getInstance().getUser(context));
        RemindDao dao = MyApplication.getDaoSession(context).getRemindDao();

        dao.update(remind);

        if (contacts != null && contacts.size() > 0) {
            RemindConnectDao connectDao = MyApplication.getDaoSession(context).getRemindConnectDao();
            // Deletes the old links in SQL, then resets the cached list so the stale links are not
            // returned later.
            connectDao.queryBuilder().where(RemindConnectDao.Properties.RemindId.eq(remind.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
            remind.resetConnectContacts();
            for (int i = 0; i < contacts.size(); i++) {
                RemindConnect connect = new RemindConnect();
                connect.setContact(contacts.get(i));
                connect.setRemind(remind);
                connectDao.insertOrReplace(connect);
            }
        }
        // Reloads the remind's fields and then its links from the database, so the scheduler gets
        // the stored state.
        remind.refresh();
        remind.getConnectContacts();
        AlarmScheduler.getInstance().scheduleRemind(remind);
    }

    protected void insertRemind(Context context, Remind remind, List<Contact> contacts) {
        remind.setUser(DataService.getInstance().getUser(context));
        RemindDao dao = MyApplication.getDaoSession(context).getRemindDao();

        // dao.insert returns the new row id. It is stored on the remind before the link rows refer
        // to it.
        remind.setId(dao.insert(remind));

        if (contacts != null && contacts.size() > 0) {
            RemindConnectDao connectDao = MyApplication.getDaoSession(context).getRemindConnectDao();
            for (int i = 0; i < contacts.size(); i++) {
                RemindConnect connect = new RemindConnect();
                connect.setContact(contacts.get(i));
                connect.setRemind(remind);
                connectDao.insertOrReplace(connect);
            }
        }
        // Counts the "count_add_remind" analytics event, then schedules the new remind.
        MobclickAgent.onEvent(context, "count_add_remind");
        AlarmScheduler.getInstance().scheduleRemind(remind);
    }

    /**
     * Keeps reminds loaded from the server under their server ids, each linked to the local client
     * with its client's net id, through updateRemind, which schedules it.
     */
    protected void saveReminds(Context context, List<Remind> reminds) {
        RemindDao dao = MyApplication.getDaoSession(context).getRemindDao();
        for (Remind remind : reminds) {
            List<Contact> contacts = new ArrayList<Contact>(1);
            // Looks up the local contact by the remind's contact net id. If none is found, the
            // list stays empty and updateRemind keeps the remind's existing links.
            Contact contact = remind.getContact() == null ? null
                    : ContactDataManager.getInstance().findContactByNetId(context, remind.getContact().getNetId());
            if (contact != null) {
                contacts.add(contact);
            }
            // Inserts only reminds whose id has no row yet. Both new and existing reminds then go
            // through updateRemind, which sets the user and schedules them.
            if (dao.load(remind.getId()) == null) {
                remind.setUser(DataService.getInstance().getUser(context));
                dao.insert(remind);
            }
            updateRemind(context, remind, contacts);
        }
    }

    /**
     * Counts with the same filters as AllNeedRemind without dates. Returns 0 when there is no
     * user, and narrows greenDAO's long count to int.
     */
    protected int countActiveReminds(Context context) {
        User user = DataService.getInstance().getUser(context);
        if (user != null) {
            RemindDao dao = MyApplication.getDaoSession(context).getRemindDao();
            return (int) dao
                    .queryBuilder()
                    .where(RemindDao.Properties.UserId.eq(user.getId()),
                            RemindDao.Properties.IsDelete.eq(false),
                            RemindDao.Properties.IsFinished.eq(false),
                            RemindDao.Properties.IsReminded.eq(false))
                    .buildCount()
                    .count();
        } else {
            return 0;
        }
    }

    /**
     * Returns distinct days as yyyyMMdd strings in ascending order, or null without a user.
     * Because rows arrive sorted by time, comparing each day with the previous one removes
     * repeats. For example, two reminds on one day and one on a later day give two strings.
     */
    protected List<String> getRemindDates(Context context) {
        User user = DataService.getInstance().getUser(context);
        if (user == null) {
            return null;
        }
        RemindDao dao = MyApplication.getDaoSession(context).getRemindDao();
        List<String> dates = new ArrayList<String>();
        List<Remind> reminds = dao
                .queryBuilder()
                .where(RemindDao.Properties.UserId.eq(user.getId()),
                        RemindDao.Properties.IsDelete.eq(false))
                .orderAsc(RemindDao.Properties.RemindTime)
                .build()
                .list();
        if (reminds != null && reminds.size() > 0) {
            String preDate = "";
            for (Remind remind : reminds) {
                String date = DateUtil.formatDate(remind.getRemindTime(), "yyyyMMdd");
                if (!preDate.equals(date)) {
                    preDate = date;
                    dates.add(preDate);
                }
            }
        }
        return dates;
    }

    /**
     * Each remind linked only to this contact is marked deleted and saved through updateRemind,
     * which keeps its links and reschedules it. All of this contact's link rows then go to
     * connectDao.
     */
    protected void removeContactReminds(Context context, Contact contact) {
        List<RemindConnect> connectReminds = contact.getConnectReminds();
        if (connectReminds != null && connectReminds.size() > 0) {
            RemindConnectDao connectDao = MyApplication.getDaoSession(context).getRemindConnectDao();
            for (RemindConnect connect : connectReminds) {
                Remind remind = connect.getRemind();
                // A size of 1 means the only link is this contact's, so the remind is flagged as
                // deleted.
                if (remind != null && remind.getConnectContacts().size() == 1) {
                    remind.setIsDelete(true);
                    // Null contacts make updateRemind skip link replacement, so it saves the flag,
                    // reloads the remind and schedules it again.
                    updateRemind(context, remind, null);
                }
            }
            connectDao.deleteInTx(connectReminds);
        }
    }

    /**
     * Null entries are skipped. With a contact, only that contact's links are taken from each
     * remind, and the remind itself is deleted only when no other links remain. With a null
     * contact, all links go and every remind is deleted. The caller's reminds list is changed in
     * place.
     */
    public void deleteReminds(Context context, List<Remind> reminds, Contact contact) {
        if (reminds == null || reminds.size() == 0) {
            return;
        }

        RemindConnectDao connectDao = MyApplication.getDaoSession(context).getRemindConnectDao();
        RemindDao remindDao = MyApplication.getDaoSession(context).getRemindDao();
        List<RemindConnect> connectReminds = new ArrayList<RemindConnect>();

        Iterator<Remind> remindIterator = reminds.iterator();
        while (remindIterator.hasNext()) {
            Remind remind = remindIterator.next();
            if (remind == null) {
                continue;
            }
            // A remind with no links stays in the list and is deleted without touching link rows.
            List<RemindConnect> connects = remind.getConnectContacts();
            if (connects != null && connects.size() > 0) {
                if (contact != null) {
                    Iterator<RemindConnect> connectIterator = connects.iterator();
                    while (connectIterator.hasNext()) {
                        RemindConnect connect = connectIterator.next();
                        if (connect.getContactID() == contact.getId()) {
                            connectReminds.add(connect);
                            // Removing the link from the cached list makes the size check below
                            // count only the links that remain. For example, with links to A and B
                            // and contact A, only B is left, so the remind is kept.
                            connectIterator.remove();
                        }
                    }
                    // 仍关联其他联系人的提醒不删除
                    if (connects.size() > 0) {
                        remindIterator.remove();
                    }
                } else {
                    // With no contact, every link of the remind is collected for deletion.
                    connectReminds.addAll(connects);
                }
            }
        }

        connectDao.deleteInTx(connectReminds);
        // Deletes only the reminds still in the list after the loop.
        remindDao.deleteInTx(reminds);
    }

}
