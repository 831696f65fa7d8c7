/*
 * Tracks the logged-in user as a static cached User. getCurrentUser fills the cache on demand by
 * reading a name from preferences and calling loadUser. saveUser sets the cache and then either
 * refreshes the stored row's last login time or inserts a new row. updateContactVersion writes
 * onto the cached user, so it needs a current user to exist.
 */
package com.dortefen.kemi.data;

import android.content.Context;
import android.text.TextUtils;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.unit.greendb.bean.User;
import com.dortefen.kemi.unit.greendb.dao.UserDao;

import java.util.List;

public class UserManager {

    private static UserManager instance;
    /**
     * Static, so every UserManager instance sees the same cached user.
     */
    private static User currentUser;

    public static UserManager getInstance() {

        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    protected User getCurrentUser(Context appContext) {
        // The cache is filled only when a user is found. A null result leads to another lookup on
        // the next call.
        if (currentUser == null) {
            // The stored value is matched against the user's name column by loadUser. A missing
            // key gives "", which makes loadUser return null.
            String userName = PrefsHelper.getPrefs(appContext).getString("userId", "");
            currentUser = loadUser(appContext, userName);
        }
        return currentUser;
    }

    protected void updateContactVersion(Context appContext, Long version) {
        UserDao userDao = MyApplication.getDaoSession(appContext).getUserDao();
        User user = getCurrentUser(appContext);
        user.setContactVersion(version);
        userDao.update(user);
    }

    /**
     * An empty or null value returns null without a query. When several rows share the name, the
     * first row is used.
     */
    protected User loadUser(Context appContext, String phone) {
        User _user = null;
        if (!TextUtils.isEmpty(phone)) {
            UserDao userDao = MyApplication.getDaoSession(appContext).getUserDao();
            List<User> userList = userDao.queryBuilder().where(UserDao.Properties.name.eq(phone)).list();
            if (userList != null && userList.size() > 0) {
                _user = userList.get(0);
            }
        }
        return _user;
    }

    protected void saveUser(User user, Context appContext) {
        currentUser = user;
        if (currentUser != null && !TextUtils.isEmpty(currentUser.getName())) {
            UserDao userDao = MyApplication.getDaoSession(appContext).getUserDao();
            List<User> userList = userDao.queryBuilder()
                    .where(UserDao.Properties.name.eq(currentUser.getName())).list();
            if (userList != null && userList.size() > 0) {
                // Replaces the passed object with the stored row, so the cache holds the entity
                // that the DAO is tracking.
                currentUser = userList.get(0);
                currentUser.setLastLoginTime(System.currentTimeMillis());
                userDao.update(currentUser);
            } else {
                userDao.insert(currentUser);
            }
        }
    }
}
