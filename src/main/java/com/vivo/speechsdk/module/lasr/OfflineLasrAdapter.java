/*
 * Runs long-audio transcription offline by replaying a local pcm or wav file through a recorder
 * into an ASR engine service and collecting the engine's results as a task. Callers go init, then
 * uploadAudioFile, which validates the file and sets the running flag, then createTaskWithAudioId,
 * which starts the recorder only while that flag is set. Progress and results are then polled
 * through queryTaskProcess and queryTaskResult. Engine results arrive on asrListener and are
 * appended to a shared TaskInfo, shifted by its duration, so a task reloaded from the disk cache
 * continues where its last result ended. destroy stops everything and persists that TaskInfo under
 * the taskId.
 */
package com.vivo.speechsdk.module.lasr;

import android.os.Bundle;
import android.text.TextUtils;

import com.jakewharton.disklrucache.DiskLruCache;
import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.common.utils.SessionUtils;
import com.vivo.speechsdk.module.api.asr.ASRServiceListener;
import com.vivo.speechsdk.module.api.asr.IASRService;
import com.vivo.speechsdk.module.api.asr.ResultInfo;
import com.vivo.speechsdk.module.api.lasr.ILASRService;
import com.vivo.speechsdk.module.api.lasr.bean.LasrResultEntity;
import com.vivo.speechsdk.module.api.lasr.bean.LasrSqlEntity;
import com.vivo.speechsdk.module.api.lasr.listener.LASRServiceListener;
import com.vivo.speechsdk.module.api.record.IRecord;
import com.vivo.speechsdk.module.api.record.RecordListener;
import com.vivo.speechsdk.module.api.security.ISignTool;

import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class OfflineLasrAdapter implements ILASRService {

    private static final String TAG = "OfflineLasr";
    /**
     * taskId缓存key
     */
    private static final String TASK_ID_KEY = "key_lasr_taskid";
    /**
     * 结果缓存目录名
     */
    private static final String CACHE_DIR_NAME = "_lasr_result_cache";
    /**
     * 磁盘缓存大小
     */
    private static final int MAX_CACHE_BYTES = 3 * 1024 * 1024;
    /**
     * 引擎断点时长
     */
    private static final int ENGINE_VAD_TIME = 60 * 60 * 10000;

    /**
     * 默认录音间隔 1s
     */
    private static final int DEFAULT_RECORD_INTERVAL = 1000;
    /**
     * 小buffer 1s
     */
    private static final int SHORT_RECORD_INTERVAL = 1000;
    /**
     * 短音频的buffer size
     */
    private static final int SHORT_BUFFER_SIZE = 1000 * 16 * 2;
    /**
     * 至少1s的buffer
     */
    private static final int MIN_RECORD_INTERVAL = 1000;
    /**
     * 每次录音交给assr的buffer size,默认 3s
     */
    private static final int DEFAULT_BUFFER_SIZE = 1000 * 16 * 2 * 3;

    /**
     * Actions 104, 105 and 101 change these, and action 107 and createTaskWithAudioId reapply
     * them. At 16 kHz 16-bit mono, 32 bytes hold one millisecond, so the default 96000 bytes is 3
     * s of audio.
     */
    private int recordInterval = DEFAULT_RECORD_INTERVAL;
    private int bufferSize = DEFAULT_BUFFER_SIZE;
    /**
     * 录音文件的大小
     */
    private long audioSize = 0;


    private IRecord recorder;
    private IASRService asrService;
    /**
     * 服务参数
     */
    private Bundle params;
    /**
     * 回调
     */
    private LASRServiceListener listener;
    /**
     * 录音文件路径
     */
    private String audioPath;
    /**
     * 依据录音文件生成的taskId
     */
    private String taskId;
    /**
     * 任务信息管理
     */
    private TaskInfo taskInfo;
    /**
     * 任务运行状态
     */
    private final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * 签名工具
     */
    private ISignTool signTool;
    /**
     * 磁盘缓存的taskInfo
     */
    private DiskLruCache diskCache;

    /**
     * running is cleared first so that asrListener ignores late engine results. The TaskInfo is
     * serialized before the cache is closed and before reset() empties it; writing after either
     * step would store nothing or an empty list.
     */
    @Override
    public void destroy() {
        running.set(false);
        if (recorder != null) {
            recorder.stop();
        }
        if (asrService != null) {
            asrService.destroy();
        }
        if (!TextUtils.isEmpty(taskId)) {
            // 数据缓存到磁盘
            writeCache(taskId);
        }
        if (diskCache != null) {
            try{
                diskCache.close();
            } catch (Exception e) {
            }
        }
        if (taskInfo != null) {
            taskInfo.reset();
        }
    }

    /**
     * The recorder is adjusted only if createTaskWithAudioId has already made one. Every action,
     * known or not, is then forwarded to the ASR service. Action 106 passes interval -1 but leaves
     * the stored interval alone, so that 107 can restore it.
     */
    @Override
    public void action(int action, Bundle params) {
        LogUtil.i(TAG, "action = " + action + " " + (params == null ? "null" : params.toString()));
        switch (action) {
            case 104:
                if (recorder != null) {
                    recordInterval = SHORT_RECORD_INTERVAL;
                    bufferSize = SHORT_BUFFER_SIZE;
                    recorder.setRecordInterval(recordInterval);
                    recorder.setRecordBufferSize(bufferSize);
                }
                break;
            case 105:
                if (recorder != null) {
                    recordInterval = DEFAULT_RECORD_INTERVAL;
                    bufferSize = DEFAULT_BUFFER_SIZE;
                    recorder.setRecordInterval(DEFAULT_RECORD_INTERVAL);
                    recorder.setRecordBufferSize(DEFAULT_BUFFER_SIZE);
                }
                break;
            case 106:
                // 不设置录音间隔
                if (recorder != null) {
                    recorder.setRecordInterval(-1);
                    recorder.setRecordBufferSize(bufferSize);
                }
                break;
            case 107:
                if (recorder != null) {
                    recorder.setRecordInterval(recordInterval);
                    recorder.setRecordBufferSize(bufferSize);
                }
                break;
            case 101:
                if (recorder != null) {
                    // Bundle.getInt returns 0 for a missing key, so both keys must be present for
                    // action 101 to apply meaningful values.
                    recordInterval = params.getInt("key_record_interval");
                    bufferSize = params.getInt("key_record_buffer_size");
                    recorder.setRecordInterval(recordInterval);
                    recorder.setRecordBufferSize(bufferSize);
                }
                break;
            default:
                break;
        }
        if (asrService != null) {
            asrService.action(action, params);
        }
    }

    /**
     * Edits the caller's Bundle in place and uses it for every later engine call. The ASR module
     * is looked up by key_engine_mode: 6 selects the IPC one and gets the extra vad time, anything
     * else selects the offline one. onInitSuccess is reported even if the engine lookup returned
     * null or the cache failed to open.
     */
    @Override
    public ILASRService init(Bundle params, LASRServiceListener listener) {
        this.params = params;
        this.params.putInt("key_request_mode", 0);
        this.params.putString("key_request_id", String.valueOf(SessionUtils.generateReqId()));
        // 关闭VAD
        this.params.putBoolean("key_vad_enable", false);
        this.params.putInt("key_domain", 2);
        // 打开标点符号
        this.params.putInt("key_punctuation", 1);
        this.listener = listener;

        // 引擎模式 6 使用 IPC 服务，需要设置引擎 vad 时长
        if (params.getInt("key_engine_mode") == 6) {
            this.params.putInt("engine_vad_time", ENGINE_VAD_TIME);
            asrService = (IASRService) ModuleManager.getInstance().getService("ASRIpc", params, ModuleManager.getInstance().workLooper());
        } else {
            asrService = (IASRService) ModuleManager.getInstance().getService("ASROffline", params, ModuleManager.getInstance().workLooper());
        }
        if (asrService != null) asrService.init(this.params, asrListener);

        File cacheRoot = ModuleManager.getInstance().getSpeechContext().getContext().getExternalCacheDir();
        try {
            // If opening fails, diskCache stays null, and writeCache, loadTaskInfo and removeCache
            // all become no-ops.
            diskCache = DiskLruCache.open(new File(cacheRoot, CACHE_DIR_NAME), 1, 1, MAX_CACHE_BYTES);
        } catch (Exception e) {
            LogUtil.w(TAG, "disk lru cache open field !!!", e);
        }
        signTool = (ISignTool) ModuleManager.getInstance().getService("Security", null);
        if (listener != null) {
            listener.onInitSuccess();
        }
        return this;
    }

    @Override
    public boolean isUploadFile() {
        return false;
    }

    @Override
    public LasrSqlEntity uploadResume() {
        // 离线暂不需要实现
        return null;
    }

    /**
     * Requires init first, since params is read here. Checks run in a fixed order and each failure
     * reports its own code with no upload id: empty path 60001, stream type other than pcm or wav
     * 60004, missing, non-regular or empty file 60002, over 500 MiB 60003, a task already running
     * 60005. On success the upload id is the signTool hash of the path.
     */
    @Override
    public void uploadAudioFile(String originFile) {
        if (TextUtils.isEmpty(originFile)) {
            if (listener != null) {
                listener.onUploadFileResult(null, originFile, null, null, 60001, null);
            }
            return;
        }
        // 该录音文件不是pcm或wav
        String type = params.getString("key_audio_stream_type", "pcm");
        if (!"pcm".equals(type) && !"wav".equals(type)) {
            if (listener != null) {
                listener.onUploadFileResult(null, originFile, null, null, 60004, null);
            }
            return;
        }

        // 文件不存在 或 不是文件 或 为空
        File file = new File(originFile);
        // This is set before the later checks, so queryTaskProcess uses the size of the last file
        // passed in, even if that file was then rejected.
        audioSize = file.length();
        if (!file.exists() || !file.isFile() || audioSize == 0) {
            if (listener != null) {
                listener.onUploadFileResult(null, originFile, null, null, 60002, null);
            }
            return;
        }

        // 大音频
        if (file.length() > 500 * 1024 * 1024) {
            if (listener != null) {
                listener.onUploadFileResult(null, originFile, null, null, 60003, null);
            }
            return;
        }

        if (running.get()) {
            if (listener != null) {
                listener.onUploadFileResult(null, originFile, null, null, 60005, null);
            }
            return;
        }
        // Only one file is handled at a time. running stays true until the engine reports code 9
        // or a last result, the engine reports an error, or destroy is called.
        running.set(true);
        audioPath = originFile;
        if (listener != null) {
            String uploadId = signTool.hash(audioPath);
            listener.onUploadFileResult(null, originFile, uploadId, null, 0, null);
        }
    }

    @Override
    public void createTaskWithAudioId(String audioId, String timeOffset) {
        // Does nothing unless uploadAudioFile succeeded. taskId is the hash of audioId, so the
        // same id reloads the same cached TaskInfo. Its duration is set to the last cached end
        // time, so new engine times are shifted past it.
        if (running.get()) {
            // 根据计算的taskId恢复数据
            taskId = signTool.hash(audioId);
            taskInfo = loadTaskInfo(taskId);
            if(taskInfo.getLastEntity()!=null){
                taskInfo.setDuration(taskInfo.getLastEntity().getEd());
            }
            // 设置录音参数
            long startTime = getRecordPosition();
            Bundle params = new Bundle();
            params.putInt("key_audio_source_type", 1);
            params.putString("key_audio_source", audioPath);
            // pcm maps to 0 and wav, the only other type uploadAudioFile accepts, maps to 1.
            int sourceFileType = "pcm".equals(this.params.getString("key_audio_stream_type", "pcm")) ? 0 : 1;
            params.putInt("key_source_file_type", sourceFileType);
            params.putInt("key_sample_rate", 16000);
            params.putInt("key_channel_config", 16);
            params.putLong("key_file_record_position", startTime);

            // 创建录音
            recorder = (IRecord) ModuleManager.getInstance().getService("Record", params);
            // The recorder's callbacks drive the engine. Start sends action 1000 and starts the
            // engine with the init params, each chunk read is fed straight in, and stop ends the
            // engine session.
            recorder.init();
            recorder.setRecordInterval(recordInterval);
            recorder.setRecordBufferSize(bufferSize);
            recorder.start(new RecordListener() {
                @Override
                public void onError(int i, String s) {
                    if (listener != null) {
                        listener.onTaskCreate(null, taskId, null, 60006, null);
                    }
                }

                @Override
                public void onEvent(int i, Bundle bundle) {

                }

                @Override
                public void onRecord(byte[] bytes, int i) {
                    asrService.feedAudioData(bytes, i);
                }

                @Override
                public void onRecordStart() {
                    asrService.action(1000, OfflineLasrAdapter.this.params);
                    asrService.start(OfflineLasrAdapter.this.params);
                }

                @Override
                public void onRecordStop() {
                    asrService.stop();
                }
            });

            // Success is reported as soon as start returns, before any result exists.
            if (listener != null) {
                listener.onTaskCreate(null, taskId, null, 0, null);
            }
        }
    }

    @Override
    public void cancelUploadFile() {
    }

    @Override
    public void queryTaskProcess(String uploadId, String taskId) {
        // Progress is 100 once the engine has reported code 9. Otherwise it is the last result's
        // end as a percentage of the file length in ms. Example: a 3200000-byte file is 100000 ms,
        // so a last end of 25000 gives 25. The arguments are ignored in favour of the current
        // task.
        if (this.listener != null && taskInfo != null) {
            int vtProgress = 0;
            if (taskInfo.getCode() == 9) {
                vtProgress = 100;
            }else {
                LasrResultEntity resultEntity = taskInfo.getLastEntity();
                if (resultEntity != null) {
                    vtProgress = (int) (100.0 * resultEntity.getEd() / bytesToMs(audioSize));
                }
            }
            listener.onTaskProcess(null, this.taskId, null, vtProgress, 0, null);
        }
    }

    @Override
    public void queryTaskResult(String uploadId, String taskId) {
        if (this.listener != null && taskInfo != null) {
            // The full entity list is reported only after code 9; earlier calls report nothing.
            // The disk entry removed is the one keyed by the uploadId argument.
            if (taskInfo.getCode() == 9) {
                listener.onTaskResult(null, taskInfo.getEntities(), 0, null);

                // 从缓存中删除判断结束的任务
                if (!TextUtils.isEmpty(uploadId)) {
                    removeCache(uploadId);
                }
            }
        }
    }
    /**
     * asr 识别结果回调，累积任务结果
     */
    private final ASRServiceListener asrListener = new ASRServiceListener() {
        @Override
        public void onResult(ResultInfo resultInfo) {
            if (running.get()) {
                if (resultInfo.mCode == 9 || resultInfo.mCode == 0) {
                    ResultInfo resultInfoCopy = new ResultInfo();
                    resultInfoCopy.mCode = resultInfo.mCode;
                    resultInfoCopy.mFrom = resultInfo.mFrom;
                    resultInfoCopy.mResultJson = resultInfo.mResultJson;
                    resultInfoCopy.mIsLast = resultInfo.mIsLast;
                    resultInfoCopy.mResType = resultInfo.mResType;
                    resultInfoCopy.mVadCode = resultInfo.mVadCode;
                    LasrResultEntity resultEntity = parseResult(resultInfoCopy);
                    // 保存数据
                    if (resultEntity != null) {
                        // 记录本次结束的时长
                        long duration = resultEntity.getEd();
                        resultEntity.setBg(resultEntity.getBg() + taskInfo.getDuration());
                        resultEntity.setEd(duration + taskInfo.getDuration());
                        taskInfo.getEntities().add(resultEntity);
                    }
                    taskInfo.setCode(resultInfo.mCode);
                    if (resultInfo.mCode == 9) {
                        // 识别结束，停止任务
                        running.set(false);
                    } else if (resultInfo.mIsLast) {
                        // 最后一段结果，停止任务
                        running.set(false);
                    }
                }
            }
        }

        @Override
        public void onError(int i, String s) {
            // Any engine error, not only one during init, is reported through onInitFailed and
            // ends the task.
            if (OfflineLasrAdapter.this.listener != null) {
                OfflineLasrAdapter.this.listener.onInitFailed(i, s);
            }
            running.set(false);
        }

        @Override
        public void onEvent(int i, Bundle bundle) {

        }
    };

    /**
     * 计算恢复录音的起始位置
     *
     * @return 录音文件的起始位置（字节）
     */
    private long getRecordPosition() {
        // With no cached result, reading starts at the beginning of the file. The end time is
        // already shifted to the whole file, so multiplying by 32 bytes per ms gives an absolute
        // byte offset.
        LasrResultEntity resultEntity = taskInfo.getLastEntity();
        if (resultEntity != null) {
            return resultEntity.getEd() * 32;
        }
        return 0;
    }

    /**
     * Missing fields default to an empty string or 0. Malformed JSON or a missing data object
     * yields null, so that result adds no entity.
     */
    private LasrResultEntity parseResult(ResultInfo resultInfo) {
        if (resultInfo.mCode == 9 || resultInfo.mCode == 0) {
            try {
                JSONObject result = new JSONObject(resultInfo.mResultJson);
                JSONObject data = result.optJSONObject("data");
                if (data != null) {
                    String onebest = data.optString("onebest");
                    int bg = data.optInt("bg");
                    int ed = data.optInt("end");
                    int speaker = data.optInt("speaker");
                    return new LasrResultEntity(onebest, bg, ed, speaker);
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * 删除缓存
     *
     * @param key 缓存id
     */
    private void removeCache(String key) {
        if (diskCache != null) {
            try {
                diskCache.remove(key);
            } catch (Exception e) {
                LogUtil.w(TAG, "disk lru cache remove field !!!", e);
            }
        }
    }

    /**
     * 写缓存
     *
     * @param key 缓存id
     */
    private void writeCache(String key) {
        // The object stream is flushed and closed before commit; the entry is written under index 0,
        // matching the read in loadTaskInfo.
        if (diskCache != null && taskInfo != null) {
            try {
                DiskLruCache.Editor editor = diskCache.edit(key);
                OutputStream os = editor.newOutputStream(0);
                ObjectOutputStream oos = new ObjectOutputStream(os);
                oos.writeObject(taskInfo);
                oos.flush();
                oos.close();
                editor.commit();
            } catch (Exception e) {
                LogUtil.w(TAG, "disk lru cache write field !!!", e);
            }
        }
    }

    /**
     * 读缓存
     *
     * @param key 缓存id
     * @return 缓存的taskInfo
     */
    private TaskInfo loadTaskInfo(String key) {
        // Starts from an empty TaskInfo and replaces it with the deserialized one when the key has
        // an entry. On any read or class error the empty one is returned, so the task restarts
        // from byte 0.
        TaskInfo taskInfo = new TaskInfo();
        if (diskCache != null && !TextUtils.isEmpty(key)) {
            try {
                DiskLruCache.Snapshot snapshot = diskCache.get(key);
                if (snapshot != null) {
                    InputStream is = snapshot.getInputStream(0);
                    ObjectInputStream ois = new ObjectInputStream(is);
                    taskInfo = (TaskInfo) ois.readObject();
                }
            } catch (Exception e) {
                LogUtil.w(TAG, "disk lru cache read field !!!", e);
            }
        }
        return taskInfo;
    }

    /**
     * 管理单次任务有关的更新
     */
    public static class TaskInfo implements Serializable {

        /**
         * 任务状态码
         */
        int mCode;
        /**
         * 结果列表
         */
        List<LasrResultEntity> mEntities;
        /**
         * 当前有效录音结束的时长
         */
        long mDuration;

        /**
         * Java serialization restores fields without calling this constructor, so a cached
         * TaskInfo keeps its stored list, duration and code.
         */
        private TaskInfo() {
            mEntities = new ArrayList<>();
            mDuration = 0;
        }

        public void setEntities(List<LasrResultEntity> results) {
            this.mEntities = results;
        }

        public int getCode() {
            return mCode;
        }

        public long getDuration() {
            return mDuration;
        }

        public List<LasrResultEntity> getEntities() {
            return mEntities;
        }

        /**
         * Entities are appended in arrival order, so the last one holds the latest end time, which
         * is used for resuming and for progress.
         */
        public LasrResultEntity getLastEntity() {
            if (mEntities != null && mEntities.size() > 0) {
                return mEntities.get(mEntities.size() - 1);
            }
            return null;
        }

        public void setDuration(long duration) {
            this.mDuration = duration;
        }

        public void setCode(int code) {
            this.mCode = code;
        }

        /**
         * Clears the list in place. This is safe for the cache because destroy serializes the
         * TaskInfo before calling this.
         */
        public void reset() {
            mEntities.clear();
            mDuration = 0;
            mCode = 0;
        }
    }

    private static volatile OfflineLasrAdapter instance;

    private OfflineLasrAdapter() {
    }

    /**
     * Double-checked locking on the volatile field yields one adapter per class loader, so task
     * state such as running carries over between init calls.
     */
    public static OfflineLasrAdapter getInstance() {
        if (instance == null) {
            synchronized (OfflineLasrAdapter.class) {
                if (instance == null) {
                    instance = new OfflineLasrAdapter();
                }
            }
        }
        return instance;
    }


    /**
     * 字节转毫秒
     *
     * @param bytes 字节
     * @return 多少毫秒
     */
    private static int bytesToMs(long bytes) {
        // 32 bytes per ms follows from 16-bit mono at the 16000 Hz given to the recorder. Integer
        // division drops any trailing partial millisecond.
        return (int) (bytes / 32);
    }
}
