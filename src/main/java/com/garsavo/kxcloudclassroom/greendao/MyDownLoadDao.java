/*
 * Maps MyDownLoad objects to rows of the MY_DOWN_LOAD table and back. Properties fixes each
 * field's ordinal and column name, and createTable lays the columns out in the same order.
 * bindValues writes an entity into statement slots 1 to 11, and readEntity reads columns offset to
 * offset+10, so all four must keep one order. The Long _id is the key: it is null before insert
 * and is then set from the new row id by updateKeyAfterInsert.
 */
package com.garsavo.kxcloudclassroom.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garsavo.kxcloudclassroom.bean.MyDownLoad;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_DOWN_LOAD": one row per download record of a user (greenDAO 3, written by
 * hand in the form its generator gives).
 */
public class MyDownLoadDao extends AbstractDao<MyDownLoad, Long> {

    public static final String TABLENAME = "MY_DOWN_LOAD";

    /**
     * Properties of entity MyDownLoad, used in queries such as where(Properties.UserId.eq(id)).
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary key; the column is named _id, not ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileName = new Property(1, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        /**
         * A primitive type, so its column is declared NOT NULL and it is read without an isNull
         * check.
         */
        public final static Property UserId = new Property(4, int.class, "userId", false, "USER_ID");
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
        public final static Property Finished = new Property(6, boolean.class, "finished", false, "FINISHED");
        public final static Property Pause = new Property(7, boolean.class, "pause", false, "PAUSE");
        public final static Property FileSize = new Property(8, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property Progress = new Property(9, long.class, "progress", false, "PROGRESS");
        public final static Property TaskId = new Property(10, int.class, "taskId", false, "TASK_ID");
    }

    public MyDownLoadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // true adds IF NOT EXISTS, so the call does nothing when the table is already there; with
        // false that case fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps row ids from being reused after deletes; the boolean columns are
        // stored as INTEGER 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"FILE_NAME\" TEXT," +
                "\"FILE_PATH\" TEXT," +
                "\"URL\" TEXT," +
                "\"USER_ID\" INTEGER NOT NULL ," +
                "\"TIME\" INTEGER NOT NULL ," +
                "\"FINISHED\" INTEGER NOT NULL ," +
                "\"PAUSE\" INTEGER NOT NULL ," +
                "\"FILE_SIZE\" INTEGER NOT NULL ," +
                "\"PROGRESS\" INTEGER NOT NULL ," +
                "\"TASK_ID\" INTEGER NOT NULL );");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyDownLoad entity) {
        // Statements are reused, so old bindings are cleared first and any slot left unbound
        // counts as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // bindString skips null strings, which therefore stay NULL after clearBindings.
        bindString(stmt, 2, entity.getFileName());
        bindString(stmt, 3, entity.getFilePath());
        bindString(stmt, 4, entity.getUrl());
        stmt.bindLong(5, entity.getUserId());
        stmt.bindLong(6, entity.getTime());
        // Booleans go in as 1 or 0, matching the != 0 check in readEntity.
        stmt.bindLong(7, entity.getFinished() ? 1L : 0L);
        stmt.bindLong(8, entity.getPause() ? 1L : 0L);
        stmt.bindLong(9, entity.getFileSize());
        stmt.bindLong(10, entity.getProgress());
        // Slot numbers are the property ordinals plus one, e.g. TaskId with ordinal 10 binds at
        // slot 11.
        stmt.bindLong(11, entity.getTaskId());
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyDownLoad entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column read, at offset; NULL gives a null Long.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MyDownLoad readEntity(Cursor cursor, int offset) {
        MyDownLoad entity = new MyDownLoad();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MyDownLoad entity, int offset) {
        // offset is where this entity's columns begin in the cursor, e.g. with offset 3 the
        // USER_ID value sits at column 3 + 4 = 7.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setFileName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // The primitive columns are NOT NULL, so they are read without isNull checks.
        entity.setUserId(cursor.getInt(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
        // getShort and != 0 turn the stored 1 or 0 back into a boolean.
        entity.setFinished(cursor.getShort(offset + 6) != 0);
        entity.setPause(cursor.getShort(offset + 7) != 0);
        entity.setFileSize(cursor.getLong(offset + 8));
        entity.setProgress(cursor.getLong(offset + 9));
        entity.setTaskId(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(MyDownLoad entity, long rowId) {
        // Copies the new row id into the entity, so later updates and deletes by key find this
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyDownLoad entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MyDownLoad entity) {
        // Unlike getKey, a null entity here throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls on stored entities of this type.
        return true;
    }
}
