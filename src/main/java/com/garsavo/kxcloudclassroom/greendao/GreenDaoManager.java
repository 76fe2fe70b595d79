/*
 * Opens kxcloud_download.db when constructed and keeps one session from it. Every caller of
 * getmDaoSession shares the same MyDownLoadDao and its identity scope.
 */
package com.garsavo.kxcloudclassroom.greendao;

import android.content.Context;

/**
 * Opens the download database once and hands out its session.
 */
public class GreenDaoManager {

    private static final String DB_NAME = "kxcloud_download.db";

    private final DaoSession mDaoSession;

    public GreenDaoManager(Context context) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, DB_NAME);
        // Opening a new file runs OpenHelper.onCreate, which creates the table.
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }
}
