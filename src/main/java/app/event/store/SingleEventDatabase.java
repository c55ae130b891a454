/*
 * Stores cached single events in an Android SQLite database whose tables are named from the prefix
 * "single_event_", each holding the columns listed by getColumns. The helper is at schema version
 * 8. onUpgrade walks a chain of steps from the old version up to 8, adding columns to every table
 * that has the prefix. onDowngrade drops all such tables instead. onCreate builds no tables
 * itself. The readable and writable getters return null rather than throwing on SQLException, so
 * every caller has to check for null before using the database.
 */
package app.event.store;

import common.DebugLog;

import storage.CacheDatabaseHelper;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class SingleEventDatabase extends CacheDatabaseHelper {
    public static final String TAG = RuleUtil.genTag(SingleEventDatabase.class);

    public SingleEventDatabase() {
        // The file name is passed through SystemUtil.getProcessDBName with the tracker context.
        // Version 8 has to match the last step handled in onUpgrade (case 7 upgrades to 8) and the
        // log line below.
        super(SystemUtil.getProcessDBName(TrackerConfigImpl.getInstance().getContext(), "VCodeSingleEvent.db"), 8);
        LogUtil.d(TAG, "db version = 8");
    }

    @Override
    public final LinkedHashMap<String, String> getColumns() {
        // Column order stays as inserted. Each column added by an upgrade step (rid, deleted,
        // versionInfo, delay_time, st, te) also appears here, so a table built from this map and
        // one migrated from an older version carry the same column names.
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>(11);
        linkedHashMap.put("event_json", "TEXT");
        linkedHashMap.put("no", "TEXT");
        linkedHashMap.put("ms", "TEXT");
        linkedHashMap.put("event_id", "TEXT");
        linkedHashMap.put("net_limit", "INTEGER");
        linkedHashMap.put("event_time", "LONG");
        linkedHashMap.put("size", "LONG");
        linkedHashMap.put("rid", "TEXT");
        linkedHashMap.put("deleted", "INTEGER");
        linkedHashMap.put("versionInfo", "TEXT");
        linkedHashMap.put("delay_time", "INTEGER DEFAULT 0");
        linkedHashMap.put("st", "LONG DEFAULT 0");
        linkedHashMap.put("te", "INTEGER DEFAULT 0");
        return linkedHashMap;
    }

    @Override
    public final SQLiteDatabase getReadableDatabase() {
        try {
            return super.getReadableDatabase();
        } catch (SQLException e) {
            LogUtil.e(TAG, "SQLException: " + e);
            return null;
        }
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        try {
            return super.getWritableDatabase();
        } catch (SQLException e) {
            LogUtil.e(TAG, "SQLException: " + e);
            return null;
        }
    }

    @Override
    public final String getTableName(String str) {
        // onUpgrade and onDowngrade find tables by the same "single_event_" prefix, so a table
        // named any other way would be skipped by both.
        return DebugLog.concat("single_event_", str);
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        // Only logs. No table is created when the database file is new.
        LogUtil.d(TAG, "create new Single DB");
    }

    @Override
    public final void onDowngrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        // Drops every prefixed table and then calls onCreate, which creates nothing. All stored
        // events are therefore lost on a downgrade.
        ArrayList arrayListTableNames = CacheDatabaseHelper.getTableNames(sQLiteDatabase, "single_event_");
        // With no matching tables it returns early, and onCreate is not called.
        if (arrayListTableNames == null || arrayListTableNames.size() == 0) {
            return;
        }
        Iterator it = arrayListTableNames.iterator();
        while (it.hasNext()) {
            CacheDatabaseHelper.dropTable(sQLiteDatabase, (String) it.next());
        }
        onCreate(sQLiteDatabase);
    }

    @Override
    public final void onOpen(SQLiteDatabase sQLiteDatabase) {
        // The parent's open handling runs first, then the log.
        super.onOpen(sQLiteDatabase);
        LogUtil.d(TAG, "onOpen");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        LogUtil.d(TAG, StringUtil.concat("onUpgrade oldVersion :", oldVersion, DebugLog.concatWithInt(", newVersion: ", newVersion)));
        // No case ends with break, so control falls through from the old version's case to the
        // end. For example, oldVersion 4 runs case 4 (versionInfo, delay_time), then 5 (st), 6
        // (the st check) and 7 (te). An oldVersion of 8 or more, or 0 or less, hits default and
        // changes nothing.
        switch (oldVersion) {
            // Upgrade to version 2
            case 1:
                upgradeToVersion2(sQLiteDatabase);
                // Upgrade to version 3
            case 2:
                LogUtil.d(TAG, "upgradeToVersion3");
                // Every step re-reads the list of prefixed tables, so each step covers all tables
                // that exist at that point.
                ArrayList arrayListTableNames6 = CacheDatabaseHelper.getTableNames(sQLiteDatabase, "single_event_");
                if (arrayListTableNames6 != null && arrayListTableNames6.size() != 0) {
                    Iterator it6 = arrayListTableNames6.iterator();
                    while (it6.hasNext()) {
                        CacheDatabaseHelper.addColumn(sQLiteDatabase, (String) it6.next(), "rid", "TEXT");
                    }
                }
                // Upgrade to version 4
            case 3:
                LogUtil.d(TAG, "upgradeToVersion4");
                ArrayList arrayListTableNames5 = CacheDatabaseHelper.getTableNames(sQLiteDatabase, "single_event_");
                if (arrayListTableNames5 != null && arrayListTableNames5.size() != 0) {
                    Iterator it5 = arrayListTableNames5.iterator();
                    while (it5.hasNext()) {
                        CacheDatabaseHelper.addColumn(sQLiteDatabase, (String) it5.next(), "deleted", "INTEGER");
                    }
                }
                // Upgrade to version 5
            case 4:
                LogUtil.d(TAG, "upgradeToVersion5");
                ArrayList arrayListTableNames4 = CacheDatabaseHelper.getTableNames(sQLiteDatabase, "single_event_");
                if (arrayListTableNames4 != null && arrayListTableNames4.size() != 0) {
                    Iterator it4 = arrayListTableNames4.iterator();
                    while (it4.hasNext()) {
                        String str2 = (String) it4.next();
                        CacheDatabaseHelper.addColumn(sQLiteDatabase, str2, "versionInfo", "TEXT");
                        // delay_time is added as plain INTEGER here, while getColumns declares it
                        // as INTEGER DEFAULT 0.
                        CacheDatabaseHelper.addColumnIfMissing(sQLiteDatabase, str2, "delay_time", "INTEGER");
                    }
                }
                // Upgrade to version 6
            case 5:
                LogUtil.d(TAG, "upgradeToVersion6");
                ArrayList arrayListTableNames3 = CacheDatabaseHelper.getTableNames(sQLiteDatabase, "single_event_");
                if (arrayListTableNames3 != null && arrayListTableNames3.size() != 0) {
                    Iterator it3 = arrayListTableNames3.iterator();
                    while (it3.hasNext()) {
                        CacheDatabaseHelper.addColumnIfMissing(sQLiteDatabase, (String) it3.next(), "st", "LONG");
                    }
                }
                // Upgrade to version 7
            case 6:
                LogUtil.d(TAG, "upgradeToVersion7");
                ArrayList arrayListTableNames2 = CacheDatabaseHelper.getTableNames(sQLiteDatabase, "single_event_");
                if (arrayListTableNames2 != null && arrayListTableNames2.size() != 0) {
                    Iterator it2 = arrayListTableNames2.iterator();
                    while (it2.hasNext()) {
                        String str = (String) it2.next();
                        Cursor cursor = null;
                        boolean columnExists = false;
                        try {
                            try {
                                // columnExists is set when sqlite_master has a row for this table
                                // whose stored CREATE text contains the substring "st" anywhere.
                                // The column is added only when no such row is found.
                                cursor = sQLiteDatabase
                                        .rawQuery("select * from sqlite_master where name = ? and sql like ?",
                                                new String[] { str, "%st%" });
                                if (cursor != null && cursor.moveToFirst()) {
                                    columnExists = true;
                                }
                            } catch (Exception e) {
                                LogUtil.e(TAG, "checkColumn error!! ", e);
                            }
                        } finally {
                            // The cursor is closed in finally whether or not the query threw.
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                        if (!columnExists) {
                            CacheDatabaseHelper.addColumnIfMissing(sQLiteDatabase, str, "st", "LONG");
                        }
                    }
                }
                // Upgrade to version 8
            case 7:
                LogUtil.d(TAG, "upgradeToVersion8");
                ArrayList arrayListTableNames = CacheDatabaseHelper.getTableNames(sQLiteDatabase, "single_event_");
                if (arrayListTableNames != null && arrayListTableNames.size() != 0) {
                    Iterator it = arrayListTableNames.iterator();
                    while (it.hasNext()) {
                        CacheDatabaseHelper.addColumnIfMissing(sQLiteDatabase, (String) it.next(), "te", "INTEGER");
                    }
                }
                // The chain ends at version 8. Nothing runs after the te column is added.
                return;
            default:
                return;
        }
    }
}
