/*
 * Base for the upgrade modes. It holds the update info, the callbacks and a resolved package name,
 * and drives the shared flow of checking for an existing download, verifying it, and starting a
 * download task. startUpgrade calls checkAndDownload. That method calls prepareUpgrade when no
 * file is on disk; otherwise it runs a Sha256Checker whose Md5VerifyListener then picks
 * prepareUpgrade or dealDownloadFileExist. startDownloadTask builds a DownloadTask, registers it
 * in the shared DownloadManager under the package name and submits it to DownloadExecutor.POOL.
 * callBackUpgradeState posts state changes to the main thread, and subclasses override the hooks,
 * download and the upgrade level.
 */
package com.vivo.upgradelibrary.common.upgrademode;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeButtonOnClickListener;
import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.common.modulebridge.DownloadProgress;
import com.vivo.upgradelibrary.common.modulebridge.DownloadRegistry;
import com.vivo.upgradelibrary.common.modulebridge.InstallStateRegistry;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridge;
import com.vivo.upgradelibrary.common.modulebridge.PackageNameProvider;
import com.vivo.upgradelibrary.common.modulebridge.PathManager;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.common.upgrademode.download.BaseDownloadTask;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadExecutor;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadManager;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadManagerHolder;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadProgressListener;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadStateListener;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadTask;
import com.vivo.upgradelibrary.common.upgrademode.download.ProgressReporter;
import com.vivo.upgradelibrary.common.utils.IntentUtils;
import com.vivo.upgradelibrary.common.utils.NetworkUtils;
import com.vivo.upgradelibrary.common.utils.Sha256Checker;
import com.vivo.upgradelibrary.common.utils.Sha256Task$Mode;
import com.vivo.upgradelibrary.common.utils.VersionIgnoreUtils;
import com.vivo.upgradelibrary.upmode.UpGradeState;
import com.vivo.upgradelibrary.upmode.UpgradeStateCallBack;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseUpgrade implements UpgradeHandler, DownloadStateListener, DownloadProgressListener
{
    /**
     * Upgrade level codes; the values are neither contiguous nor ordered by name, so treat them as
     * identifiers, not as a scale.
     */
    public static final int LEVEL_FORCE_UPGRADE = 3;

    public static final int LEVEL_HAND_UPGRADE = 5;

    public static final int LEVEL_LIGHT_SILENT_UPGRADE = 10;

    public static final int LEVEL_NONE = -1;

    public static final int LEVEL_NORMAL_UPGRADE = 1;

    public static final int LEVEL_NO_UI = 100;

    public static final int LEVEL_SLIENT_DOWNLOAD_AND_EXIT_UPGRADE = 7;

    public static final int LEVEL_SLIENT_DOWNLOAD_AND_NOTIFY_UPGRADE = 2;

    public static final int LEVEL_SLIENT_DOWNLOAD_AND_SLIENT_UPGRADE = 8;

    public static final int LEVEL_WIFI_FORCE_UPGRADE = 6;

    public static final long DEFAULT_ANNOUNCE_TIME_INTERVAL = 2000L;

    protected final Context context;

    protected final AppUpdateInfo appUpdateInfo;

    protected final String packageName;

    protected final String placeholder;

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread posts
     * them.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final OnUpgradeButtonOnClickListener buttonListener;

    protected final OnExitApplicationCallback exitCallback;

    private final UpgradeStateCallBack stateCallback;


    public BaseUpgrade(UpgradeConfig config)
    {
        Logger.info("BaseUpgrade", "BaseUpgrade constructor");
        this.context = config.context;
        this.appUpdateInfo = config.updateInfo;
        this.buttonListener = config.buttonClickListener;
        this.exitCallback = config.exitCallback;
        this.stateCallback = config.stateCallback;
        this.placeholder = "";

        String packageName;
        // Uses the update info's package name when it has one, otherwise the host package from
        // PackageNameProvider; this key drives the registry, path and task-map lookups below.
        if (this.appUpdateInfo != null && !TextUtils.isEmpty(this.appUpdateInfo.getPkgName()))
        {
            packageName = this.appUpdateInfo.getPkgName();
        }
        else
        {
            packageName = PackageNameProvider.INSTANCE.getPackageName();
        }
        this.packageName = packageName;
    }

    /**
     * Static accessor so that CallbackStateRunnable can reach the private stateCallback.
     */
    public static UpgradeStateCallBack getStateCallBack(BaseUpgrade baseUpgrade)
    {
        return baseUpgrade.stateCallback;
    }

    public final void startDownloadWithDefaults(boolean forceDownload)
    {
        // Always asks for a clean download with a null extra; only force comes from the caller.
        startDownloadTask(forceDownload, true, (String) null);
    }

    public void callBackUpgradeState(UpGradeState state)
    {
        if (this.stateCallback != null)
        {
            // With a null callback nothing is posted; otherwise the state arrives later on the
            // main thread, not synchronously.
            this.mainHandler.post(new CallbackStateRunnable(this, state));
        }

    }

    @Override
    public void cancelDownload()
    {
        DownloadManager downloadManager = DownloadManagerHolder.INSTANCE;
        String localString = this.packageName;
        // Cancellation is keyed by package name, not by task object.
        downloadManager.cancelDownload(localString);
    }

    public boolean checkCanContinueUpgrade()
    {
        // Hook; the base always lets startUpgrade proceed.
        return true;
    }

    public void dealDownloadFileExist(String md5)
    {
    }

    public void dealNoneNetWorkBeforeDownload()
    {
    }

    @Override
    public abstract void download(boolean isSilentMode);

    @Override
    public AppUpdateInfo getAppupdateInfo()
    {
        return this.appUpdateInfo;
    }

    @Override
    public OnExitApplicationCallback getExitApplicationCallback()
    {
        return this.exitCallback;
    }

    @Override
    public OnUpgradeButtonOnClickListener getOnUpgradeButtonOnClickListener()
    {
        return this.buttonListener;
    }

    @Override
    public int getUpgradeLevel()
    {
        // 0 matches none of the LEVEL_ constants; subclasses report their own level.
        return 0;
    }

    public void installAfterDownload(String localPath)
    {

    }

    @Override
    public void installByorder(String localPath)
    {
    }

    @Override
    public void installWhenFileExist(String localPath)
    {

    }

    @Override
    public void setComplateModeDownload()
    {
        // Switches to a full download: it clears patch and padding, and if the filename ends in
        // ".patch" that suffix becomes ".apk", e.g. "app_12.patch" becomes "app_12.apk".
        AppUpdateInfo info = appUpdateInfo;
        if (info != null)
        {
            info.patch = "";
            info.padding = "";
            String filename = info.filename;
            if (filename != null && filename.endsWith(".patch"))
            {
                StringBuilder builder = new StringBuilder(info.filename);
                // Replaces from the last ".patch" to the end; the endsWith check guarantees this
                // is the suffix itself.
                builder.replace(builder.lastIndexOf(".patch"), builder.length(), ".apk");
                info.filename = builder.toString();
            }

        }
    }

    public void startUpgrade()
    {

        if (checkCanContinueUpgrade())
        {
            // false selects the non-silent path.
            checkAndDownload(false);
        }
    }

    @Override
    public void stopUpgrade()
    {
        Logger.debug("BaseUpgrade", "stopUpgrade");
        // the flag is read but its value is not used
        AtomicBoolean installing = InstallStateRegistry.installing;
        // Marks the package as stopped in DownloadRegistry before cancelling its download.
        DownloadRegistry.INSTANCE.setStopped(packageName, true);
        cancelDownload();
    }

    @Override
    public void switchDownloadToBack()
    {
    }

    public final void checkAndDownload(boolean slient)
    {
        if (appUpdateInfo == null)
        {
            // Without update info there is nothing to verify or download, so it returns without
            // any callback.
            return;
        }
        // the flag is read but its value is not used
        AtomicBoolean installing = InstallStateRegistry.installing;
        // Records state code 70 for the package before looking at the file.
        DownloadRegistry.INSTANCE.updateState(70, packageName);
        PathManager pathManager = PathManagerHolder.INSTANCE;
        // A missing file goes straight to prepareUpgrade; an existing file is hash-checked first,
        // and the listener then chooses between prepareUpgrade and dealDownloadFileExist.
        if (!pathManager.fileExists(pathManager.getDownloadFilePath(this.packageName)))
        {
            Logger.debug("BaseUpgrade", "startUpgrade,file do not exists");
            prepareUpgrade(slient);
        }
        else
        {
            String packageName = this.packageName;
            AppUpdateInfo appUpdateInfo = this.appUpdateInfo;
            Md5VerifyListener md5VerifyListener = new Md5VerifyListener(this, slient);
            String fileName = pathManager.getDownloadFilePath(packageName);
            Logger.debug("PathManager", "checkDownload file");
            if (appUpdateInfo != null)
            {
                if (TextUtils.isEmpty(fileName))
                {
                    fileName = pathManager.getDownloadFilePath(packageName);
                }
                Sha256Checker sha256Task = new Sha256Checker(Sha256Task$Mode.CHECK_MD5);
                sha256Task.listener = md5VerifyListener;
                String sha256 = appUpdateInfo.getSha256();
                PackageInfo packageInfo = PackageNameProvider.INSTANCE.packageInfo;
                // Checks against the expected SHA-256, passing the installed APK's sourceDir, or
                // "" when the host PackageInfo is unavailable; the outcome goes to
                // md5VerifyListener.
                sha256Task.check(fileName,
                        sha256,
                        null,
                        packageInfo == null ? "" : packageInfo.applicationInfo.sourceDir);
            }
        }

    }


    /**
     * Registers a new task under this.packageName. It will not replace an existing task unless
     * that task is a DownloadTask that is retrying, which is cancelled first. The check and the
     * put run under the DownloadManager lock, so two callers cannot both start a task for one
     * package.
     */
    public final void startDownloadTask(boolean force, boolean clean, String arg2)
    {
        DownloadTask newDownloadTask = new DownloadTask();
        newDownloadTask.updateInfo = this.appUpdateInfo;
        newDownloadTask.listener = this;
        newDownloadTask.force = force;
        newDownloadTask.callback = this;
        newDownloadTask.clean = clean;
        newDownloadTask.extra = arg2;
        if (this.appUpdateInfo != null)
        {
            PathManager pathManager = PathManagerHolder.INSTANCE;
            // The path is the download directory concatenated with the filename, so getDownloadDir
            // must end with a separator.
            newDownloadTask.targetFile = new File(pathManager.getDownloadDir() + this.appUpdateInfo.filename);
            String optimizeUrlPath = newDownloadTask.updateInfo.durl + newDownloadTask.updateInfo.filename;
            newDownloadTask.optFile = null;
            if (pathManager.context != null && !TextUtils.isEmpty(optimizeUrlPath))
            {
                File downloadOptDir = new File(pathManager.context.getFilesDir(), "downloadopt");
                // The name comes from the hash of url plus filename, e.g. hashCode -123 gives
                // "uppre-123"; Math.abs leaves Integer.MIN_VALUE negative, so that single case
                // yields a "-".
                newDownloadTask.optFile = new File(downloadOptDir, "uppre-" + Math.abs(optimizeUrlPath.hashCode()));
            }
            long realSize = 0;
            // A non-positive real size is stored as 0.
            if (newDownloadTask.updateInfo.getRealSize() > 0)
            {
                realSize = newDownloadTask.updateInfo.getRealSize();
            }
            newDownloadTask.totalSize = realSize;
            newDownloadTask.url = newDownloadTask.updateInfo.durl;

            newDownloadTask.settings = ModuleBridge.INSTANCE.downloadSettings;

            // The task's own packageName follows the same rule as the constructor, but the map key
            // below always uses this.packageName.
            newDownloadTask.packageName = TextUtils.isEmpty(newDownloadTask.updateInfo.getPkgName()) ? PackageNameProvider.INSTANCE.getPackageName() : newDownloadTask.updateInfo.getPkgName();
        }
        else
        {
            newDownloadTask.packageName = PackageNameProvider.INSTANCE.getPackageName();
        }
        DownloadManager downloadManager = DownloadManagerHolder.INSTANCE;
        String dfsd = this.packageName;
        synchronized (downloadManager)
        {
            if (downloadManager.tasks != null && downloadManager.tasks.size() > 0)
            {
                BaseDownloadTask oldTask = (BaseDownloadTask) downloadManager.tasks.get(dfsd);
                if (oldTask != null)
                {
                    if (!(oldTask instanceof DownloadTask))
                    {
                        return;
                    }
                    else if (!(((DownloadTask) oldTask).retrying).get())
                    {
                        return;
                    }
                    else
                    {
                        oldTask.cancel(false);
                    }
                }
            }
            boolean networkAvailable = NetworkUtils.isNetworkAvailable(ModuleBridge.INSTANCE.getContext());
            // networkWaiting holds whether the network was available at submit time.
            newDownloadTask.networkWaiting.set(networkAvailable);
            downloadManager.tasks.put(dfsd, newDownloadTask);
            // The progress reporter is posted to the task's handler before the task is submitted
            // to the pool.
            newDownloadTask.mainHandler.post(new ProgressReporter(newDownloadTask));
            DownloadExecutor.POOL.submit(newDownloadTask);
        }
    }

    /**
     * Starts a silent download only when no active progress entry exists for the package. An
     * ignored version, or external storage without storage permission, instead marks the package
     * stopped in the registry.
     */
    public final void handleSilentUpgrade(String tag, boolean isForceDownload)
    {
        // the flag is read but its value is not used
        AtomicBoolean installing = InstallStateRegistry.installing;
        InstallStateRegistry registry = DownloadRegistry.INSTANCE;
        String pkgName = packageName;
        DownloadProgress progress = (DownloadProgress) registry.states.get(pkgName);
        if (progress == null || !progress.active.get())
        {
            if (VersionIgnoreUtils.isIgnored(appUpdateInfo))
            {
                registry.setStopped(packageName, true);
                Logger.debug("BaseUpgrade", "silent upgrade is stop because Ignore Version");
                return;
            }
            // Storage permission matters only when downloads go to external storage; otherwise
            // download runs directly.
            if (PathManagerHolder.INSTANCE.usesExternalStorage())
            {
                if (IntentUtils.hasStoragePermission())
                {
                    download(isForceDownload);
                }
                else
                {
                    Logger.debug(tag, "silent download, no storage permission, abort download.");
                    callBackUpgradeState(UpGradeState.CANCELED_WITH_WRITE_STORAGE_PERMISSION_DENIED);
                    registry.setStopped(packageName, true);
                }
            }
            else
            {
                download(isForceDownload);
            }
        }
    }

    public final void onPatchCombineFailed(int errorCode)
    {
        // Only error code 22 triggers a fallback: a full-APK download through
        // setComplateModeDownload, then checkAndDownload(true) in silent mode. Other codes do
        // nothing here.
        if (errorCode == 22)
        {
            Logger.info("BaseUpgrade", "patch combine failed  redownlload in NETWORK");
            setComplateModeDownload();
            checkAndDownload(true);
        }
    }

}
