/*
 * Base Application that works out in attachBaseContext which process it is running in and records
 * the answer in processDelegate: null for the two main process names, type 2 for the timbre
 * provider process and type 1 for any other name. The subclass's onCreate reads processDelegate to
 * choose its path, which works because Android calls attachBaseContext before onCreate. Static
 * fields give the rest of the app the application instance, the base context and the last started
 * component. Only the main process also creates the shared tone-service helper and binds it on a
 * background thread.
 */
package com.vivo.accessibility;

import app.util.LogUtil2;
import app.util.SharedInstance;
import app.util.SparseStringCache;
import app.util.ThreadPools;

import timbre.TimbreUtil;
import timbre.ViVoToneServerHelper;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.SparseArray;

import process.ProcessDelegate;

public class BaseApplication extends Application {

    private static final String TAG = "BaseApplication";

    /**
     * Assigned in AccessibilityApplication.onCreate, so it is null until then.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static AccessibilityApplication instance;

    @SuppressLint({"StaticFieldLeak"})
    public static Context appContext;

    /**
     * Written by ActivityTracker.onActivityStarted.
     */
    public static ComponentName currentComponent;

    public ProcessDelegate processDelegate;

    public static Context getAppContext() {
        return appContext;
    }

    public static Application getApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        int myPid = Process.myPid();
        SparseArray<String> processNames = SparseStringCache.processNames;
        String processName;
        // The shared pid-to-name cache is guarded by locking the SparseArray itself, as every
        // access in this method does.
        synchronized (processNames) {
            processName = processNames.get(myPid);
        }
        if (TextUtils.isEmpty(processName)) {
            if (myPid == Process.myPid()) {
                // Application.getProcessName (API 28+) returns this process's name directly.
                processName = Application.getProcessName();
            } else {
                synchronized (processNames) {
                    processName = processNames.get(myPid);
                }
                if (TextUtils.isEmpty(processName)) {
                    ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    // Every running process's pid and name goes into the cache while the loop
                    // looks for this pid.
                    for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
                        synchronized (processNames) {
                            processNames.put(info.pid, info.processName);
                        }
                        if (info.pid == myPid) {
                            processName = info.processName;
                            LogUtil2.logInfo("PackageUtils", "getOwnProcessName(), available process:" + processName);
                        }
                    }
                }
            }
            synchronized (processNames) {
                // The name found is cached under this pid, even if it is still empty, for later
                // lookups.
                processNames.put(myPid, processName);
            }
        }

        LogUtil2.logInfo(TAG, "initCurrentProcess, processName: " + processName);
        if ("com.vivo.hear".equals(processName) || "com.vivo.accessibility".equals(processName)) {
            this.processDelegate = null;
        } else if ("com.vivo.accessibility:AccessibilityTimbreProvider".equals(processName)) {
            this.processDelegate = new ProcessDelegate(2);
        } else {
            this.processDelegate = new ProcessDelegate(1);
        }
        // Stores the base context passed in, not getApplicationContext().
        appContext = context;
        if (this.processDelegate == null) {
            LogUtil2.logInfo(TAG, "attachBaseContext, isMainProcess, bindToneService");
            // The helper is created only if nothing has set it yet, and the existing one is reused
            // otherwise.
            if (TimbreUtil.serverHelper == null) {
                TimbreUtil.serverHelper = new ViVoToneServerHelper(this);
            }
            ViVoToneServerHelper serverHelper = TimbreUtil.serverHelper;
            // Called only for its side effect, on this thread, before the bind task is queued.
            SharedInstance.getInstance();
            // Binds the tone service on a background thread.
            ThreadPools.normalTaskExecutor.execute(() -> serverHelper.bindToneService(this));
        }
    }
}
