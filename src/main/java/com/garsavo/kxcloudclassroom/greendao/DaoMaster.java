/*
 * Sets up the download schema. The constructor registers MyDownLoadDao, whose config each new
 * DaoSession clones, and OpenHelper creates the MY_DOWN_LOAD table when the database file is first
 * made. newSession with no argument uses a session identity scope, so within one session the same
 * row read twice gives the same MyDownLoad object.
 */
package com.garsavo.kxcloudclassroom.greendao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the download schema (greenDAO 3): registers the DAOs and creates their tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Puts the DAO's config into daoConfigMap; DaoSession looks it up there and throws
        // NullPointerException if this step is missing.
        registerDaoClass(MyDownLoadDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables when the database file is first made.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false means a plain CREATE TABLE, which is enough because onCreate runs only for a
            // new file.
            MyDownLoadDao.createTable(db, false);
        }
    }
}
