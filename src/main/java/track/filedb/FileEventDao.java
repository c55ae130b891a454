/*
 * Stores FileEntity records as rows of per-module tables, reads pending rows back for upload, and
 * keeps each module's table below its configured maximum row count. After a single insert,
 * onInserted either trims rows through maybeDeleteExpireData or asks UploadManager for an upload
 * once enough rows are pending. The upload path is taken only when Wi-Fi, the config switch and
 * the upload state allow it and the event has no upload delay. Trimming runs under the inherited
 * lock and writes the new totals into the inherited countMap and deletedCountMap.
 */
package track.filedb;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.config.ConfigSwitch;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.config.ModuleConfigManager;
import com.vivo.vcodeimpl.core.UploadState;
import com.vivo.vcodeimpl.db.interf.FileDao;
import com.vivo.vcodeimpl.db.interf.FileRecord;
import com.vivo.vcodeimpl.db.wcdb.interf.BaseDao;
import com.vivo.vcodeimpl.db.wcdb.interf.BaseDbHelper;

import entity.FileEntity;
import expire.ExpireDataManager;
import upload.UploadManager;
import utils.JsonParams;
import utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FileEventDao extends BaseDao implements FileDao<FileEntity> {
    public static final class FileEventDaoHolder {
        public static final FileEventDao instance = new FileEventDao();
    }

    /**
     * Params are stored as an empty string when null or empty, and as JSON text otherwise, and
     * deleted always starts at 0. The insert result is narrowed to int, and onInserted treats zero
     * or below as a failed insert.
     */
    public static int insertRecord(@NonNull SQLiteDatabase db, @NonNull String str, @NonNull FileEntity fileEntity) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("event_id", fileEntity.getEventId());
        contentValues.put("start_time", Long.valueOf(fileEntity.getEventTime()));
        contentValues.put("file_id", fileEntity.getFileId());
        contentValues.put("file_retry", Integer.valueOf(fileEntity.getRetryCount()));
        contentValues.put("url", fileEntity.getUrl());
        contentValues.put("delay_time", Long.valueOf(fileEntity.getDelayTime()));
        contentValues.put("rid", fileEntity.getRid());
        Map<String, String> params = fileEntity.getParams();
        if (params == null || params.isEmpty()) {
            contentValues.put("params", "");
        } else {
            contentValues.put("params", JsonParams.toJson(fileEntity.getParams()).toString());
        }
        contentValues.put("deleted", 0);
        return (int) db.insert(str, null, contentValues);
    }

    /**
     * The array is sized to the full row count, but rows whose event_id is null or empty are
     * skipped without advancing index, so they leave null slots at the end: three rows with one
     * empty id give {a, b, null}. A null cursor yields null.
     */
    public static String[] queryEventIds(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        String[] strArr = new String[cursor.getCount()];
        int index = 0;
        while (cursor.moveToNext()) {
            if (cursor.getColumnCount() > 0) {
                String string = cursor.getString(cursor.getColumnIndex("event_id"));
                if (!TextUtils.isEmpty(string)) {
                    strArr[index] = string;
                    index++;
                }
            }
        }
        return strArr;
    }

    /**
     * Trims only once the row count has reached the module's max count: first the rows past the
     * age cutoff, then, if the table is still at or over the limit, the rows with the lowest _id.
     * The event ids of removed rows are gathered before each delete. Exceptions are logged and
     * swallowed, and the finally block closes the cursor.
     */
    public final void maybeDeleteExpireData(SQLiteDatabase db, FileEntity fileEntity) {
        ModuleConfig config = ModuleConfigManager.getInstance().getModuleConfig(fileEntity.getModuleId());
        if (config == null) {
            LogUtil.e(this.tag, "may delete file data error, config is null");
            return;
        }
        Cursor cursor = null;
        try {
            String[] queryEventIds;
            // The count check, both deletes and the cache writes happen as one step for any other
            // code that synchronizes on the same lock.
            synchronized (this.lock) {
                int count = getCount(fileEntity.getModuleId());
                // Below the limit nothing is deleted and ExpireDataManager is not called.
                if (count < config.getSettings().getMaxCount()) {
                    return;
                }
                String moduleId = fileEntity.getModuleId();
                String tableName = ((FileEventDbHelper) this.dbHelper).getTableName(moduleId);
                // records older than 15 days
                long currentTimeMillis = System.currentTimeMillis() - 1296000000;
                // The query and the delete below use the same cutoff value, so the collected ids
                // describe the rows being removed.
                cursor = db.query(tableName, new String[]{"event_id"}, "start_time <= ?", new String[]{String.valueOf(currentTimeMillis)}, null, null, null);
                queryEventIds = queryEventIds(cursor);
                int delete = db.delete(tableName, "start_time <= ?", new String[]{String.valueOf(currentTimeMillis)});
                if (delete > 0) {
                    count -= delete;
                    String str = this.tag;
                    StringBuilder sb = new StringBuilder();
                    sb.append("del expire count = ");
                    sb.append(delete);
                    sb.append(", curCount = ");
                    sb.append(count);
                    LogUtil.d(str, sb.toString());
                } else {
                    // When the age delete removed nothing, its ids are dropped and queryEventIds
                    // becomes null.
                    queryEventIds = null;
                }
                // For example, a max count of 1000 with 1005 rows remaining gives a limit of (1005
                // - 1000) + 100 = 105, leaving 900 rows. With a max below 10 the added tenth
                // truncates to 0, so exactly max rows remain.
                if (count >= config.getSettings().getMaxCount()) {
                    // remove the oldest rows down to 90% of the limit
                    String str2 = "_id in (select _id from " + tableName + " order by _id limit " + (((count - config.getSettings().getMaxCount()) + ((int) (((double) config.getSettings().getMaxCount()) * 0.1d)))) + ")";
                    // The age-pass cursor must be closed here, because cursor is reassigned and
                    // finally closes only the last one.
                    IoUtil.closeQuietly(cursor);
                    cursor = db.query(tableName, new String[]{"event_id"}, str2, null, null, null, null);
                    String[] deletedIds = queryEventIds(cursor);
                    int delete2 = db.delete(tableName, str2, null);
                    if (delete2 > 0) {
                        queryEventIds = ListUtils.merge(queryEventIds, deletedIds);
                        count -= delete2;
                        String str3 = this.tag;
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("delCount = ");
                        sb2.append(delete2);
                        sb2.append(", curCount = ");
                        sb2.append(count);
                        LogUtil.d(str3, sb2.toString());
                    }
                }
                // The cached count is set to the computed value rather than counted again, while
                // the deleted count is read back from the database.
                this.countMap.put(moduleId, Integer.valueOf(count));
                this.deletedCountMap.put(moduleId, queryDeletedCount(db, moduleId));
            }
            // Called after the lock is released. It receives null when the age pass removed
            // nothing and the cap pass removed nothing or did not run.
            ExpireDataManager.getInstance().onEventsDeleted(queryEventIds, fileEntity.getModuleId());
        } catch (Exception e2) {
            LogUtil.e(this.tag, "maybeDeleteExpireData error " + e2.getMessage());
        } finally {
            IoUtil.closeQuietly(cursor);
        }
    }

    /**
     * Only file_retry is written, and rows are matched by file_id, which FileEventDbHelper
     * declares UNIQUE, so at most one row changes.
     */
    public static int updateRetryCount(@NonNull SQLiteDatabase db, @NonNull String str, @NonNull FileEntity fileEntity) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("file_retry", Integer.valueOf(fileEntity.getRetryCount()));
        return db.update(str, contentValues, "file_id = ? ", new String[]{fileEntity.getFileId()});
    }

    @Override
    public final void onLimitChanged(int i) {
    }

    @Override
    public final int insert(@NonNull SQLiteDatabase db, @NonNull String str, @NonNull FileRecord fileRecord) {
        return insertRecord(db, str, (FileEntity) fileRecord);
    }

    @Override
    public final void onInserted(@NonNull SQLiteDatabase db, @NonNull FileRecord fileRecord, int i) {
        FileEntity fileEntity = (FileEntity) fileRecord;
        // A failed insert is reported to PCConnUtil and ExpireDataManager, and neither trimming
        // nor an upload follows.
        if (i <= 0) {
            LogUtil.e(this.tag, "insert file error!!!");
            PCConnUtil.eventReport(fileEntity.getRid(), 4, "insert error");
            ExpireDataManager.getInstance().reportError(3, fileEntity.getModuleId(), fileEntity.getEventId());
        } else {
            PCConnUtil.eventReport(fileEntity.getRid(), 1, null);
            // If the network is not Wi-Fi, the config switch is off, or the upload state is
            // paused, not ready or not allowed, the new row only leads to a possible trim.
            if (!NetworkUtils.isWifi() || !ConfigSwitch.isEnabled() || UploadState.getInstance().isPaused() || !UploadState.getInstance().isReady() || !UploadState.getInstance().isUploadAllowed()) {
                maybeDeleteExpireData(db, fileEntity);
            } else {
                ModuleConfig config = ModuleConfigManager.getInstance().getModuleConfig(fileEntity.getModuleId());
                if (config != null) {
                    ModuleConfig.EventConfig eventConfig = config.getEventConfig(fileEntity.getEventId());
                    // A missing event config or a positive upload delay means the row is not sent
                    // at once, so a trim is tried instead.
                    if (eventConfig == null) {
                        maybeDeleteExpireData(db, fileEntity);
                    } else if (eventConfig.getUploadDelay() > 0) {
                        maybeDeleteExpireData(db, fileEntity);
                    } else {
                        String moduleId = fileEntity.getModuleId();
                        ModuleConfig moduleConfig = ModuleConfigManager.getInstance().getModuleConfig(moduleId);
                        if (moduleConfig == null) {
                            LogUtil.e(this.tag, "may upload file data error, config is null");
                        } else if (getCount(moduleId) - getDeletedCount(moduleId) >= moduleConfig.getSettings().getUploadBatchSize()) {
                            LogUtil.d(this.tag, "trigger upload data");
                            UploadManager.getInstance().requestUpload(moduleId, false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onBatchInserted(@NonNull SQLiteDatabase db, String str, int i, List list) {
        // An empty list is reported as a failure even when the count is positive.
        if (i <= 0 || ListUtils.isEmpty(list)) {
            reportEvents(list, 4, "insert error");
        } else {
            reportEvents(list, 1, null);
        }
    }

    @Override
    public final void onCountUpdated(@NonNull String str, int i) {
    }

    @Override
    public final void onModuleRemoved(String str) {
    }

    @Override
    public final void onModuleCleared(@NonNull String str) {
    }

    @Override
    public final void triggerUpload(String str, boolean z) {
        UploadManager.getInstance().requestUpload(str, z);
    }

    @Override
    public final List<FileEntity> queryRecords(@NonNull SQLiteDatabase db, @NonNull String tableName, @NonNull String moduleId) {
        ArrayList<FileEntity> list = null;
        Cursor cursor = null;
        try {
            ModuleConfig config = ModuleConfigManager.getInstance().getModuleConfig(moduleId);
            // Selects rows with deleted = 0 whose age, the absolute gap between now and
            // start_time, is at least their delay_time, newest first. The limit is the upload
            // batch size but never below 100: a batch size of 50 gives 100 and 300 gives 300,
            // while a missing config gives 100.
            cursor = db.query(
                    tableName, null,
                    "deleted =? and abs ( ? - start_time ) >= delay_time",
                    new String[]{String.valueOf(0), String.valueOf(System.currentTimeMillis())},
                    null, null, "start_time desc", String.valueOf((config == null || 100 > config.getSettings().getUploadBatchSize()) ? 100 : config.getSettings().getUploadBatchSize())
            );
            // When no rows match, null is returned rather than an empty list, and query exceptions
            // reach the caller.
            if (cursor != null && cursor.moveToFirst()) {
                LogUtil.d(this.tag, "query FileDbEntity, cursor.count = " + cursor.getCount());
                list = new ArrayList<>();
                do {
                    String string = cursor.getString(cursor.getColumnIndex("event_id"));
                    int i = cursor.getInt(cursor.getColumnIndex("_id"));
                    long j = cursor.getLong(cursor.getColumnIndex("start_time"));
                    int i2 = cursor.getInt(cursor.getColumnIndex("file_retry"));
                    String string2 = cursor.getString(cursor.getColumnIndex("file_id"));
                    String string3 = cursor.getString(cursor.getColumnIndex("url"));
                    int i3 = cursor.getInt(cursor.getColumnIndex("delay_time"));
                    String string4 = cursor.getString(cursor.getColumnIndex("params"));
                    FileEntity fileEntity = new FileEntity();
                    fileEntity.setRid(cursor.getString(cursor.getColumnIndex("rid")));
                    fileEntity.setId(i);
                    fileEntity.setModuleId(moduleId);
                    fileEntity.setEventId(string);
                    fileEntity.setEventTime(j);
                    fileEntity.setRetryCount(i2);
                    fileEntity.setFileId(string2);
                    fileEntity.setUrl(string3);
                    fileEntity.setDelayTime(i3);
                    fileEntity.setParams(JsonParams.fromJson(string4));
                    list.add(fileEntity);
                } while (cursor.moveToNext());
            }
        } finally {
            IoUtil.closeQuietly(cursor);
        }
        return list;
    }

    @Override
    public final int update(@NonNull SQLiteDatabase db, @NonNull String str, @NonNull FileRecord fileRecord) {
        return updateRetryCount(db, str, (FileEntity) fileRecord);
    }

    @Override
    public final BaseDbHelper createDbHelper() {
        return new FileEventDbHelper();
    }
}
