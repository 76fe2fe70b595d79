/*
 * Keeps chat contacts, friend invitations and an unread count in one SQLite database, reached
 * through a single shared instance. Each public method that touches the database is synchronized
 * on that instance and goes through getDb. getDb builds the open helper lazily from the
 * application context, so the file opens on first use and again after closeDB. UserDao and
 * InviteMessgeDao forward their calls here and supply the table and column names. Writes use
 * replace on tables keyed by user name, so a user has at most one contact row and one invitation
 * row.
 */
package com.garsavo.kxcloudclassroom.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.bean.InviteMessage;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The local store of chat contacts and friend invitations. closeDB closes the database; the next
 * call opens it again.
 */
public class DemoDBManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static DemoDBManager dbMgr = new DemoDBManager();
    /**
     * Null until first use and again after closeDB; only the synchronized methods reach it.
     */
    private DbOpenHelper dbHelper;

    private DemoDBManager() {
    }

    public static DemoDBManager getInstance() {
        return dbMgr;
    }

    /**
     * Called only from synchronized methods, so the lazy creation of dbHelper cannot run twice at
     * once.
     */
    private SQLiteDatabase getDb() {
        if (dbHelper == null) {
            dbHelper = new DbOpenHelper(App.getContext());
        }
        // SQLiteOpenHelper caches the opened database, so repeated calls reuse one connection
        // until the helper is closed.
        return dbHelper.getWritableDatabase();
    }

    /**
     * 保存联系人, replacing the stored one of the same user name.
     */
    public synchronized void saveContact(EaseUser user) {
        ContentValues values = new ContentValues();
        // The user name is the primary key, so replace deletes any row with the same name before
        // inserting the new one.
        values.put(UserDao.COLUMN_NAME_ID, user.getUsername());
        values.put(UserDao.COLUMN_NAME_NICK, user.getNickname());
        values.put(UserDao.COLUMN_NAME_AVATAR, user.getAvatar());
        getDb().replace(UserDao.TABLE_NAME, null, values);
    }

    /**
     * 获取联系人, or null when userName is not a stored contact.
     */
    public synchronized EaseUser getContact(String userName) {
        EaseUser user = null;
        // userName is bound as a selection argument rather than pasted into the SQL, so quotes in
        // a name do not change the query.
        Cursor cursor = getDb().query(UserDao.TABLE_NAME, null, UserDao.COLUMN_NAME_ID + " = ?",
                new String[]{userName}, null, null, null);
        // At most one row can match because the user name is the primary key; an empty cursor
        // leaves user null.
        if (cursor.moveToFirst()) {
            user = new EaseUser(userName);
            // Only the nickname and avatar are read back; the name comes from the argument, not
            // from the row.
            user.setNickname(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_NICK)));
            user.setAvatar(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_AVATAR)));
        }
        cursor.close();
        return user;
    }

    /**
     * 清除本地联系人
     */
    public synchronized void delUserTable() {
        // A null where clause deletes every contact row; the invitation and unread tables are
        // untouched.
        getDb().delete(UserDao.TABLE_NAME, null, null);
    }

    /**
     * 保存好友邀请; a newer invitation from the same user takes the place of the older one.
     */
    public synchronized void saveMessage(InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put(InviteMessgeDao.COLUMN_NAME_FROM, message.getFrom());
        values.put(InviteMessgeDao.COLUMN_NAME_TIME, message.getTime());
        values.put(InviteMessgeDao.COLUMN_NAME_REASON, message.getReason());
        // Stored as the enum ordinal, and getMessagesList maps it back by position, so reordering
        // the enum constants changes what stored rows mean.
        values.put(InviteMessgeDao.COLUMN_NAME_STATUS, message.getStatus().ordinal());
        getDb().replace(InviteMessgeDao.TABLE_NAME, null, values);
    }

    /**
     * 获取好友邀请, newest first.
     */
    public synchronized List<InviteMessage> getMessagesList() {
        List<InviteMessage> msgs = new ArrayList<>();
        // Ordered by the stored long time, descending; an empty table gives an empty list, never
        // null.
        Cursor cursor = getDb().query(InviteMessgeDao.TABLE_NAME, null, null, null, null, null,
                InviteMessgeDao.COLUMN_NAME_TIME + " desc");
        while (cursor.moveToNext()) {
            InviteMessage msg = new InviteMessage();
            msg.setFrom(cursor.getString(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_FROM)));
            msg.setTime(cursor.getLong(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_TIME)));
            msg.setReason(cursor.getString(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_REASON)));
            // values()[n] reverses the ordinal stored by saveMessage; a stored number outside the
            // enum's range throws ArrayIndexOutOfBoundsException.
            msg.setStatus(InviteMessage.InviteMesageStatus.values()[cursor.getInt(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_STATUS))]);
            msgs.add(msg);
        }
        cursor.close();
        return msgs;
    }

    public synchronized void deleteMessage(String from) {
        // Deletes the invitation row of that user name; an unknown name deletes nothing.
        getDb().delete(InviteMessgeDao.TABLE_NAME, InviteMessgeDao.COLUMN_NAME_FROM + " = ?", new String[]{from});
    }

    public synchronized void setUnreadNotifyCount(int count) {
        ContentValues values = new ContentValues();
        values.put(InviteMessgeDao.COLUMN_NAME_UNREAD_MSG_COUNT, count);
        // With no where clause this updates every row, and onCreate seeds exactly one, so the call
        // sets that single count.
        getDb().update(InviteMessgeDao.UNREAD_TABLE_NAME, values, null, null);
    }

    public synchronized void closeDB() {
        if (dbHelper != null) {
            // Closing the helper closes its cached database. Setting it to null makes the next
            // getDb build a new helper and reopen the file.
            dbHelper.close();
            dbHelper = null;
        }
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {
        /**
         * Stored in the database file; onUpgrade runs only when this number goes above the stored
         * one.
         */
        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_NAME = "kxcloud_chat.db";

        DbOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs once, when the database file does not exist yet; table and column names come
            // from UserDao and InviteMessgeDao.
            db.execSQL("CREATE TABLE " + UserDao.TABLE_NAME + " ("
                    + UserDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
                    + UserDao.COLUMN_NAME_NICK + " TEXT, "
                    + UserDao.COLUMN_NAME_AVATAR + " TEXT);");
            db.execSQL("CREATE TABLE " + InviteMessgeDao.TABLE_NAME + " ("
                    + InviteMessgeDao.COLUMN_NAME_FROM + " TEXT PRIMARY KEY, "
                    + InviteMessgeDao.COLUMN_NAME_REASON + " TEXT, "
                    + InviteMessgeDao.COLUMN_NAME_STATUS + " INTEGER, "
                    + InviteMessgeDao.COLUMN_NAME_TIME + " INTEGER);");
            db.execSQL("CREATE TABLE " + InviteMessgeDao.UNREAD_TABLE_NAME + " ("
                    + InviteMessgeDao.COLUMN_NAME_UNREAD_MSG_COUNT + " INTEGER);");
            // Seeds the single row that setUnreadNotifyCount updates; without it that update would
            // change zero rows.
            db.execSQL("INSERT INTO " + InviteMessgeDao.UNREAD_TABLE_NAME + " VALUES (0);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
