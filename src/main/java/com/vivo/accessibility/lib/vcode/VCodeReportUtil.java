/*
 * Sends analytics events through the Tracker library, but only after one of two saved privacy
 * preference flags is true. getInstance lazily builds one shared object from the application
 * context, and the constructor reads two module ids from resources and tries to initialise the
 * tracker. Each report first calls isPrivacyAllowed, which maps the type to one of the flags and
 * then requires initTracker to succeed, so initialisation waits until a flag is set. The buildIn
 * overloads add version type and brand to the map before delegating.
 */
package com.vivo.accessibility.lib.vcode;

import android.content.Context;
import android.os.Build;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.R;
import app.util.AppUtils;
import app.util.LogUtil2;
import app.util.SharedPrefsHelper;
import sysinfo.DeviceUtils;
import com.vivo.vcode.Tracker;
import com.vivo.vcode.TrackerConfig;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;

import java.util.HashMap;
import java.util.Map;

public class VCodeReportUtil {
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built object.
     */
    public static volatile VCodeReportUtil instance;
    public boolean privacyDialogShown = false;
    public boolean callPrivacyShown = false;
    public String moduleId = "";
    public String speechSdkId;
    public boolean initialized;

    public VCodeReportUtil(Context context) {
        moduleId = context.getString(R.string.module_id);
        speechSdkId = context.getString(R.string.speech_sdk_id);
        initTracker();
    }

    public static VCodeReportUtil getInstance() {
        if (instance == null) {
            synchronized (VCodeReportUtil.class) {
                if (instance == null) {
                    instance = new VCodeReportUtil(BaseApplication.getAppContext());
                }
            }
        }
        return instance;
    }

    /**
     * Succeeds at most once. If neither flag is set it returns false and leaves initialized false,
     * so the next call reads the preferences again. When either flag is true, both module ids get
     * identifier 251, a UUID-based custom identifier is added when DeviceUtils.isVivoOs() is
     * false, and the tracker is initialised.
     */
    public final boolean initTracker() {
        if (!initialized) {
            privacyDialogShown = (boolean) SharedPrefsHelper.getPreference(false, "com.vivo.accessibility_preferences", "sp_privacy_dia");
            callPrivacyShown = (boolean) SharedPrefsHelper.getPreference(false,
                    "com.vivo.accessibility_preferences_call", "sp_call_privacy_shown");
            if (privacyDialogShown || callPrivacyShown) {
                TrackerConfig.setIdentifier(moduleId, 251);
                TrackerConfig.setIdentifier(speechSdkId, 251);
                if (!DeviceUtils.isVivoOs()) {
                    String uUId = AppUtils.getUuid();
                    TrackerConfig.setCustomIdentifier(uUId, null, uUId, null,null, null, null, null);
                }
                TrackerConfig.init(BaseApplication.getApplication(), false);
                initialized = true;
            }
        }
        return initialized;
    }

    public void reportSingleEvent(int type, String eventId, Map<String, String> map) {
        if (!isPrivacyAllowed(type)) {
            LogUtil2.logInfo("VCodeReportUtil", "Privacy NOT ALLOW " + type);
            return;
        }
        SingleEvent singleEvent = new SingleEvent(moduleId, eventId, System.currentTimeMillis(), 1000L, map);
        LogUtil2.logInfo("VCodeReportUtil", "eventId:" + eventId + "\n SingleEvent:" + map);
        Tracker.onSingleEvent(singleEvent);
    }

    public void reportTraceEvent(int type, String eventId, Map<String, String> map) {
        if (!isPrivacyAllowed(type)) {
            LogUtil2.logInfo("VCodeReportUtil", "Privacy NOT ALLOW " + type);
            return;
        }
        TraceEvent traceEvent = new TraceEvent(moduleId, eventId, map);
        LogUtil2.logInfo("VCodeReportUtil", "eventId:" + eventId + "\n TraceEvent:" + map);
        Tracker.onTraceEvent(traceEvent);
    }

    /**
     * Adds the common parameters first; a null map is replaced by a new one, and a non-null map is
     * changed in place.
     */
    public void reportTraceEvent(int type, String eventId, Map<String, String> map, boolean buildIn) {
        reportTraceEvent(type, eventId, addCommonParams(map, buildIn));
    }

    public void reportSingleEvent(int type, String eventId, Map<String, String> map, boolean buildIn) {
        reportSingleEvent(type, eventId, addCommonParams(map, buildIn));
    }

    /**
     * Changes and returns the given map, overwriting any existing version_type and brand entries;
     * buildIn true gives version type 1, false gives 2.
     */
    public final Map<String, String> addCommonParams(Map<String, String> map, boolean buildIn) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(VCodeCommonConstans.VERSION_TYPE, buildIn ? VCodeCommonConstans.VersionType.BUILD_IN : VCodeCommonConstans.VersionType.STORE);
        map.put(VCodeCommonConstans.BRAND, Build.BRAND.toLowerCase());
        return map;
    }

    /**
     * Type 0 checks the general privacy flag and type 1 the call privacy flag; any other type
     * returns false. A flag that is already true is not read again, while a false one is read from
     * preferences on each call. Example: type 1 with the call flag saved as true sets
     * callPrivacyShown, initTracker then initialises the tracker, and the result is true.
     */
    public final boolean isPrivacyAllowed(int type) {
        boolean allowed = false;
        if (type == 0) {
            if (!privacyDialogShown) {
                privacyDialogShown = (boolean) SharedPrefsHelper.getPreference(false, "com.vivo.accessibility_preferences", "sp_privacy_dia");
            }
            allowed = privacyDialogShown;
        } else if (type == 1) {
            if (!callPrivacyShown) {
                callPrivacyShown = (boolean) SharedPrefsHelper.getPreference(false,
                        "com.vivo.accessibility_preferences_call", "sp_call_privacy_shown");
            }
            allowed = callPrivacyShown;
        }
        // Short-circuit && means initTracker runs only when the flag allows it.
        return allowed && initTracker();
    }
}
