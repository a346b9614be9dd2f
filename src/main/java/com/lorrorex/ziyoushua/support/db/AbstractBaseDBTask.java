/*
 * Provides shared SQLite create, read, update and delete support for one table. Subclasses supply
 * the table name, key column, column list and the entity-to-ContentValues mapping. The public
 * insert, update and delete methods open the writable database from DatabaseHelper, delegate to
 * insert0, update0 or delete0, and close it afterwards. The zero-suffixed helpers take an already
 * open database, so callers can run several of them inside one transaction. Reads build a SELECT
 * over the fields array and fill fresh entities by reflection, matching each result column to the
 * entry of fields at the same position.
 */
package com.lorrorex.ziyoushua.support.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorrorex.ziyoushua.support.db.table.BaseTable;
import com.lorrorex.ziyoushua.support.util.ReflectUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractBaseDBTask {
    /**
     * A single static lock shared by every subclass; the counting and list queries here, and the
     * cache lookups in subclasses, hold it while reading.
     */
    public static final Object SYNC = new Object();

    /**
     * Each call asks DatabaseHelper for the writable database, and the public mutators close what
     * they get in their finally blocks.
     */
    protected static SQLiteDatabase getWsd() {
        return DatabaseHelper.getInstance().getWritableDatabase();
    }

    protected static SQLiteDatabase getRsd() {
        return DatabaseHelper.getInstance().getReadableDatabase();
    }

    /**
     * Maps an entity to the column values to write; both insert0 and update0 use it, so leaving
     * the key column out lets the database assign it on insert.
     */
    protected abstract ContentValues tranEntity2CV(BaseTable t);
    /**
     * Must return a new empty entity each time, because queryToList fills one per row by
     * reflection.
     */
    protected abstract Object getTableEntity();

    /**
     * 以下成员必须在子类构造函数中初始化;
     */
    public String TABLENAME;
    public String primaryField;
    /**
     * Column names in SELECT order; queryToList passes each name to ReflectUtil as the name of the
     * entity field to set from the column at the same index.
     */
    public String[] fields;

    protected abstract void dropTable(SQLiteDatabase sd);
    protected abstract void createTable(SQLiteDatabase sd);
    
    /**
     * Returns false when the insert yields no positive row id or throws SQLException; the database
     * is closed either way.
     */
    public boolean insert(BaseTable entity) {
        boolean ok = false;
        SQLiteDatabase sd = null;
        try {
            sd = getWsd();
            ok = insert0(sd, entity);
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
    /**
     * Matches the row whose primaryField equals entity.getId(); false means no row changed or the
     * statement threw.
     */
    public boolean update(BaseTable entity) {
        boolean ok = false;
        SQLiteDatabase sd = null;
        try {
            sd = getWsd();
            ok = update0(sd, entity, primaryField + "=?",
                    new String[] { String.valueOf(entity.getId()) });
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

    /**
     * Deletes the row whose primaryField equals entity.getId(); false when nothing matched or an
     * SQLException was raised.
     */
    public boolean delete(BaseTable entity) {
        boolean ok = false;
        SQLiteDatabase sd = null;
        try {
            sd = getWsd();
            ok = delete0(sd, primaryField + "=?",
                    new String[] { String.valueOf(entity.getId()) });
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

    
    /**
     * SQLiteDatabase.insert returns -1 on failure, so any positive row id counts as success; the
     * caller owns opening and closing sd.
     */
    public boolean insert0(SQLiteDatabase sd, BaseTable entity) {
        ContentValues cv = tranEntity2CV(entity);
        long insertId = sd.insert(TABLENAME, null, cv);
        return insertId > 0;
    }

    /**
     * Success means at least one row matched the selection; zero matched rows returns false
     * without an exception.
     */
    public boolean update0(SQLiteDatabase sd, BaseTable entity,
            String selection, String[] selectionArgs) {
        ContentValues cv = tranEntity2CV(entity);
        int affectRows = sd.update(TABLENAME, cv, selection, selectionArgs);
        return affectRows > 0;
    }

    public boolean delete0(SQLiteDatabase sd, String selection,
            String[] selectionArgs) {
        int affectRows = sd.delete(TABLENAME, selection, selectionArgs);
        return affectRows > 0;
    }

    /**
     * Joins fields with commas and no spaces, e.g. {"time","_id"} gives "time,_id"; this list
     * fixes the cursor column positions in query.
     */
    public String getFieldsByColumn() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < fields.length; i++) {
            sb.append(fields[i]);
            if (i < fields.length - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Builds SELECT <columns> FROM <table> with an optional WHERE; an empty or null selection
     * drops the WHERE clause. The returned cursor is left open for the caller to close.
     */
    public Cursor query(String selection, String[] selectionArgs) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ").append(getFieldsByColumn()).append(" FROM ");
        String t = TextUtils.isEmpty(selection) ? TABLENAME
                : new StringBuilder().append(TABLENAME).append(" WHERE ")
                .append(selection).toString();
        sb.append(t);
        String orderBy = sb.toString();
        return getRsd().rawQuery(orderBy, selectionArgs);
    }

    /**
     * Counts matching rows with COUNT(*); returns 0 when the query throws or yields no row.
     */
    public int queryTotalRows(String selection, String[] selectionArgs) {
        int row = 0;
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT COUNT(*) FROM ");
        String t = TextUtils.isEmpty(selection) ? TABLENAME
                : new StringBuilder().append(TABLENAME).append(" WHERE ")
                .append(selection).toString();
        sb.append(t);
        String orderBy = sb.toString();
        Cursor cursor = null;
        SQLiteDatabase sd = null;
        try {
            synchronized (SYNC) {
                sd = getRsd();
                cursor = sd.rawQuery(orderBy, selectionArgs);
                if (cursor != null && cursor.moveToFirst()) {
                    row = cursor.getInt(0);
                }
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (sd != null) {
                sd.close();
            }
        }
        return row;
    }

    /**
     * Returns null, not an empty list, when nothing matches or an SQLException occurs.
     */
    public List<Object> queryToList(String selection, String[] selectionArgs) {
        List<Object> list = null;
        Cursor cursor = null;
        try {
            synchronized (SYNC) {
                cursor = query(selection, selectionArgs);
                if (cursor == null || cursor.getCount() < 1) {
                    return null;
                }
                list = new ArrayList<Object>(cursor.getCount());
                while (cursor.moveToNext()) {
                    Object e = getTableEntity();
                    // Cursor column i lines up with fields[i] because query selects exactly the
                    // fields array, in this order.
                    for (int i = 0; i < fields.length; i++) {
                        Object value = null;
                        int type = cursor.getType(i);
                        // A SQL NULL skips the setter, leaving whatever default value the new
                        // entity already holds.
                        if (type == Cursor.FIELD_TYPE_NULL) {
                            continue;
                        } else if (type == Cursor.FIELD_TYPE_STRING) {
                            value = cursor.isNull(i) ? "" : cursor.getString(i);
                        } else if (type == Cursor.FIELD_TYPE_INTEGER) {
                            int v = cursor.isNull(i) ? 0 : cursor.getInt(i);
                            value = new Integer(v);
                        } else if (type == Cursor.FIELD_TYPE_FLOAT) {
                            float v = cursor.isNull(i) ? 0.0f : cursor
                                    .getFloat(i);
                            value = new Float(v);
                        }
                        ReflectUtil.setFieldValue(e, fields[i], value);
                    }
                    list.add(e);
                }
                cursor.close();
            }
        } catch (SQLException ex) {
            list = null;
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * 获得数据库中的第一条结果
     */
    public Object queryFirst(String selection, String[] selectionArgs) {
        // Loads every matching row before taking the first; returns null when nothing matches.
        List<Object> list = queryToList(selection, selectionArgs);
        return list != null && list.size() > 0 ? list.get(0) : null;
    }
}
