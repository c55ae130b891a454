package offline;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared state for offline resources. toString and setTtsVersion lock on this object, but the
 * other writers in this file do not.
 */
public final class OfflineConfig {

    /**
     * ASR离线资源版本
     * -1为未初始化状态。
     */
    public int asrVersion;

    /**
     * TTS离线资源版本列表
     */
    public HashMap<String, Integer> ttsVersions;


    /**
     * Set to true when OfflineManager constructs the config.
     */
    public boolean asrIsSupported;

    /**
     * 待查询算法信息的模块名
     */
    public HashSet<String> supportedTtsNames;

    /**
     * 下载大小
     */
    public int downloadSize;

    /**
     * 保存TTS模块下载状态
     */
    public HashMap<String, Integer> ttsDownloadStates;

    /**
     * Reset to 0 by OfflineManager.cancelRequests.
     */
    public int pendingCheckCount;

    /**
     * Download progress when a download was paused.
     */
    public int pauseProgress;

    /**
     * Resources ("asr" for every asr package) whose download has not finished yet.
     */
    public HashSet<String> pendingDownloads = new HashSet<>();

    /**
     * Download state of the offline resources: 0 none started or all finished, 101 downloading
     * (set when the downloads start), 106 failed. The offline dialogs are built for it.
     */
    public int state;

    /**
     * 离线资源是否支持的状态（原子操作）
     */
    public AtomicInteger offlineSupportedStatus;

    public synchronized String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OfflineConfig{asrVer=").append(this.asrVersion)
                .append(", asrIsSupported=").append(this.asrIsSupported)
                .append(", ttsVers=").append(this.ttsVersions)
                .append(", offlineSupportedStatus=").append(this.offlineSupportedStatus).append("}");
        return sb.toString();
    }
}
