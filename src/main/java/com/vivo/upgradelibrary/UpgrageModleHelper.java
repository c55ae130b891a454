package com.vivo.upgradelibrary;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.bean.Identifier;
import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;
import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridge;
import com.vivo.upgradelibrary.common.network.NetworkHelper;
import com.vivo.upgradelibrary.normal.upgraderequest.NormalRequestApp;
import com.vivo.upgradelibrary.normal.upgraderequest.QueryRequestBuilder;
import com.vivo.upgradelibrary.upmode.InstallOptimal;
import com.vivo.upgradelibrary.upmode.InstallTools;
import com.vivo.upgradelibrary.upmode.PackageInstallTools;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Entry of the upgrade library: queries the upgrade server, downloads the announced APK, checks
 * its size and SHA-256 and hands it to the registered back installer.
 */
public final class UpgrageModleHelper {
    private static final String TAG = "UpgrageModleHelper";
    private static final UpgrageModleHelper INSTANCE = new UpgrageModleHelper();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Application application;
    public Identifier identifier;
    public InstallOptimal backInstaller;
    private volatile boolean inited;
    private Future<?> queryTask;
    private Future<?> downloadTask;

    private UpgrageModleHelper() {
    }

    public static UpgrageModleHelper getInstance() {
        return INSTANCE;
    }

    public boolean isInited() {
        return inited;
    }

    public synchronized void initialize(Application application, Identifier identifier) {
        ModuleBridge.host.setContext(application);
        this.application = application;
        this.identifier = identifier;
        this.inited = true;
    }

    public void registerBackInstaller(InstallOptimal installOptimal) {
        this.backInstaller = installOptimal;
    }

    /**
     * Queries in the background and reports on the main thread: stat 210 with needUpdate for a
     * newer version, 200 for none, 300 for a failed query. exitCallback is kept for a forced
     * upgrade, which this build never shows.
     */
    public synchronized void doQueryProgress(UpgradeConfigure configure, OnUpgradeQueryListener listener,
                                             OnExitApplicationCallback exitCallback) {
        if (!inited) {
            Logger.error(TAG, "doQueryProgress before initialize");
            return;
        }
        doStopQuery();
        QueryRequestBuilder request = new QueryRequestBuilder(ModuleBridge.host.getContext(), identifier, configure);
        queryTask = executor.submit(() -> {
            AppUpdateInfo info = query(request);
            if (!Thread.currentThread().isInterrupted() && listener != null) {
                mainHandler.post(() -> listener.onUpgradeQueryResult(info));
            }
        });
    }

    private AppUpdateInfo query(QueryRequestBuilder request) {
        AppUpdateInfo info = null;
        String url = request.build(ModuleBridge.host.getUrlConfig().getBaseUrl());
        if (url != null) {
            NetworkHelper.sFlagLocal.set(request.getFlag());
            try {
                info = new NormalRequestApp().parse(NetworkHelper.get(url), (AppUpdateInfo) null);
            } catch (Exception e) {
                Logger.error(TAG, "query failed: " + e);
            } finally {
                NetworkHelper.sFlagLocal.remove();
            }
        }
        if (info == null) {
            info = ModuleBridge.host.createAppUpdateInfo();
            info.stat = 300;
        }
        info.needUpdate = info.stat == 210;
        Logger.info(TAG, "query result " + info.stat);
        return info;
    }

    /**
     * Downloads the announced file, keeps it only when its length and SHA-256 match the
     * announcement, and then hands it to the back installer.
     */
    public synchronized void doDownloadProgress(AppUpdateInfo info, OnExitApplicationCallback exitCallback) {
        if (!inited || info == null || TextUtils.isEmpty(info.durl)) {
            return;
        }
        if (downloadTask != null && !downloadTask.isDone()) {
            return;
        }
        Context context = ModuleBridge.host.getContext();
        File dir = new File(context.getFilesDir(), "upgrade");
        String name = TextUtils.isEmpty(info.filename) ? context.getPackageName() : info.filename;
        File target = new File(dir, name + ".apk");
        downloadTask = executor.submit(() -> {
            if (download(info, target) && backInstaller != null) {
                InstallTools tools = new PackageInstallTools(context, target, backInstaller);
                mainHandler.post(() -> backInstaller.onApkDownloadEnd(tools));
            }
        });
    }

    private boolean download(AppUpdateInfo info, File target) {
        File temp = new File(target.getPath() + ".tmp");
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            target.getParentFile().mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(info.durl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedException("download stopped");
                    }
                    out.write(buf, 0, n);
                    digest.update(buf, 0, n);
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            Logger.error(TAG, "download failed: " + e);
            temp.delete();
            return false;
        }
        String sha256 = toHex(digest.digest());
        long expected = info.getRealSize();
        if ((expected > 0 && temp.length() != expected) || !sha256.equalsIgnoreCase(String.valueOf(info.getSha256()))) {
            Logger.error(TAG, "downloaded file does not match, size " + temp.length() + " sha256 " + sha256);
            temp.delete();
            return false;
        }
        target.delete();
        return temp.renameTo(target);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public synchronized void doStopQuery() {
        if (queryTask != null) {
            queryTask.cancel(true);
            queryTask = null;
        }
    }

    public synchronized void tryStopDownload() {
        if (downloadTask != null) {
            downloadTask.cancel(true);
            downloadTask = null;
        }
    }

    /**
     * The main screen is gone: a pending query has nobody to report to.
     */
    public void onMainActivityDestroy() {
        doStopQuery();
    }
}
