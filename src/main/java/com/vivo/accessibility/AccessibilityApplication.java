/*
 * Application entry point that, in the main process, sets up upgrade handling, a crash handler,
 * reflective hooks into the call and music modules, the DNS service and a broadcast receiver. In a
 * process that BaseApplication.attachBaseContext gave a ProcessDelegate, it only logs and returns.
 * The call and music modules are reached only by reflection: initCallReflex and initMusicReflex
 * lazily load a ReflexUtil class and its singleton into shared fields, and later code invokes
 * methods on it by name, logging any failure. ActivityTracker sends music activities to the music
 * module, counts the others, and reports how long a session lasted once that count falls back to
 * zero.
 */
package com.vivo.accessibility;

import sysinfo.DeviceUtils;

import upgrade.BackInstaller;
import upgrade.UpgradeListener;

import app.util.CrashHandler;
import app.util.CrashReporter;
import app.util.LogUtil2;

import monitor.MonitorController;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.accessibility.vivotone.JoviGlobalTimbreChangedReceiver;
import com.vivo.httpdns.HttpDnsService;
import com.vivo.upgradelibrary.UpgrageModleHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.monitor.MonitorEventCollector;

import appcontext.ContextHolder;

import vivo.util.VLog;

public class AccessibilityApplication extends BaseApplication {

    private static final String TAG = "AccessibilityApplication";

    /**
     * Start time in milliseconds of the current timed session, where 0 means no session. It is set
     * on the first start of an activity whose class name has the prefix checked below, and reset
     * when activityCount reaches zero.
     */
    public long hearStartTime = 0;

    /**
     * Count of started non-music activities, raised in onActivityStarted and lowered in
     * onActivityStopped.
     */
    public int activityCount = 0;

    /**
     * Cached reflection targets; initMusicReflex and initCallReflex reload whenever the class or
     * the instance is still null.
     */
    public Class musicReflexClass;
    public Object musicReflexInstance;
    public Class callReflexClass;
    public Object callReflexInstance;
    public final ActivityTracker activityTracker = new ActivityTracker();

    @Override
    public final void onCreate() {
        super.onCreate();
        // instance is set before the process check, so getApplication also works in secondary
        // processes.
        instance = this;
        // processDelegate was already chosen in attachBaseContext, which runs before onCreate;
        // null marks the main process.
        if (this.processDelegate != null) {
            // Secondary processes skip the main-process initialisation.
            LogUtil2.logInfo(TAG, "onCreate fork process");
            // Type 1 is given to any unrecognised process name and type 2 to the timbre provider
            // process; neither does more than log here.
            switch (this.processDelegate.type) {
                case 1:
                    LogUtil2.logInfo("ProcessEmptyImpl", "onCreate()");
                    break;
                default:
                    LogUtil2.logDebug("ProcessTimbreProviderImpl", "onCreate()");
                    break;
            }
            return;
        }

        LogUtil2.logInfo(TAG, "onCreate main process start");
        try {
            // Sets RxJava 2's scheduler purge period to 3600 seconds; if setting it throws, the
            // exception is logged and startup continues.
            System.setProperty("rx2.purge-period-seconds", "3600");
        } catch (Exception exception) {
            VLog.i("VA11Y-AccessibilityApplication", "" + exception.getLocalizedMessage(), exception);
        }

        ContextHolder.SingletonHolder.instance.application = this;
        // Initialises the upgrade module and registers the back installer only when the module is
        // not already initialised.
        if (!(UpgrageModleHelper.getInstance().isInited())) {
            UpgrageModleHelper.getInstance().initialize(this, new UpgradeListener());
            UpgrageModleHelper.getInstance().registerBackInstaller(new BackInstaller());
        }

        this.registerActivityLifecycleCallbacks(this.activityTracker);
        CrashHandler crashHandler = CrashHandler.SingletonHolder.instance;
        // The earlier default handler is stored on crashHandler before crashHandler replaces it as
        // the process-wide default, so that handler is not lost.
        crashHandler.exitCallbacks = Collections.synchronizedList(new ArrayList<>());
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        if (DeviceUtils.isCrashReportEnabled()) {
            CrashReporter.initCrashCollector();
        }

        // If the module can't be loaded, initCallReflex leaves the fields null and the call below
        // throws. That error, like a missing method or a failing call, is logged here and startup
        // goes on.
        try {
            this.initCallReflex();
            this.callReflexClass.getDeclaredMethod("initCallApp", Application.class).invoke(this.callReflexInstance,
                    this);
        } catch (Exception exception) {
            LogUtil2.logError(TAG, "initCallApp error, ignore!!!");
        }

        try {
            this.initMusicReflex();
            this.musicReflexClass.getDeclaredMethod("initMusicPdList").invoke(this.musicReflexInstance);
        } catch (Exception exception) {
            LogUtil2.logErrorWithThrowable(TAG, "initMusicPdList error is ", exception);
        }

        // The DNS service is set up only when privacy consent is already given at startup, because
        // onCreate runs once per process.
        if (DeviceUtils.isPrivacyAgreed()) {
            HttpDnsService.init(this);
            HttpDnsService.setCollector(new MonitorEventCollector());
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.vivo.action.GLOBAL_TIMBRE_CHANGED");
        // RECEIVER_EXPORTED lets broadcasts sent by other apps reach this runtime-registered
        // receiver.
        this.registerReceiver(new JoviGlobalTimbreChangedReceiver(), filter, RECEIVER_EXPORTED);

        LogUtil2.logInfo(TAG, "onCreate end version name = 2.5.2.2version code = 25022");
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Registered in onCreate for the main process only. Music activities are routed to the music
     * module by reflection, while other starts and stops drive activityCount and the session
     * timer.
     */
    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        ActivityTracker() {
            super();
        }

        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            LogUtil2.logInfo(TAG, "onActivityCreated:" + activity.getComponentName());
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            LogUtil2.logDebug(TAG, "onActivityDestroyed:" + activity.getComponentName());
        }

        @Override
        public final void onActivityPaused(Activity activity) {
            LogUtil2.logDebug(TAG, "onActivityPaused:" + activity.getComponentName());
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            LogUtil2.logDebug(TAG, "onActivityResumed:" + activity.getComponentName());
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public final void onActivityStarted(Activity activity) {
            LogUtil2.logInfo(TAG, "onActivityStarted:" + activity.getComponentName());
            // The static currentComponent always holds the most recently started activity in this
            // process.
            currentComponent = activity.getComponentName();
            // Music activities are not counted, so activityCount and hearStartTime only reflect
            // other activities; onActivityStopped repeats the same check to keep the count
            // balanced.
            if (isMusicActivity(AccessibilityApplication.this, activity).booleanValue()) {
                try {
                        AccessibilityApplication.this.initMusicReflex();
                        AccessibilityApplication.this.musicReflexClass.getDeclaredMethod("onActivityStart")
                                .invoke(AccessibilityApplication.this.musicReflexInstance);
                } catch (Exception exception) {
                    LogUtil2.logErrorWithThrowable(TAG, "onActivityStart error is ", exception);
                }
            } else {
                // Example: the first start of a matching activity at time T sets hearStartTime to
                // T. Later starts leave it as it is but still raise activityCount.
                if (hearStartTime == 0) {
                    if (activity.getComponentName() != null && !TextUtils.isEmpty(activity.getComponentName().getClassName())
                            && activity.getComponentName().getClassName().startsWith("com.vivo.accessibility.hear")) {
                        hearStartTime = System.currentTimeMillis();
                    }
                }

                ++activityCount;
                if (hearStartTime == 0) {
                    if (activity.getComponentName() != null && !TextUtils.isEmpty(activity.getComponentName().getClassName())
                            && activity.getComponentName().getClassName().startsWith("com.vivo.accessibility.hear")) {
                        hearStartTime = System.currentTimeMillis();
                    }
                }
            }
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            LogUtil2.logDebug(TAG, "onActivityStopped:" + activity.getComponentName());
            if (isMusicActivity(AccessibilityApplication.this, activity).booleanValue()) {
                try {
                    AccessibilityApplication.this.initMusicReflex();
                    AccessibilityApplication.this.musicReflexClass.getDeclaredMethod("onActivityStop")
                            .invoke(AccessibilityApplication.this.musicReflexInstance);
                } catch (Exception exception) {
                    LogUtil2.logErrorWithThrowable(TAG, "onActivityStop error is ", exception);
                }
            } else {

                // Example: starting A and B makes the count 2. Stopping A leaves 1, and stopping B
                // reaches 0, so if a session began at T, now minus T in milliseconds is reported
                // and the timer is reset for the next session.
                if (--activityCount == 0) {
                    if (hearStartTime > 0) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("duration", String.valueOf((System.currentTimeMillis() - hearStartTime)));
                        hearStartTime = 0;
                        // The privacy-consent state is passed with the report.
                        MonitorController.getInstance().report("A678|10002", params, DeviceUtils.isPrivacyAgreed());
                    }
                }
            }
        }
    }

    /**
     * Returns false when the module can't be loaded or the reflected call throws, so callers treat
     * an unknown activity as non-music.
     */
    public static Boolean isMusicActivity(AccessibilityApplication application, Activity activity) {
        try {
                application.initMusicReflex();
                return (Boolean) application.musicReflexClass.getDeclaredMethod("isMusicAppActivity", Activity.class)
                        .invoke(application.musicReflexInstance, activity);
        } catch (Exception exception) {
            LogUtil2.logError(TAG, "isMusicAppActivity error, ignore!!!");
            return false;
        }
    }

    /**
     * A failed load leaves the fields null and is only logged, so the next call tries again. Here
     * getInstance is invoked as a static method with a null receiver.
     */
    @SuppressLint(value = {"SecDev_Quality_DR_34"}) public final void initMusicReflex() {
        if (this.musicReflexClass == null || this.musicReflexInstance == null) {
            try {
                    this.musicReflexClass = Class.forName("com.vivo.accessibility.music.util.ReflexUtil");
                    this.musicReflexInstance = this.musicReflexClass.getDeclaredMethod("getInstance").invoke(null);
            } catch (Exception exception) {
                LogUtil2.logError(TAG, "initReflexInstance error, ignore!!!");
            }
        }
    }

    public final void initCallReflex() {
        if (this.callReflexClass == null || this.callReflexInstance == null) {
            try {
                    this.callReflexClass = Class.forName("com.vivo.accessibility.call.util.ReflexUtil");
                    // Unlike the music path, getInstance is invoked on a freshly built object, so
                    // the class must have a public no-argument constructor.
                    Object reflexUtil = this.callReflexClass.getConstructor().newInstance();
                    this.callReflexInstance = this.callReflexClass.getDeclaredMethod("getInstance").invoke(reflexUtil);
            } catch (Exception exception) {
                LogUtil2.logError(TAG, "initReflexInstance error, ignore!!!");
            }
        }
    }

}
