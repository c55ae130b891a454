/*
 * Stores file-event rows in per-module tables of an encrypted SQLite database and decides, after
 * each insert, whether to start an upload or trim stored data. The base DAO calls insert, update
 * and the result callbacks. On a successful insert, onInsertResult either asks UploadManager to
 * upload once enough undeleted rows exist on Wi-Fi, or calls deleteExpireData to prune old and
 * overflow rows. Counting and deleting run under the shared lock, and the removed event ids go to
 * ExpireDataManager after the lock is released.
 */
package app.filedb;

import common.JsonParams;
import common.ListUtils;
import entity.FileEntity;
import expire.ExpireDataManager;
import upload.UploadManager;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.annotation.NonNull;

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
import com.vivo.vcodeimpl.db.sqlcipher.interf.SqlCipherDaoBase;
import com.vivo.vcodeimpl.db.sqlcipher.interf.TableHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public final class FileEventDao extends SqlCipherDaoBase implements FileDao<FileEntity> {

    /**
     * Maps the entity to one row with deleted set to 0. Params are stored as a JSON string, or as
     * an empty string when null or empty. SQLite returns the new row id, or -1 on failure, and it
     * is narrowed to int.
     */
    public static int insertFile(@NonNull SQLiteDatabase db, @NonNull String tableName,
                                 @NonNull FileEntity entity) {
        ContentValues values = new ContentValues();
        values.put("event_id", entity.getEventId());
        values.put("start_time", entity.getEventTime());
        values.put("file_id", entity.getFileId());
        values.put("file_retry", entity.getFileRetry());
        values.put("url", entity.getUrl());
        values.put("delay_time", entity.getDelayTime());
        values.put("rid", entity.getRid());
        Map<String, String> params = entity.getParams();
        if (params == null || params.isEmpty()) {
            values.put("params", "");
        } else {
            values.put("params", JsonParams.toJson(entity.getParams()).toString());
        }
        values.put("deleted", 0);
        return (int) db.insert(tableName, null, values);
    }

    /**
     * Collects the non-empty event_id of every remaining cursor row into an array sized to the row
     * count, so rows with empty ids leave null slots at the end. A null cursor gives null, and the
     * cursor is left open for the caller to close.
     */
    public static String[] getEventIds(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        String[] ids = new String[cursor.getCount()];
        int count = 0;

        while (cursor.moveToNext()) {
            if (cursor.getColumnCount() > 0) {
                String id = cursor.getString(cursor.getColumnIndex("event_id"));
                if (!TextUtils.isEmpty(id)) {
                    ids[count] = id;
                    count++;
                }
            }
        }
        return ids;
    }

    /**
     * Writes only the file_retry column of rows matching the entity's file_id and returns the
     * number of rows changed.
     */
    public static int updateFileRetry(@NonNull SQLiteDatabase db, @NonNull String tableName,
                                      @NonNull FileEntity entity) {
        ContentValues values = new ContentValues();
        values.put("file_retry", entity.getFileRetry());
        return db.update(tableName, values, "file_id = ? ",
                new String[]{entity.getFileId()});
    }

    /**
     * The cast means any FileRecord that is not a FileEntity throws ClassCastException.
     */
    @Override
    public int insert(@NonNull SQLiteDatabase db, @NonNull String tableName,
                      @NonNull FileRecord record) {
        return insertFile(db, tableName, (FileEntity) record);
    }

    @Override
    public List<FileEntity> queryFileList(@NonNull SQLiteDatabase db, @NonNull String tableName,
                                          @NonNull String moduleId) {
        List<FileEntity> fileList = null;

        Cursor cursor = null;
        try {
            ModuleConfig config = ModuleConfigManager.getInstance().getModuleConfig(moduleId);
            // Uses the module's batch size but never less than 100: a missing config or a batch
            // size of 50 gives 100, while 200 gives 200.
            int limit = config != null && 100 <= config.getCommonConfig()
                    .getBatchSize() ? config.getCommonConfig().getBatchSize() : 100;
            // Selects undeleted rows whose start_time lies at least delay_time from now, in either
            // direction because of abs, newest first and capped at limit rows.
            cursor = db.query(tableName, null,
                    "deleted =? and abs ( ? - start_time ) >= delay_time",
                    new String[]{String.valueOf(0), String.valueOf(System.currentTimeMillis())},
                    null, null, "start_time desc", String.valueOf(limit));
            // When no row matches, the method returns null rather than an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                LogUtil.d(TAG, "query FileDbEntity, cursor.count = " + cursor.getCount());
                fileList = new ArrayList<>();
                do {
                    FileEntity entity = new FileEntity();
                    entity.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    entity.setModuleId(moduleId);
                    entity.setRid(cursor.getString(cursor.getColumnIndex("rid")));
                    entity.setEventId(
                            cursor.getString(cursor.getColumnIndex("event_id")));
                    entity.setEventTime(cursor.getLong(cursor.getColumnIndex("start_time")));
                    entity.setFileRetry(cursor.getInt(cursor.getColumnIndex("file_retry")));
                    entity.setFileId(cursor.getString(cursor.getColumnIndex("file_id")));
                    entity.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                    entity.setDelayTime(
                            cursor.getInt(cursor.getColumnIndex("delay_time")));
                    entity.setParams(JsonParams.fromJson(
                            cursor.getString(cursor.getColumnIndex("params"))));
                    fileList.add(entity);
                } while (cursor.moveToNext());
            }
        } finally {
            // The cursor is closed even when reading a row throws.
            IoUtil.closeQuietly(cursor);
        }
        return fileList;
    }

    @Override
    public int update(@NonNull SQLiteDatabase db, @NonNull String tableName,
                      @NonNull FileRecord record) {
        return updateFileRetry(db, tableName, (FileEntity) record);
    }

    /**
     * A positive result reports the rid to PCConnUtil. Uploading is considered only on Wi-Fi with
     * the switch on and uploading enabled, allowed and not busy. A result of 0 or less is reported
     * to PCConnUtil and ExpireDataManager instead.
     */
    @Override
    public void onInsertResult(@NonNull SQLiteDatabase db, @NonNull FileRecord record,
                               int result) {
        FileEntity fileEntity = (FileEntity) record;
        if (result > 0) {
            PCConnUtil.eventReport(fileEntity.getRid(), 1, null);
            if (NetworkUtils.isWifi()
                    && ConfigSwitch.isEnabled()
                    && !UploadState.getInstance().isBusy()
                    && UploadState.getInstance().isUploadEnabled()
                    && UploadState.getInstance().isUploadAllowed()
            ) {
                ModuleConfig config = ModuleConfigManager.getInstance().getModuleConfig(fileEntity.getModuleId());
                // A missing module config ends the call here, without pruning.
                if (config == null) {
                    return;
                }
                ModuleConfig.EventConfig eventConfig = config.getEventConfig(
                        fileEntity.getEventId());
                if (eventConfig == null) {
                    // 未配置事件
                    this.deleteExpireData(db, fileEntity);
                } else if (eventConfig.getUploadDelay() > 0) {
                    // Events with an upload delay never trigger an immediate upload here, so only
                    // pruning runs.
                    this.deleteExpireData(db, fileEntity);
                } else {
                    // Uploads when undeleted rows reach the batch size. For example, 120 rows with
                    // 30 deleted and a batch size of 80 gives 90 >= 80, so an upload starts with
                    // onlyWifi false. This branch does not prune.
                    String moduleId = fileEntity.getModuleId();
                    ModuleConfig moduleConfig = ModuleConfigManager.getInstance().getModuleConfig(moduleId);
                    if (moduleConfig == null) {
                        LogUtil.e(TAG, "may upload file data error, config is null");
                    } else if (getDataCount(moduleId) - getDeletedCount(moduleId)
                            >= moduleConfig.getCommonConfig().getBatchSize()) {
                        // 只有Wifi状态下，才触发上传
                        LogUtil.d(TAG, "trigger upload data");
                        UploadManager.getInstance().upload(moduleId, false);
                    }
                }
            } else {
                // When any upload condition fails, rows keep accumulating, so pruning runs to hold
                // the table near maxCount.
                this.deleteExpireData(db, fileEntity);
            }
        } else {
            LogUtil.e(TAG, "insert file error!!!");
            PCConnUtil.eventReport(fileEntity.getRid(), 4, "insert error");
            ExpireDataManager.getInstance()
                    .reportError(3, fileEntity.getModuleId(),
                            fileEntity.getEventId());
        }
    }

    /**
     * Deletes expired rows and, when the module still holds too many rows, the oldest ones.
     */
    public void deleteExpireData(SQLiteDatabase db, FileEntity fileEntity) {
        // Pruning is skipped, with only an error log, when the module has no config.
        ModuleConfig config = ModuleConfigManager.getInstance().getModuleConfig(fileEntity.getModuleId());
        if (config == null) {
            LogUtil.e(TAG, "may delete file data error, config is null");
            return;
        }
        Cursor cursor = null;
        try {
            String[] deletedIds;
            // One lock guards the count, both deletes and the count updates, so the stored counts
            // match what was deleted.
            synchronized (this.lock) {
                int count = getDataCount(fileEntity.getModuleId());
                // Nothing is pruned, expired or not, until the module's row count reaches
                // maxCount.
                if (count < config.getCommonConfig().getMaxCount()) {
                    return;
                }
                String moduleId = fileEntity.getModuleId();
                String tableName = ((FileDBHelper) tableHelper).getTableName(moduleId);
                // 15 days
                long expireTime = System.currentTimeMillis() - 1296000000L;
                // Ids are read with the same condition before the delete, so they can still be
                // reported once the rows are gone.
                cursor = db.query(tableName, new String[]{"event_id"}, "start_time <= ?",
                        new String[]{String.valueOf(expireTime)}, null, null, null);
                String[] expiredIds = getEventIds(cursor);
                int deleteCount = db.delete(tableName, "start_time <= ?",
                        new String[]{String.valueOf(expireTime)});
                int curCount;
                // deletedIds stays null when no expired row was removed.
                if (deleteCount > 0) {
                    curCount = count - deleteCount;
                    LogUtil.d(TAG, "del expire count = " + deleteCount + ", curCount = " + curCount);
                    deletedIds = expiredIds;
                } else {
                    curCount = count;
                    deletedIds = null;
                }
                // With maxCount 1000 and 1050 rows left, the limit is 1050 - 1000 + 100 = 150. The
                // 150 rows with the lowest _id are removed, leaving 900.
                if (curCount >= config.getCommonConfig().getMaxCount()) {
                    // remove the overflow plus a tenth of the limit, oldest first
                    String where = "_id in (select _id from " + tableName + " order by _id limit "
                            + (curCount - config.getCommonConfig().getMaxCount()
                            + (int) (config.getCommonConfig().getMaxCount() * 0.1)) + ")";
                    // The expired-row cursor must be closed here because finally closes only the
                    // last cursor held in the variable.
                    IoUtil.closeQuietly(cursor);
                    cursor = db.query(tableName, new String[]{"event_id"}, where, null, null, null, null);
                    String[] overflowIds = getEventIds(cursor);
                    int overflowCount = db.delete(tableName, where, null);
                    if (overflowCount > 0) {
                        // Merges the ids of overflow rows with any expired ids so that both are
                        // reported together.
                        deletedIds = ListUtils.concat(deletedIds, overflowIds);
                        curCount = curCount - overflowCount;
                        LogUtil.d(TAG, "delCount = " + overflowCount + ", curCount = " + curCount);
                    }
                }
                // Stores the remaining row count and recounts this module's deleted rows from the
                // database.
                this.dataCounts.put(moduleId, curCount);
                this.deletedCounts.put(moduleId, queryDeletedCount(db, moduleId));
            }
            // Runs outside the lock, and deletedIds may be null. The early return at the count
            // check skips this call.
            ExpireDataManager.getInstance().onEventsDeleted(deletedIds, fileEntity.getModuleId());
        } catch (Exception e) {
            // Any failure is logged and swallowed, so the caller never sees it.
            LogUtil.e(TAG, "maybeDeleteExpireData error " + e.getMessage());
        } finally {
            IoUtil.closeQuietly(cursor);
        }
    }

    /**
     * Reports the whole list as a success only when the result is positive and the list is
     * non-empty, and as an insert error in every other case.
     */
    @Override
    public void onBatchInserted(@NonNull SQLiteDatabase db, String tableName, int result,
                                List recordList) {
        if (result > 0 && !ListUtils.isEmpty(recordList)) {
            this.reportResult(recordList, 1, null);
        } else {
            this.reportResult(recordList, 4, "insert error");
        }
    }

    /**
     * The lifecycle, count and version callbacks need no work from this DAO.
     */
    @Override
    public void onModuleCleared(String moduleId) {
        // no op
    }

    @Override
    public void onModuleDeleted(@NonNull String moduleId) {
        // no op
    }

    @Override
    public void onModuleCountChanged(@NonNull String moduleId, int deleteCount) {
        // no op
    }

    /**
     * Passes the module id and the Wi-Fi-only flag straight to UploadManager.
     */
    @Override
    public void triggerUpload(String moduleId, boolean onlyWifi) {
        UploadManager.getInstance().upload(moduleId, onlyWifi);
    }

    @Override
    public void onDbVersionChanged(int version) {
        // no op
    }

    /**
     * deleteExpireData casts the base tableHelper to FileDBHelper, the type created here.
     */
    @Override
    public TableHelper createTableHelper() {
        return new FileDBHelper();
    }

    /**
     * Holder idiom: the JVM creates the single shared INSTANCE when this class is first used,
     * without explicit locking.
     */
    public static final class InstanceHolder {

        public static final FileEventDao INSTANCE = new FileEventDao();
    }
}
