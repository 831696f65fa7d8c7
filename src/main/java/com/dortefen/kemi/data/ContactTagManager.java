/*
 * Keeps tags and their links to contacts in the greenDAO database, using the DAOs from
 * MyApplication.getDaoSession. Reads return the tags linked to a contact through TagConnect join
 * rows, or every tag of UserManager's current user when no contact is given. Writes insert, update
 * and delete Tag rows, and add or remove TagConnect rows. saveTagForContact inserts the tag before
 * it calls linkTagToContact, so the tag is already stored when its id is compared against existing
 * links.
 */
package com.dortefen.kemi.data;

import android.content.Context;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.unit.greendb.bean.Contact;
import com.dortefen.kemi.unit.greendb.bean.Tag;
import com.dortefen.kemi.unit.greendb.bean.TagConnect;
import com.dortefen.kemi.unit.greendb.bean.User;
import com.dortefen.kemi.unit.greendb.dao.TagConnectDao;
import com.dortefen.kemi.unit.greendb.dao.TagDao;

import java.util.ArrayList;
import java.util.List;

public class ContactTagManager {
    private static ContactTagManager instance;

    /**
     * Creates the shared instance on the first call. The second null check inside the lock stops
     * two threads that both passed the first check from each building an instance.
     */
    protected static ContactTagManager getInstance() {
        if (instance == null) {
            synchronized (ContactTagManager.class) {
                if (instance == null) {
                    instance = new ContactTagManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null rather than an empty list when the contact has no links, or when no contact is
     * given and there is no current user.
     */
    protected List<Tag> getContactTags(Context context, Contact contact) {
        List<Tag> tags = null;
        if (contact != null) {
            // Clears the cached to-many list, so that getConnectTags loads the links again from
            // the database and sees links that were added since the last read.
            contact.resetConnectTags();
            List<TagConnect> list = contact.getConnectTags();
            if (list != null && list.size() > 0) {
                tags = new ArrayList<>();
                for (TagConnect connect : list) {
                    tags.add(connect.getTag());
                }
            }
        } else {
            User user = UserManager.getInstance().getCurrentUser(context);
            if (user == null) {
                return null;
            }
            // Same cache reset as for the contact, so that tags saved through saveTagForContact
            // show up in the list.
            user.resetTags();
            tags = user.getTags();
        }
        return tags;
    }

    /**
     * Stamps the current user as owner, sets both timestamps, inserts the tag, and links it when a
     * contact is given. A null tag writes nothing and returns null.
     */
    protected Tag saveTagForContact(Context appContext, Tag tag, Contact contact) {
        if (tag != null) {
            tag.setUser(UserManager.getInstance().getCurrentUser(appContext));
            tag.setModification(System.currentTimeMillis());
            tag.setCreateTime(System.currentTimeMillis());
            MyApplication.getDaoSession(appContext).getTagDao().insert(tag);
            if (contact != null) {
                linkTagToContact(appContext, tag, contact);
            }
            // Reloads the stored row into the same object, so the returned tag matches the
            // database, including the link that may have just been made.
            tag.refresh();
            return tag;
        }
        return null;
    }

    protected Tag updateTag(Context appContext, Tag tag) {
        if (tag == null) {
            return null;
        }
        TagDao tagDao = MyApplication.getDaoSession(appContext).getTagDao();
        tag.setModification(System.currentTimeMillis());
        tagDao.update(tag);
        return tag;
    }

    protected Tag deleteTag(Context appContext, Tag tag) {
        if (tag == null) {
            return null;
        }
        MyApplication.getDaoSession(appContext).getTagDao().delete(tag);
        return tag;
    }

    /**
     * Reuses an existing TagConnect row when the contact already links this tag id; otherwise it
     * inserts a new row. For example, for a contact linked to tags 3 and 7, linking tag 7 updates
     * the row for 7, and linking tag 9 inserts a new row.
     */
    protected TagConnect linkTagToContact(Context appContext, Tag tag, Contact contact) {
        if (contact == null || tag == null) {
            return null;
        }
        TagConnect tagConnect = null;

        List<TagConnect> list = contact.getConnectTags();
        TagConnectDao tagConnectDao = MyApplication.getDaoSession(appContext).getTagConnectDao();
        if (list != null && list.size() > 0) {
            boolean isExist = false;
            for (TagConnect connect : list) {
                // The tag must have a non-null id here, because getId() is unboxed for the
                // comparison.
                if (connect.getTagID() == tag.getId().longValue()) {
                    isExist = true;
                    tagConnect = connect;
                    break;
                }
            }
            if (isExist) {
                tagConnect.setContact(contact);
                tagConnect.setTag(tag);
                tagConnectDao.update(tagConnect);
                return tagConnect;
            }
        }

        tagConnect = new TagConnect();
        tagConnect.setContact(contact);
        tagConnect.setTag(tag);
        tagConnectDao.insert(tagConnect);
        return tagConnect;
    }

    /**
     * The contact must not be null. A tag whose getConnectContacts has exactly one entry (this
     * contact's link) is deleted along with the link.
     */
    protected void deleteContactTags(Context appContext, Contact contact) {
        List<TagConnect> list = contact.getConnectTags();
        if (list != null && list.size() > 0) {
            TagConnectDao tagConnectDao = MyApplication.getDaoSession(appContext).getTagConnectDao();
            TagDao tagDao = MyApplication.getDaoSession(appContext).getTagDao();
            for (TagConnect connect : list) {
                Tag tag = connect.getTag();
                if (tag != null && tag.getConnectContacts().size() == 1) {
                    tagDao.delete(tag);
                }
            }
            // Removes all of the contact's links in a single transaction, after their orphaned
            // tags have been handled.
            tagConnectDao.deleteInTx(list);
        }
    }
}
