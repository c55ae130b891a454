package monitor;

import android.content.Context;
import android.os.Build;

import app.util.LogUtil2;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.R;
import com.vivo.vcode.Tracker;
import com.vivo.vcode.TrackerConfig;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import sysinfo.DeviceUtils;

/**
 * Sends the app's usage events to the analytics tracker. Nothing is sent, and the tracker is not
 * set up, until the user has agreed to the privacy policy. The last argument of each report
 * method tells a built-in copy of the app ("1") from a store copy ("2").
 */
public final class MonitorController {
    private static final String TAG = "MonitorController";
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile MonitorController instance;

    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final String moduleId;

    private MonitorController(Context context) {
        moduleId = context.getString(R.string.module_id);
    }

    public static MonitorController getInstance() {
        if (instance == null) {
            synchronized (MonitorController.class) {
                if (instance == null) {
                    instance = new MonitorController(BaseApplication.appContext);
                    // Set inside the lock, so it is assigned once, together with the first
                    // instance.
                    DeviceUtils.callback = new MonitorCallback(instance);
                }
            }
        }
        return instance;
    }

    /** Creates the controller and sets up the tracker if consent was already given. */
    public static void init() {
        getInstance().initTracker();
    }

    /** Idempotent; true once the tracker is set up, which needs the user's consent. */
    public boolean initTracker() {
        // Once initialized is true it stays true, so later calls skip TrackerConfig whatever the
        // consent state is.
        if (!initialized.get() && DeviceUtils.isPrivacyAgreed()) {
            TrackerConfig.setIdentifier(moduleId, 251);
            TrackerConfig.init(BaseApplication.appContext, false);
            initialized.set(true);
        }
        return initialized.get();
    }

    public void report(String eventId, Map<String, String> params, boolean buildIn) {
        reportSingleEvent(eventId, params, buildIn);
    }

    public void reportSingleEvent(String eventId, Map<String, String> params, boolean buildIn) {
        // Consent is checked again on every send, so a withdrawn consent stops reports even after
        // init.
        if (!DeviceUtils.isPrivacyAgreed() || !initTracker()) {
            LogUtil2.logInfo(TAG, "Privacy NOT ALLOW " + eventId);
            return;
        }
        Map<String, String> map = addCommonParams(params, buildIn);
        LogUtil2.logInfo(TAG, "eventId:" + eventId + "\n SingleEvent:" + map);
        Tracker.onSingleEvent(new SingleEvent(moduleId, eventId, System.currentTimeMillis(), 1000L, map));
    }

    public void reportEvent(String eventId, Map<String, String> params, boolean buildIn) {
        reportTraceEvent(eventId, params, buildIn);
    }

    public void trackEvent(String eventId, Map<String, String> params, boolean buildIn) {
        reportTraceEvent(eventId, params, buildIn);
    }

    public void reportTraceEvent(String eventId, Map<String, String> params, boolean buildIn) {
        if (!DeviceUtils.isPrivacyAgreed() || !initTracker()) {
            LogUtil2.logInfo(TAG, "Privacy NOT ALLOW " + eventId);
            return;
        }
        Map<String, String> map = addCommonParams(params, buildIn);
        LogUtil2.logInfo(TAG, "eventId:" + eventId + "\n TraceEvent:" + map);
        Tracker.onTraceEvent(new TraceEvent(moduleId, eventId, map));
    }

    private static Map<String, String> addCommonParams(Map<String, String> params, boolean buildIn) {
        // Works on a copy, so the caller's map is never changed; a null params gives only the two
        // common keys.
        Map<String, String> map = params == null ? new HashMap<>() : new HashMap<>(params);
        // Written after the copy, so these keys replace any the caller passed.
        map.put("version_type", buildIn ? "1" : "2");
        map.put("brand", Build.BRAND.toLowerCase());
        return map;
    }

    /** Lets the HTTP DNS collector reach the controller (through DeviceUtils.callback). */
    public static final class MonitorCallback {
        public final MonitorController controller;

        public MonitorCallback(MonitorController controller) {
            this.controller = controller;
        }
    }
}
