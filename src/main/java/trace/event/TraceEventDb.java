/*
 * Table helper for an encrypted event database, holding one table per event id named trace_event_
 * plus that id. columnArgs defines the schema, and DbCipherHelper opens the database. An open
 * failure is logged and returned as null, so callers must handle a null database. The schema
 * version is 7. onUpgrade runs every step from the stored version upward, adding columns to each
 * existing trace_event_ table, while onDowngrade drops all such tables.
 */
package trace.event;

import app.text.DebugLog;

import app.db.cipher.DbCipherHelper;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.db.sqlcipher.interf.TableHelper;

import java.util.LinkedHashMap;
import java.util.List;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

public final class TraceEventDb extends TableHelper {

    public static final String TAG = RuleUtil.genTag(TraceEventDb.class);

    public TraceEventDb() {
        // The file name comes from SystemUtil.getProcessDBName applied to the base name; 7 is the
        // version that onUpgrade and onDowngrade compare against.
        super(SystemUtil.getProcessDBName(TrackerConfigImpl.getInstance().getContext(), "VCodeTraceEvent.db"), 7);
        LogUtil.d(TAG, "db version = 7");
    }

    @Override
    public final LinkedHashMap<String, String> columnArgs() {
        // LinkedHashMap keeps this insertion order when iterated; 15 is only the initial capacity,
        // and the map ends up with 18 entries.
        LinkedHashMap<String, String> columns = new LinkedHashMap<>(15);
        columns.put("event_id", "TEXT NOT NULL");
        columns.put("tid", "TEXT");
        columns.put("sid", "TEXT");
        columns.put("params", "TEXT");
        columns.put("pierce_params", "TEXT");
        columns.put("pre_params", "TEXT");
        columns.put("net_limit", "INTEGER");
        columns.put("setup", "INTEGER");
        columns.put("size", "LONG");
        columns.put("no", "TEXT");
        columns.put("ms", "TEXT");
        columns.put("event_time", "LONG NOT NULL");
        columns.put("st", "LONG DEFAULT 0");
        columns.put("rid", "TEXT");
        columns.put("deleted", "INTEGER");
        columns.put("versionInfo", "TEXT");
        columns.put("delay_time", "INTEGER DEFAULT 0");
        columns.put("te", "INTEGER DEFAULT 0");
        return columns;
    }

    @Override
    public final String getTableName(final String eventId) {
        // For example, event id abc gives trace_event_abc; upgrade and downgrade find tables by
        // this prefix.
        return DebugLog.concat("trace_event_", eventId);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Only logs; this method creates no table.
        LogUtil.d(TAG, "Creating new TraceDB");
    }

    @Override
    public final SQLiteDatabase getReadableDatabase() {
        try {
            return DbCipherHelper.openReadable(mContext, this);
        } catch (SQLException e) {
            LogUtil.e(TAG, "SQLException: " + e);
            // Returns null instead of throwing, so callers must check the result.
            return null;
        }
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        try {
            return DbCipherHelper.openWritable(mContext, this);
        } catch (SQLException e) {
            LogUtil.e(TAG, "SQLException: " + e);
            // Same as the readable path: the failure is logged and null is returned.
            return null;
        }
    }

    @Override
    public final String getDBName() {
        // Returns the base name rather than the value built by getProcessDBName in the
        // constructor.
        return "VCodeTraceEvent.db";
    }

    @Override
    public final void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        List<String> tables = getAllTablesName(db, "trace_event_");
        // With no trace tables there is nothing to drop, and onCreate is skipped as well.
        if (tables == null || tables.size() == 0) {
            return;
        }
        for (String tableName : tables) {
            dropTable(db, tableName);
        }
        // After the drops, onCreate runs, and it only logs.
        onCreate(db);
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        LogUtil.i(TAG, StringUtil.concat("onUpgrade oldVersion :", Integer.valueOf(oldVersion), DebugLog.concat(", newVersion: ", newVersion)));
        // Each case falls through so that older databases run every later upgrade step.
        switch (oldVersion) {
            case 1:
            {
                // From version 1 the whole database is dropped, and the later steps still run
                // afterwards.
                dropDb(db);
            }
            case 2:
            {
                LogUtil.d(TAG, "upgradeToVersion3");
                // Each step looks up the tables again, so tables are found afresh after the
                // previous step.
                List<String> tables = getAllTablesName(db, "trace_event_");
                if (tables != null && tables.size() != 0) {
                    for (String tableName : tables) {
                        appendColumn(db, tableName, "rid", "TEXT");
                    }
                }
            }
            case 3:
            {
                LogUtil.d(TAG, "upgradeToVersion4");
                List<String> tables = getAllTablesName(db, "trace_event_");
                if (tables != null && tables.size() != 0) {
                    for (String tableName : tables) {
                        appendColumn(db, tableName, "deleted", "INTEGER", "0");
                    }
                }
            }
            case 4:
            {
                // A version-4 database enters here and gains versionInfo, delay_time, st and te,
                // which are the columns in columnArgs added after version 4.
                LogUtil.d(TAG, "upgradeToVersion5");
                List<String> tables = getAllTablesName(db, "trace_event_");
                if (tables != null && tables.size() != 0) {
                    for (String tableName : tables) {
                        appendColumn(db, tableName, "versionInfo", "TEXT");
                        // delay_time, like deleted, st and te, gets an extra 0 argument, while rid
                        // and versionInfo do not.
                        appendColumn(db, tableName, "delay_time", "INTEGER", "0");
                    }
                }
            }
            case 5:
            {
                LogUtil.d(TAG, "upgradeToVersion6");
                List<String> tables = getAllTablesName(db, "trace_event_");
                if (tables != null && tables.size() != 0) {
                    for (String tableName : tables) {
                        appendColumn(db, tableName, "st", "LONG", "0");
                    }
                }
            }
            case 6:
            {
                LogUtil.d(TAG, "upgradeToVersion7");
                List<String> tables = getAllTablesName(db, "trace_event_");
                if (tables != null && tables.size() != 0) {
                    for (String tableName : tables) {
                        appendColumn(db, tableName, "te", "INTEGER", "0");
                    }
                }
            }
            default:
                // Version 7, and any value not listed above, needs no change.
                break;
        }
    }
}
