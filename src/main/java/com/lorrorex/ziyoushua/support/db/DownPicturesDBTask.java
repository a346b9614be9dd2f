/*
 * Records downloaded picture files in DownPicturesTable, keyed by an autoincrement _id, and uses
 * the table as a size-limited disk cache index that maps each URL to a local path. The generic
 * entity methods inherited from AbstractBaseDBTask are extended with a transactional bulk insert
 * and update and an IN-list bulk delete. The cache methods work directly with ContentValues. add
 * records a file's path, size and timestamp and then trims, get looks up a path and refreshes its
 * timestamp, and trimToSize evicts the oldest rows and their files until the total falls below the
 * limit.
 */
package com.lorrorex.ziyoushua.support.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorrorex.ziyoushua.common.AppLogger;
import com.lorrorex.ziyoushua.support.db.table.BaseTable;
import com.lorrorex.ziyoushua.support.db.table.DownPicturesTable;
import com.lorrorex.ziyoushua.support.file.FileLocationMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownPicturesDBTask extends AbstractBaseDBTask {
    /**
     * Bracketed column names for ContentValues keys and WHERE clauses; SQLite accepts square
     * brackets as identifier quoting.
     */
    public static final class COLUMNS {
        public static final String ID = "[_id]";
        public static final String TIME = "[time]";
        public static final String SIZE = "[size]";
        public static final String URL = "[url]";
        public static final String TYPE = "[type]";
        public static final String PATH = "[path]";
    }

    /**
     * Column positions in the table order set by createTable, valid for queries that pass null as
     * the column list; e.g. PATH is 5 because path is the sixth column.
     */
    public static final class COLUMNINDEXS {
        public static final int TIME = 0;
        public static final int ID = 1;
        public static final int SIZE = 2;
        public static final int URL = 3;
        public static final int TYPE = 4;
        public static final int PATH = 5;
    }

    /**
     * The fields order matches the table's column order, so queryToList positions agree with
     * COLUMNINDEXS.
     */
    private DownPicturesDBTask() {
        TABLENAME = "DownPicturesTable";
        primaryField = "_id";
        fields = new String[] { "time", "_id", "size", "url", "type", "path" };
    }

    private static DownPicturesDBTask instance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static DownPicturesDBTask getInstanceTask() {
        if (instance == null) {
            instance = new DownPicturesDBTask();
        }
        return instance;
    }

    @Override
    public ContentValues tranEntity2CV(BaseTable t) {
        DownPicturesTable entity = (DownPicturesTable) t;
        // The _id column is not written, so inserts receive an autoincrement key and updates never
        // change it.
        ContentValues cv = new ContentValues(5);
        cv.put(COLUMNS.TIME, entity.getTime());
        cv.put(COLUMNS.SIZE, entity.getSize());
        cv.put(COLUMNS.URL, entity.getUrl());
        cv.put(COLUMNS.TYPE, entity.getType());
        cv.put(COLUMNS.PATH, entity.getPath());
        return cv;
    }

    @Override
    protected Object getTableEntity() {
        return new DownPicturesTable();
    }

    @Override
    public void dropTable(SQLiteDatabase sd) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE IF EXISTS ").append(TABLENAME).append(";");
        sd.execSQL(sb.toString());
    }

    @Override
    public void createTable(SQLiteDatabase sd) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLENAME);
        sb.append("(");
        sb.append("[time] INTEGER,");
        sb.append("[_id] INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append("[size] INTEGER,");
        sb.append("[url] TEXT,");
        sb.append("[type] INTEGER,");
        sb.append("[path] TEXT);");
        sd.execSQL(sb.toString());
    }

    /**
     * Inserts all rows in one transaction, and the first insert that fails abandons the whole
     * batch. An empty list commits nothing and returns true.
     */
    public boolean bulkInsert(List<DownPicturesTable> list) {
        boolean ok = false;
        int i;
        int nlen;
        SQLiteDatabase sd = null;
        try {
            sd = getWsd();
            sd.beginTransaction();
            nlen = list.size();
            for (i = 0; i < nlen; i++) {
                if (!insert0(sd, list.get(i))) {
                    // transaction is rolled back in finally
                    return false;
                }
            }
            sd.setTransactionSuccessful();
            ok = true;
        } catch (SQLException ex) {
            ok = false;
            ex.printStackTrace();
        } finally {
            if (sd != null) {
                sd.endTransaction();
                sd.close();
            }
        }
        return ok;
    }

    /**
     * Each entity updates the row whose _id equals its getId(); if any entity matches no row, the
     * whole batch is abandoned.
     */
    public boolean bulkUpdate(List<DownPicturesTable> list) {
        boolean ok = false;
        int i;
        int nlen;
        SQLiteDatabase sd = null;
        try {
            sd = getWsd();
            sd.beginTransaction();
            DownPicturesTable entity;
            String selection = "[_id]=?";
            // A single reusable argument slot, overwritten with each entity's id before its
            // update.
            String[] selectionArgs = new String[1];
            nlen = list.size();
            for (i = 0; i < nlen; i++) {
                entity = list.get(i);
                selectionArgs[0] = String.valueOf(entity.getId());
                if (!update0(sd, entity, selection, selectionArgs)) {
                    // transaction is rolled back in finally
                    return false;
                }
            }
            sd.setTransactionSuccessful();
            ok = true;
        } catch (SQLException ex) {
            ok = false;
            ex.printStackTrace();
        } finally {
            if (sd != null) {
                sd.endTransaction();
                sd.close();
            }
        }
        return ok;
    }

    /**
     * Deletes by an inline IN list of ids, e.g. ids 4 and 7 produce "[_id] IN(4, 7 )"; returns
     * true when at least one row was removed.
     */
    public boolean bulkDelete(List<DownPicturesTable> list) {
        boolean ok = false;
        SQLiteDatabase sd = null;
        try {
            StringBuffer sb = new StringBuffer();
            sb.append(DownPicturesDBTask.COLUMNS.ID);
            sb.append(" IN(");
            int nlen = list.size() - 1;
            for (int i = 0; i <= nlen; i++) {
                sb.append(list.get(i).getId()).append(
                        i == nlen ? " )" : ", ");
            }
            sd = getWsd();
            ok = delete0(sd, sb.toString(), null);
        } catch (SQLException ex) {
            ok = false;
            ex.printStackTrace();
        } finally {
            if (sd != null) {
                sd.close();
            }
        }
        return ok;
    }

    // disk cache limit in MB
    private static final long MAX_DISK_CACHE = 300;

    /**
     * Stores a row that maps url to path, with type 1, the current time, and the file's current
     * length as its size; File.length gives 0 for a missing file. Any earlier row for the same url
     * is deleted first, so each url keeps one row, and the cache is then trimmed under SYNC.
     */
    public void add(String url, String path, FileLocationMethod method) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMNS.URL, url);
        cv.put(COLUMNS.PATH, path);
        cv.put(COLUMNS.TIME, System.currentTimeMillis());
        cv.put(COLUMNS.TYPE, 1);
        long size = new File(path).length();
        cv.put(COLUMNS.SIZE, size);
        getWsd().delete(TABLENAME, COLUMNS.URL + "=?", new String[] { url });
        getWsd().replace(TABLENAME, COLUMNS.URL, cv);
        synchronized (SYNC) {
            trimToSize();
        }
    }

    /**
     * Returns the cached path for url, or null when none is recorded. On a hit, the row's time is
     * set to now, which moves it to the back of the oldest-first eviction order in trimToSize.
     */
    public String get(String url) {
        String path = null;
        synchronized (SYNC) {
            // A null column list returns every column in table order, which is why
            // COLUMNINDEXS.PATH locates the path.
            Cursor c = getRsd().query(TABLENAME, null,
                    COLUMNS.URL + "=?", new String[] { url }, null, null, null);
            if (c.moveToNext()) {
                path = c.getString(COLUMNINDEXS.PATH);
            }
            c.close();
        }
        if (!TextUtils.isEmpty(path)) {
            ContentValues cv = new ContentValues();
            cv.put(COLUMNS.TIME, System.currentTimeMillis());
            getWsd().update(
                    TABLENAME, cv,
                    COLUMNS.PATH + "=?", new String[] { path });
        }
        return path;
    }

    /**
     * Removes only the index row for url; the file on disk stays in place.
     */
    public void remove(String url) {
        StringBuilder sb = new StringBuilder();
        sb.append("delete from ").append(TABLENAME).append(" where ")
                .append(COLUMNS.URL).append(" = ?");
        getWsd().execSQL(sb.toString(), new Object[] { url });
    }

    /**
     * 超过缓存上限时删除最早的100条记录及其文件，并重复直到低于上限
     */
    public void trimToSize() {
        StringBuilder sb = new StringBuilder();
        sb.append("select sum(" + COLUMNS.SIZE + ") from ").append(TABLENAME);
        Cursor cursor = getRsd().rawQuery(sb.toString(), null);
        long total = 0;
        if (cursor.moveToFirst()) {
            // Integer division truncates, e.g. 314,572,800 bytes gives 300 and triggers trimming,
            // while one byte fewer gives 299 and does not.
            total = cursor.getLong(0) / 1024 / 1024;
        }
        cursor.close();
        AppLogger.v("picture cache size: " + total + "mb");
        if (total >= MAX_DISK_CACHE) {
            List<String> pathList = new ArrayList<String>();
            // The LIMIT clause is carried in the orderBy argument, which selects the 100 rows with
            // the oldest time values.
            Cursor c = getRsd().query(TABLENAME, null, null, null, null, null,
                    COLUMNS.TIME + " asc LIMIT 100");
            while (c.moveToNext()) {
                String p = c.getString(COLUMNINDEXS.PATH);
                pathList.add(p);
            }
            c.close();
            String[] pathArray = pathList.toArray(new String[pathList.size()]);
            // Builds one placeholder per path, e.g. three paths give "?,?,?", so the paths go in
            // as bound arguments.
            StringBuilder stringBuilder = new StringBuilder();
            int length = pathArray.length;
            for (int i = 0; i < length; i++) {
                if (i < length - 1) {
                    stringBuilder.append("?,");
                } else {
                    stringBuilder.append("?");
                }
            }
            String path = "delete from " + TABLENAME + " where "
                    + COLUMNS.PATH + " in (%s)";
            path = String.format(path, stringBuilder.toString());
            getWsd().execSQL(path, pathArray);
            // Files are removed only after their rows are deleted, and the boolean that
            // File.delete returns is discarded.
            for (String p : pathList) {
                new File(p).delete();
            }
            // Recomputes the total and evicts another batch of 100 until the size drops below
            // MAX_DISK_CACHE.
            trimToSize();
        }
    }

    /**
     * Empties the index only; the cached files stay on disk.
     */
    public void clearAll() {
        getWsd().delete(TABLENAME, null, null);
    }
}
