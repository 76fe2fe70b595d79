/*
 * Names the invitation and unread-count tables and columns, and forwards each call to the shared
 * DemoDBManager, so every instance works on the same database. The constants are package-private,
 * which lets DemoDBManager build its SQL from them.
 */
package com.garsavo.kxcloudclassroom.db;

import android.content.Context;

import com.garsavo.kxcloudclassroom.bean.InviteMessage;

import java.util.List;

/**
 * 好友邀请
 */
public class InviteMessgeDao {
    static final String TABLE_NAME = "new_friends_msgs";
    /**
     * The invitation table uses this column as its primary key, so each sender has one row.
     */
    static final String COLUMN_NAME_FROM = "username";
    static final String COLUMN_NAME_TIME = "time";
    static final String COLUMN_NAME_REASON = "reason";
    static final String COLUMN_NAME_STATUS = "status";
    static final String UNREAD_TABLE_NAME = "unread_msg_count";
    static final String COLUMN_NAME_UNREAD_MSG_COUNT = "count";

    public InviteMessgeDao(Context context) {
    }

    public void saveMessage(InviteMessage message) {
        DemoDBManager.getInstance().saveMessage(message);
    }

    public List<InviteMessage> getMessagesList() {
        return DemoDBManager.getInstance().getMessagesList();
    }

    public void deleteMessage(String from) {
        DemoDBManager.getInstance().deleteMessage(from);
    }

    public void saveUnreadMessageCount(int count) {
        DemoDBManager.getInstance().setUnreadNotifyCount(count);
    }
}
