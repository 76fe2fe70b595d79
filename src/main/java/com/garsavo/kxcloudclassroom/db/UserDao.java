/*
 * Names the contact table and its columns, and forwards saving and lookup to the shared
 * DemoDBManager. getContact returns null for a user name that is not stored.
 */
package com.garsavo.kxcloudclassroom.db;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 本地联系人
 */
public class UserDao {
    static final String TABLE_NAME = "users";
    static final String COLUMN_NAME_ID = "username";
    static final String COLUMN_NAME_NICK = "nick";
    static final String COLUMN_NAME_AVATAR = "avatar";

    public UserDao(Context context) {
    }

    public void saveContact(EaseUser user) {
        DemoDBManager.getInstance().saveContact(user);
    }

    public EaseUser getContact(String userName) {
        return DemoDBManager.getInstance().getContact(userName);
    }
}
