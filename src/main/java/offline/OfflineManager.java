/*
 * Keeps one shared offline state for the process. It pairs an OfflineConfig of versions, module
 * names and download data with an MLUpdateManager that talks to the AI service. getInstance builds
 * the instance lazily from the application context. The check callback and the setters here write
 * the config, and cancelRequests pauses whatever downloads the manager is tracking.
 * isOfflineSupported is separate and reads only the AI service's package metadata.
 */
package offline;

import app.util.LogUtil2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.HandlerThread;

import asr.AsrLog;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.offline.ais.MLUpdateManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import vivo.util.VLog;

/**
 * A process-wide singleton that owns the offline config and an MLUpdateManager running on its own
 * "offline_th" thread.
 */
public final class OfflineManager {

    /** 存储AIS返回的离线资源信息 */
    public final OfflineConfig config;

    /**
     * Volatile so that the double-checked locking in getInstance cannot hand another thread a
     * partly constructed manager.
     */
    public static volatile OfflineManager instance;

    /** AIS接口 */
    public final MLUpdateManager aiService;

    /**
     * Sets every config and manager field explicitly. offlineSupportedStatus starts at -1, which
     * differs from the 0 and 1 that OfflineCheckCallback writes.
     */
    public OfflineManager(Context context) {
        OfflineConfig offlineConfig = new OfflineConfig();
        offlineConfig.asrVersion = -1;
        offlineConfig.asrIsSupported = true;
        offlineConfig.supportedTtsNames = new HashSet<String>();
        offlineConfig.downloadSize = 0;
        offlineConfig.ttsDownloadStates = new HashMap<>();
        offlineConfig.pendingCheckCount = 0;
        offlineConfig.offlineSupportedStatus = new AtomicInteger(-1);
        offlineConfig.ttsVersions = new HashMap<>();
        this.config = offlineConfig;
        HandlerThread thread = new HandlerThread("offline_th");
        // The thread must be started before getLooper, which waits for the looper and would return
        // null on an unstarted thread.
        thread.start();
        MLUpdateManager aisManager = new MLUpdateManager(thread.getLooper());
        aisManager.bound = false;
        aisManager.requesting = false;
        aisManager.startTime = 0L;
        aisManager.cancelled = false;
        aisManager.downloadingSet = new HashMap<>();
        aisManager.pendingSet = new HashSet<>();
        aisManager.retryCount = 0;
        aisManager.successCount = 0;
        aisManager.failureCount = 0;
        aisManager.queryCount = 0;
        aisManager.totalElapsed = 0L;
        aisManager.resultCallback = new MLUpdateManager.UpdateCallback(aisManager);
        aisManager.errorCallback = new MLUpdateManager.ErrorCallback(aisManager);
        aisManager.progressCallback = new MLUpdateManager.ProgressCallback(aisManager);
        aisManager.context = context;
        this.aiService = aisManager;
    }

    /**
     * 判断当前是否支持离线识别
     * AIS元数据中的ASR版本不小于2即支持。
     *
     * @return 是否支持
     */
    public static boolean isOfflineSupported() {
        boolean supported = false;
        try {
            // Any failure here, such as the package being absent or having no metadata bundle, is
            // caught below and leaves the result false.
            Bundle bundle = BaseApplication.appContext.getPackageManager().getApplicationInfo("com.vivo.aiservice", PackageManager.GET_META_DATA).metaData;
            // A missing key reads as 0. For example, version 1 gives false, while version 2 or 3
            // gives true.
            int version = bundle.getInt("aiservice.asr.version", 0);
            LogUtil2.logInfo("OfflineHelper", "AIS meatData = " + version);
            if (version >= 2) {
                supported = true;
            }
        } catch (Exception e9) {
            VLog.e("ASR-".concat("OfflineHelper"), "error is ", e9);
        }
        AsrLog.logInfo("OfflineHelper", "getSupportOffline " + supported);
        return supported;
    }

    public static OfflineManager getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating a manager.
        if (instance == null) {
            synchronized (OfflineManager.class) {
                if (instance == null) {
                    instance = new OfflineManager(BaseApplication.appContext);
                }
            }
        }
        return instance;
    }

    public void cancelRequests() {
        MLUpdateManager aisManager = this.aiService;
        AsrLog.logInfo("VivoGalsaZaManager", "onCancel");
        // requesting is cleared first. Pausing runs only when the downloading map has entries and
        // the service is bound, but the count reset and aisManager.reset run either way.
        aisManager.requesting = false;
        HashMap<String, String> pendingMap = aisManager.downloadingSet;
        if (!(pendingMap == null || pendingMap.size() == 0) && aisManager.service != null) {
            Iterator<String> it = pendingMap.keySet().iterator();
            while (it.hasNext()) {
                String str = it.next();
                AsrLog.logInfo("VivoGalsaZaManager", "na = " + str);
                try {
                    MLUpdateManager.UpdateCallback resultCallback = aisManager.resultCallback;
                    // Every key starting with asr sends a pause for the shared name asr with the
                    // flag true, so keys asr_a and asr_b each pause asr. Any other key is paused
                    // under its own name with the flag false.
                    if (str.startsWith("asr")) {
                        aisManager.service.pauseDownload(aisManager.buildRequest("asr", true), resultCallback);
                    } else {
                        aisManager.service.pauseDownload(aisManager.buildRequest(str, false), resultCallback);
                    }
                } catch (Exception e9) {
                    // A failed pause is logged and the loop moves on to the next key.
                    AsrLog.logInfo("VivoGalsaZaManager", "onPause e= " + e9.toString());
                }
            }
        }
        this.config.pendingCheckCount = 0;
        aisManager.reset();
    }

    /**
     * 获取TTS模块的下载状态
     *
     * @param module TTS模块名
     * @return 下载状态，无记录时为0
     */
    public int getDownloadState(String module) {
        HashMap<String, Integer> hashMap = this.config.ttsDownloadStates;
        if (hashMap != null && hashMap.containsKey(module)) {
            return hashMap.get(module).intValue();
        }
        return 0;
    }

    /**
     * 设置ASR版本
     *
     * @param ver 版本
     * @param code Ret Code
     */
    public void setAsrVersion(int ver, int code) {
        AsrLog.logDebug("OfflineHelper", "setAsrVer: " + ver);
        this.config.asrVersion = ver;
        HashSet<String> set = this.config.supportedTtsNames;
        // Code 52010 adds asr to the names that OfflineCheckCallback queries, and any other code
        // removes it. For example, setAsrVersion(3, 52010) stores 3 and leaves asr in the set.
        if (code == 52010) {
            set.add("asr");
            return;
        }
        if (set.contains("asr")) {
            set.remove("asr");
        }
    }

    /**
     * 设置TTS版本
     *
     * @param ver 版本
     * @param tts 名称
     */
    public void setTtsVersion(int ver, String tts) {
        OfflineConfig config = this.config;
        // Holding the config lock keeps the version write and the name removal together for any
        // thread that also locks the config, such as its synchronized toString.
        synchronized (config) {
            config.ttsVersions.put(tts, ver);
            // Once a module has a version it leaves supportedTtsNames, so later algorithm queries
            // no longer list it.
            if (config.supportedTtsNames.contains(tts)) {
                config.supportedTtsNames.remove(tts);
            }
        }
    }
}
