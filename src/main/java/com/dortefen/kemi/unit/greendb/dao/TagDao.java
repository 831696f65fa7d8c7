/*
 * Stores tags as rows of TAG and converts them to and from Tag entities; each tag has a text
 * value, a creation time, a modification time and an owning user id. Every column except the key
 * is nullable, so each field goes through a null check when it is bound and when it is read. The
 * DAO keeps its DaoSession for attached entities. It also caches one query, built on first use,
 * that lists the tags for a given user id.
 */
package com.dortefen.kemi.unit.greendb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dortefen.kemi.unit.greendb.bean.Tag;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "TAG".
 */
public class TagDao extends AbstractDao<Tag, Long> {

    public static final String TABLENAME = "TAG";

    /**
     * Properties of entity Tag.<br/>
     * Can be used for query building and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The order of these ordinals must match createTable, bindValues and both readEntity
         * methods; a new property needs a matching position in all four places.
         */
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
        public final static Property CreateTime = new Property(2, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property Modification = new Property(3, Long.class, "modification", false, "MODIFICATION");
        public final static Property UserId = new Property(4, Long.class, "userId", false, "USER_ID");
    }

    private DaoSession daoSession;

    /**
     * Built lazily by _queryUser_Tags; it stays null until the first call.
     */
    private Query<Tag> user_TagsQuery;

    public TagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID has no NOT NULL, unlike the link columns of TAG_CONNECT, so a tag row can exist
        // without an owner.
        db.execSQL("CREATE TABLE " + constraint + "'TAG' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'VALUE' TEXT," + // 1: value
                "'CREATE_TIME' INTEGER," + // 2: createTime
                "'MODIFICATION' INTEGER," + // 3: modification
                "'USER_ID' INTEGER);"); // 4: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TAG'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Tag entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each nullable field is bound only when present, and a skipped index stays unbound after
        // clearBindings and is stored as NULL: a Tag with value "work" and no createTime writes
        // NULL to CREATE_TIME.
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(3, createTime);
        }

        Long modification = entity.getModification();
        if (modification != null) {
            stmt.bindLong(4, modification);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(5, userId);
        }
    }

    @Override
    protected void attachEntity(Tag entity) {
        super.attachEntity(entity);
        // Gives the entity the session this DAO belongs to.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Tag readEntity(Cursor cursor, int offset) {
        // Builds a new Tag from five consecutive columns starting at offset, turning SQL NULL into
        // a null wrapper instead of reading it as a number or a string.
        Tag entity = new Tag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // value
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // createTime
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // modification
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Tag entity, int offset) {
        // Overwrites every field of an existing entity from the row, setting a field back to null
        // wherever its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setModification(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(Tag entity, long rowId) {
        // The id SQLite assigned on insert is stored back, so the in-memory Tag now matches its
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Tag entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "tags" to-many relationship of User. */
    public List<Tag> _queryUser_Tags(Long userId) {
        // The first call builds the USER_ID filter under the DAO's lock, so concurrent callers
        // share one query; later calls skip the build.
        synchronized (this) {
            if (user_TagsQuery == null) {
                QueryBuilder<Tag> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.UserId.eq(null));
                user_TagsQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy of the query before the user id replaces the null
        // placeholder, so userId 7 lists every tag whose USER_ID is 7.
        Query<Tag> query = user_TagsQuery.forCurrentThread();
        query.setParameter(0, userId);
        return query.list();
    }

}
