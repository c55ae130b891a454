/*
 * Opens the app's SQLite database through SQLiteOpenHelper. On first open it creates the message
 * table and the common-word table. Upgrading from an older schema adds the mark column.
 * Downgrading drops both tables and creates them again, so every stored row is lost.
 */
package com.vivo.accessibility.hear.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.accessibility.hear.db.tables.HearTables;
import com.vivo.accessibility.lib.util.Logit;

/**
 * 数据库helper
 */
public class DBHelper extends SQLiteOpenHelper {
    public static final String TAG = "DBHelper";
    public static final String DB_NAME = "VivoAccessibility.db";//数据库名字常量
    /**
     * Raising this value makes the framework call onUpgrade, whose only step is for databases
     * older than 1001, so a new version needs a new branch there.
     */
    private static final int DB_VERSION = 1001;//版本号

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logit.v(TAG, "onCreate");
        db.execSQL(HearTables.CREATE_MSG_TABLE);
        db.execSQL(HearTables.CREATE_COMMON_WORDS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logit.v(TAG, "onUpgrade oldVersion :" + oldVersion + ",newVersion: " + newVersion);
        // A fresh install at 1001 gets the mark column from CREATE_MSG_TABLE through onCreate, so
        // this column and that statement must stay in agreement.
        if (oldVersion < 1001) {
            db.execSQL(new StringBuilder().append("ALTER TABLE ").append(HearTables.MSG_TABLE).append(" ADD COLUMN ").append(HearTables.MARK).append(" text").toString());
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logit.v(TAG, "onDowngrade  oldVersion:" + oldVersion + ",newVersion: " + newVersion);
        // These literal names match HearTables.MSG_TABLE and COMMON_WORD_TABLE.
        db.execSQL("DROP TABLE IF EXISTS msg_info");
        db.execSQL("DROP TABLE IF EXISTS common_word_table");
        onCreate(db);
    }
}
