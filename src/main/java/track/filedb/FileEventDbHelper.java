/*
 * Defines the schema and version migrations of the file event tables, one per module, each named
 * with the file_event_ prefix, at schema version 6. columnArgs lists the columns in a fixed order,
 * which LinkedHashMap preserves. onUpgrade adds the columns that older versions lack, and
 * onDowngrade drops every prefixed table.
 */
package track.filedb;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.db.wcdb.interf.BaseDbHelper;

import debug.DebugLog;

import java.util.LinkedHashMap;
import java.util.List;

public final class FileEventDbHelper extends BaseDbHelper {
    public static final String TAG = RuleUtil.genTag(FileEventDbHelper.class);

    public FileEventDbHelper() {
        // 6 is the schema version, and the final step of onUpgrade is the change to version 6.
        super(SystemUtil.getProcessDBName(TrackerConfigImpl.getInstance().getContext(), "VCodeFileEvent.db"), 6);
        LogUtil.d(TAG, "FileDBHelper 6");
    }

    @Override
    public final LinkedHashMap<String, String> columnArgs() {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>(8);
        linkedHashMap.put("event_id", "TEXT");
        linkedHashMap.put("url", "TEXT");
        linkedHashMap.put("start_time", "LONG");
        linkedHashMap.put("file_retry", "INTEGER DEFAULT 0");
        // SQLite rejects a second row with the same file_id, and FileEventDao.updateRetryCount
        // matches rows by this column.
        linkedHashMap.put("file_id", "TEXT UNIQUE");
        linkedHashMap.put("delay_time", "INTEGER DEFAULT 0");
        linkedHashMap.put("params", "TEXT");
        linkedHashMap.put("rid", "TEXT");
        linkedHashMap.put("deleted", "INTEGER DEFAULT 0");
        return linkedHashMap;
    }

    @Override
    public final String getDBName() {
        return "VCodeFileEvent.db";
    }

    @Override
    public final String getTableName(String str) {
        return DebugLog.concat("file_event_", str);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        LogUtil.d(TAG, "create new File DB");
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int i, int i2) {
        // Dropping every prefixed table discards all stored events. When no such table exists,
        // onCreate is not called either.
        List<String> allTablesName = getAllTablesName(db, "file_event_");
        if (allTablesName != null && allTablesName.size() != 0) {
            for (String tableName : allTablesName) {
                dropTable(db, tableName);
            }
            onCreate(db);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int i, int i2) {
        List<String> allTablesName;
        LogUtil.d(TAG, StringUtil.concat("onUpgrade oldVersion :", i, DebugLog.concatInt(", newVersion: ", i2)));
        boolean upgradeToVersion4 = false;
        boolean upgradeToVersion5 = true;
        // Each old version enters the chain at its own step and then runs the later ones. Version
        // 1 drops the database and then runs steps 4, 5 and 6. Versions 2 and 3 run steps 4, 5 and
        // 6, version 4 runs 5 and 6, and version 5 runs only 6. Any other old version returns
        // unchanged.
        if (i == 1) {
            dropDb(db);
            upgradeToVersion4 = true;
        } else if (i == 2 || i == 3) {
            upgradeToVersion4 = true;
        } else if (i != 4) {
            if (i != 5) {
                return;
            }
            upgradeToVersion5 = false;
        }
        if (upgradeToVersion4) {
            LogUtil.d(TAG, "upgradeToVersion4");
            List<String> allTablesName2 = getAllTablesName(db, "file_event_");
            if (allTablesName2 != null && allTablesName2.size() != 0) {
                for (String tableName : allTablesName2) {
                    appendColumn(db, tableName, "deleted", "INTEGER", "0");
                }
            }
        }
        if (upgradeToVersion5) {
            LogUtil.d(TAG, "upgradeToVersion5");
            List<String> allTablesName3 = getAllTablesName(db, "file_event_");
            if (allTablesName3 != null && allTablesName3.size() != 0) {
                for (String next : allTablesName3) {
                    appendColumn(db, next, "delay_time", "INTEGER", "0");
                    appendColumn(db, next, "params", "TEXT");
                }
            }
        }
        LogUtil.d(TAG, "upgradeToVersion6");
        allTablesName = getAllTablesName(db, "file_event_");
        if (allTablesName != null && allTablesName.size() != 0) {
            for (String tableName : allTablesName) {
                appendColumn(db, tableName, "rid", "TEXT");
            }
        }
    }
}
