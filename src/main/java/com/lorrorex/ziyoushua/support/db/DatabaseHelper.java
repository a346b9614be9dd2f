/*
 * Single SQLite helper, created lazily from the application context. Creating the database hands
 * table creation to DownPicturesDBTask. An upgrade drops that table and creates it again, so
 * cached picture index rows do not survive a version change.
 */
package com.lorrorex.ziyoushua.support.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorrorex.ziyoushua.GlobalContext;

/**
 * The app's database, holding the picture cache index.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "ziyoushua.db";
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper instance;

    private DatabaseHelper() {
        super(GlobalContext.getInstance(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * synchronized so that two threads calling this at the same time cannot build two helpers.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DownPicturesDBTask.getInstanceTask().createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop before create, so onCreate starts from no table.
        DownPicturesDBTask.getInstanceTask().dropTable(db);
        onCreate(db);
    }
}
