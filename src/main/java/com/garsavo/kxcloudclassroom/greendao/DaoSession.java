/*
 * Holds the one MyDownLoadDao of a session, built from a copy of the master's config with the
 * chosen identity scope.
 */
package com.garsavo.kxcloudclassroom.greendao;

import com.garsavo.kxcloudclassroom.bean.MyDownLoad;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one session over the download database.
 */
public class DaoSession extends AbstractDaoSession {

    private final MyDownLoadDao myDownLoadDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloned so that each session gets its own identity scope instead of sharing the master's
        // config.
        DaoConfig myDownLoadDaoConfig = daoConfigMap.get(MyDownLoadDao.class).clone();
        myDownLoadDaoConfig.initIdentityScope(type);
        myDownLoadDao = new MyDownLoadDao(myDownLoadDaoConfig, this);
        registerDao(MyDownLoad.class, myDownLoadDao);
    }

    public MyDownLoadDao getMyDownLoadDao() {
        return myDownLoadDao;
    }
}
