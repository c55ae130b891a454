/*
 * Defines the schema and lifecycle hooks for the file event tables on top of b_2. columnArgs lists
 * nine columns in a fixed order, getTableName builds each table name from the "file_event_"
 * prefix, and the constructor registers schema version 6. Database handles come from
 * DbCipherHelper; a SQLException there is logged and turned into a null return, so callers must
 * check for null. onCreate creates nothing itself, onUpgrade adds columns to every existing
 * prefixed table step by step, and onDowngrade drops those tables. The prefix is shared by
 * getTableName, onUpgrade and onDowngrade, so all three must change together.
 */
package app.filedb;

import util.DebugLog;

import app.db.cipher.DbCipherHelper;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.db.sqlcipher.interf.b_2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

public final class FileDBHelper extends b_2 {
    public static final String TAG = RuleUtil.genTag(FileDBHelper.class);


    public FileDBHelper(){
        // Version 6 must match the last upgrade step (case 5 moves to 6); raising it needs a new
        // case in onUpgrade.
        super(SystemUtil.getProcessDBName(TrackerConfigImpl.getInstance().getContext(), "VCodeFileEvent.db"), 6);
        LogUtil.d(TAG, "FileDBHelper 6");
    }

    @Override
    public LinkedHashMap<String, String> columnArgs() {
        // LinkedHashMap keeps insertion order, so the columns come out in the order they are put
        // here. file_id is TEXT UNIQUE, so a second row with the same file_id conflicts on insert.
        LinkedHashMap<String, String> columns = new LinkedHashMap<>(8);
        columns.put("event_id", "TEXT");
        columns.put("url", "TEXT");
        columns.put("start_time", "LONG");
        columns.put("file_retry", "INTEGER DEFAULT 0");
        columns.put("file_id", "TEXT UNIQUE");
        columns.put("delay_time", "INTEGER DEFAULT 0");
        columns.put("params", "TEXT");
        columns.put("rid", "TEXT");
        columns.put("deleted", "INTEGER DEFAULT 0");
        return columns;
    }

    @Override
    public String getDBName() {
        return "VCodeFileEvent.db";
    }

    @Override
    public String getTableName(String suffix) {
        // The "file_event_" prefix is the same one onUpgrade and onDowngrade search for.
        return DebugLog.concat("file_event_", suffix);
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Only SQLException is caught; other exceptions from DbCipherHelper still propagate.
        try {
            return DbCipherHelper.openWritable(mContext, this);
        } catch (SQLException e) {
            LogUtil.e(TAG, "SQLException: " + e);
            return null;
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        try {
            return DbCipherHelper.openReadable(mContext, this);
        } catch (SQLException e) {
            LogUtil.e(TAG, "SQLException: " + e);
            return null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Only logs, so after onDowngrade calls it the database holds no file_event_ tables.
        LogUtil.d(TAG, "create new File DB");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        LogUtil.d(TAG, StringUtil.concat("onUpgrade oldVersion :", oldVersion, DebugLog.concatInt(", newVersion: ", newVersion)));
        List tableNames;
        Iterator iterator;
        String tableName;
        // Each step falls through to the later ones; unknown versions are left untouched.
        switch(oldVersion) {
            // Trace: oldVersion 1 runs dropDb and then every later step; oldVersion 3 adds
            // deleted, then delay_time and params, then rid.
            case 1:
                this.dropDb(database);
            case 2:
            case 3:
                LogUtil.d(TAG, "upgradeToVersion4");
                // Each step looks the tables up again; a null or empty list skips that step but
                // not the steps after it.
                tableNames = this.getAllTablesName(database, "file_event_");
                if (tableNames != null && tableNames.size() != 0) {
                    iterator = tableNames.iterator();

                    while(iterator.hasNext()) {
                        tableName = (String)iterator.next();
                        this.appendColumn(database, tableName, "deleted", "INTEGER", "0");
                    }
                }
            case 4:
                LogUtil.d(TAG, "upgradeToVersion5");
                tableNames = this.getAllTablesName(database, "file_event_");
                if (tableNames != null && tableNames.size() != 0) {
                    iterator = tableNames.iterator();

                    while(iterator.hasNext()) {
                        tableName = (String)iterator.next();
                        this.appendColumn(database, tableName, "delay_time", "INTEGER", "0");
                        // params is appended without a default-value argument, unlike delay_time
                        // and deleted, which pass "0".
                        this.appendColumn(database, tableName, "params", "TEXT");
                    }
                }
            case 5:
                LogUtil.d(TAG, "upgradeToVersion6");
                tableNames = this.getAllTablesName(database, "file_event_");
                if (tableNames != null && tableNames.size() != 0) {
                    iterator = tableNames.iterator();

                    while(iterator.hasNext()) {
                        tableName = (String)iterator.next();
                        this.appendColumn(database, tableName, "rid", "TEXT");
                    }
                }

        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Drops every prefixed table whatever the two version numbers are. onCreate runs only when
        // at least one table was found.
        List tableNames = this.getAllTablesName(database, "file_event_");
        if (tableNames != null && tableNames.size() != 0) {
            Iterator iterator = tableNames.iterator();

            while(iterator.hasNext()) {
                String tableName = (String)iterator.next();
                this.dropTable(database, tableName);
            }

            this.onCreate(database);
        }
    }
}
