/*
 * Drives one file download's lifecycle around the transfer that BaseDownloadTask performs.
 * beforeDownload decides whether a transfer starts at all, and every outcome goes through
 * handleResult. handleResult reports success, cancellation or failure, or schedules a retry.
 * Network failures are first retried at once, then by registering a NetworkMonitor.
 * onWifiConnected and onMobileConnected resume the task through DownloadManager.continueDownload.
 * The atomic flags are shared with DownloadManager, and a resume happens only while retrying is
 * true.
 */
package com.vivo.upgradelibrary.common.upgrademode.download;

import android.content.Context;
import android.os.Environment;
import android.os.PowerManager;
import android.os.SystemClock;

import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridge;
import com.vivo.upgradelibrary.common.modulebridge.PatchHolder;
import com.vivo.upgradelibrary.common.report.UpgradeReporter;
import com.vivo.upgradelibrary.common.upgrademode.install.AppStoreBinder;
import com.vivo.upgradelibrary.common.utils.IntentUtils;
import com.vivo.upgradelibrary.common.utils.OsUtils;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadTask extends BaseDownloadTask {
    /**
     * Elapsed-realtime stamp taken in beforeDownload; on success, handleResult subtracts it to get
     * the request time.
     */
    public long startTime;
    /**
     * Counts immediate network retries; handleResult reruns the task while this is below 5.
     */
    public int retryCount;
    public PowerManager.WakeLock wakeLock;
    /**
     * Counts mobile-connection callbacks. Only the first three try to resume, and the fourth
     * reports a failure.
     */
    public int mobileRetryCount = 0;
    /**
     * Counts the Wi-Fi resumes used so far. Both onWifiConnected and the network-failure branch of
     * handleResult cap it at 30.
     */
    public final AtomicInteger wifiRetryCount = new AtomicInteger(0);
    /**
     * Set while a delayed retry is pending. continueDownload ignores the task unless this is true,
     * and the success report reads it.
     */
    public final AtomicBoolean retrying = new AtomicBoolean(false);
    /**
     * While true, continueDownload resumes only when called with force; onWifiConnected passes
     * force and onMobileConnected does not.
     */
    public final AtomicBoolean networkWaiting = new AtomicBoolean(false);
    /**
     * Cleared at the start of every handleResult; isPaused and onWifiConnected read it.
     */
    public final AtomicBoolean paused = new AtomicBoolean(false);

    /**
     * Returns true only when the transfer should go on. Each false return calls handleResult
     * first, with one exception: when no task is registered and no cancel was requested, it
     * returns false with no result. Example: with totalSize 1000 and an existing 1000-byte target
     * named app.apk, it reports code 0 and returns false, so nothing is downloaded. If the target
     * were named x.patch, the file is deleted and true is returned.
     */
    @Override // com.vivo.upgradelibrary.common.upgrademode.download.BaseDownloadTask
    public final boolean beforeDownload() {
        Logger.d("DownloadTask", "start download " + targetFile + " in thread " + android.os.Process.myTid());
        startTime = SystemClock.elapsedRealtime();
        if (updateInfo != null) {
            HashMap map = new HashMap();
            map.put("download_url", updateInfo.durl);
            map.put("downloadFileSize", String.valueOf(updateInfo.size));
            UpgradeReporter reporter = ModuleBridge.instance.getReporter();
            String.valueOf(updateInfo.vercode);
            String.valueOf(updateInfo.level);
            IntentUtils.getReportType(updateInfo);
            String.valueOf(updateInfo.originalLevel);
        }
        // The app-store binder is reset, then rebound only when the store is enabled and external
        // storage can be read and written.
        AppStoreBinder appStoreBinder = this.appStoreBinder;
        if (appStoreBinder != null) {
            appStoreBinder.setBinding(false);
            if (!IntentUtils.isAppStoreDisabled(ModuleBridge.instance.getContext())) {
                // Fallback path, used when the platform call throws.
                String path = "/storage/emulated/0";
                try {
                    path = Environment.getExternalStorageDirectory().getPath();
                } catch (Exception e) {
                    Logger.e("PathManager", "getExternalStorageDirectoryPath error!!!");
                }
                File file = new File(path);
                if (file.canRead() && file.canWrite()) {
                    this.appStoreBinder.tryBind();
                } else {
                    Logger.d("DownloadTask", "tryBindAppStore no ExternalStorage");
                }
            }
        }
        try {
            // Takes a partial wake lock (level 1) with a ten-minute timeout, so the CPU can keep
            // running while the download proceeds.
            PowerManager systemService = (PowerManager) ModuleBridge.instance.getContext().getSystemService("power");
            if (systemService != null) {
                wakeLock = systemService.newWakeLock(1, "icupgrade:download_tag");
                wakeLock.setReferenceCounted(true);
                wakeLock.acquire(600000L);
            } else {
                Logger.e("DownloadTask", "PowerManager is null");
            }
        } catch (Exception e) {
            Logger.e("DownloadTask", "get PowerManager error!");
        }
        // An explicit cancel wins even when tasks are registered. A cancel request stops the task
        // only once the manager holds no tasks.
        if (this.cancelled) {
            handleResult(new DownloadState(5, "cancel download"));
        } else if (this.cancelRequested && !DownloadManagerHolder.instance.hasTasks()) {
            Logger.d("BaseDownload", "someone called CancleDownload ,so stop");
            handleResult(new DownloadState(5, "cancel download,stop"));
        } else if (DownloadManagerHolder.instance.hasTasks()) {
            // Drops to background thread priority so the transfer yields to foreground work.
            android.os.Process.setThreadPriority(10);
            if (this.totalSize == 0) {
                handleResult(new DownloadState(4, "total download is 0"));
            } else if (this.tempFile != null && this.targetFile != null) {
                File target = this.targetFile;
                // A target that is already full length counts as done. A patch file is deleted
                // instead and fetched again.
                if (target.exists() && this.targetFile.length() == this.totalSize) {
                    if (!this.targetFile.getName().endsWith(".patch")) {
                        handleResult(new DownloadState(0, "0"));
                        return false;
                    }
                    PatchHolder.instance.deleteFile(this.targetFile.getAbsolutePath());
                    Logger.d("BaseDownload", "patch file is exits,delete and go on");
                }
                // true lets the download go on
                return true;
            } else {
                handleResult(new DownloadState(4, "unknown error"));
            }
        }
        return false;
    }

    /**
     * Every outcome ends here, keyed on the state code, and paused is cleared first in every case.
     * The network receiver stays registered only for code 2, so connectivity changes can still
     * trigger a retry.
     */
    public final void handleResult(DownloadState state) {
        this.paused.set(false);
        if (state.code != 2) {
            unregisterNetworkReceiver();
        }
        int code = state.code;
        // The success report sends "0" when the task was resumed from a retry and "1" otherwise.
        if (code == 0) {
            AppUpdateInfo info = this.updateInfo;
            if (info != null) {
                info.requestTime = SystemClock.elapsedRealtime() - this.startTime;
            }
            File target = this.targetFile;
            if (target != null) {
                String absolutePath = target.getAbsolutePath();
                // For a patch, the success callback gets the APK path that PatchHolder keeps for
                // this task, not the patch file's own path.
                if (absolutePath == null || !absolutePath.endsWith(".patch")) {
                    boolean retried = this.retrying.get();
                    ModuleBridge.instance.getReporter().reportUpgradeResult(this.taskId, this.updateInfo, true, "", "", retried ? "0" : "1");
                    this.handler.post(new SuccessRunnable(this, absolutePath));
                } else {
                    String apkPath = PatchHolder.instance.getApkPath(this.taskId);
                    boolean retried = this.retrying.get();
                    ModuleBridge.instance.getReporter().reportUpgradeResult(this.taskId, this.updateInfo, true, "", "", retried ? "0" : "1");
                    this.handler.post(new SuccessRunnable(this, apkPath));
                }
            }
            this.retrying.set(false);
        } else if (code == 2) {
            Logger.d("DownloadTask", "download network failed and retrytimes is " + this.retryCount);
            // Example of the retry path: failures with retryCount 0 to 4 rerun at once, which
            // raises the count to 5. On the sixth failure, with retries enabled, the task
            // registers the monitor, sets retrying and schedules RetryRunnable after 6000 ms. Once
            // 30 Wi-Fi resumes have been used, the task ends through fail instead.
            if (this.wifiRetryCount.get() >= 30) {
                this.retrying.set(false);
                fail(state);
            } else if (this.retryCount < 5) {
                this.retrying.set(false);
                this.retryCount++;
                // Reruns the task directly on the current thread rather than resubmitting it to
                // the executor.
                run();
            } else {
                boolean retryEnabled = this.retryEnabled;
                if (retryEnabled) {
                    if (retryEnabled) {
                        // The monitor is created once and reused by later retries.
                        if (this.networkMonitor == null) {
                            this.networkMonitor = new NetworkMonitor(this);
                        }
                        this.networkMonitor.register(ModuleBridge.instance.getContext());
                    }
                    // continueDownload acts on this task only while this flag is true.
                    this.retrying.set(true);
                    this.handler.postDelayed(new RetryRunnable(this, state), 6000L);
                } else {
                    fail(state);
                }
            }
        } else if (code != 5) {
            this.retrying.set(false);
            fail(state);
        } else {
            // The cancellation is reported as an unsuccessful result with its code and message,
            // then CancelRunnable runs on the handler.
            this.retrying.set(false);
            ModuleBridge.instance.getReporter().reportUpgradeResult(this.taskId, this.updateInfo, false, String.valueOf(state.code), state.msg, "");
            this.handler.post(new CancelRunnable(this));
        }
    }

    /**
     * Does nothing when retries are disabled. Each call below 30 forces a resume, which bypasses
     * networkWaiting, and counts it. Example: the 30th call sees 29, resumes and stores 30. The
     * next call stops listening and, if the task is still paused, ends it with code 24 and the
     * last error.
     */
    public final void onWifiConnected() {
        Logger.d("DownloadTask", "connect wifi and wifi retry times\uff1a" + this.wifiRetryCount.get());
        if (!this.retryEnabled) {
            return;
        }
        int retries = this.wifiRetryCount.get();
        if (retries < 30) {
            Logger.d("DownloadTask", "continue download");
            DownloadManagerHolder.instance.continueDownload(this.taskId, true);
            this.wifiRetryCount.set(retries + 1);
            return;
        }
        unregisterNetworkReceiver();
        if (DownloadManagerHolder.instance.isPaused(this.taskId)) {
            handleResult(new DownloadState(24, "Exception:" + this.lastError));
        }
    }

    /**
     * Detaches whichever listener the monitor uses at this platform level. Without a monitor or a
     * context it does nothing, and the monitor object is kept for reuse.
     */
    public final void unregisterNetworkReceiver() {
        NetworkMonitor monitor = this.networkMonitor;
        if (monitor == null) {
            return;
        }
        Context context = ModuleBridge.instance.getContext();
        if (context != null) {
            if (OsUtils.isLegacyNetworkApi()) {
                WifiReceiver receiver = monitor.wifiReceiver;
                if (receiver != null) {
                    context.unregisterReceiver(receiver);
                    // Clearing the reference makes a second call skip unregisterReceiver, which
                    // throws for a receiver that is no longer registered.
                    receiver.monitor.wifiReceiver = null;
                }
            } else {
                MobileListener listener = monitor.mobileListener;
                if (listener != null) {
                    listener.unregister(context);
                }
            }
            Logger.d("NetWorkChangeUtils", "unregister NetWorkChangeUtils");
        }
    }

    /**
     * Calls 1 to 3 try an unforced resume, which does nothing while networkWaiting is set. Call 4
     * reports a failure with code 25 and the last error. Later calls only raise the counter, so
     * that report is sent once.
     */
    public final void onMobileConnected() {
        Logger.d("DownloadTask", "connect mobile and mobile retry times\uff1a" + this.mobileRetryCount);
        if (!this.retryEnabled) {
            return;
        }
        if (this.mobileRetryCount < 3) {
            DownloadManagerHolder.instance.continueDownload(this.taskId, false);
        }
        if (this.mobileRetryCount == 3) {
            String s = "Exception:" + this.lastError;
            ModuleBridge.instance.getReporter().reportUpgradeResult(this.taskId, this.updateInfo, false, String.valueOf(25), s, "");
        }
        this.mobileRetryCount++;
    }
}
