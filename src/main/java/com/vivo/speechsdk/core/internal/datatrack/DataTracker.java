/*
 * A lazily created singleton that registers the speech module with the vcode tracker and then
 * forwards single events tagged with module id S33 and the current wall-clock time. init has to
 * run before upload. Events uploaded earlier are logged and then dropped.
 */
package com.vivo.speechsdk.core.internal.datatrack;

import android.app.Application;

import com.vivo.speechsdk.base.utils.LogUtil;
import com.vivo.vcode.Tracker;
import com.vivo.vcode.TrackerConfig;
import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.bean.SingleEvent;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class DataTracker {
    public static final String MODULE_ID = "S33";


    /**
     * The holder class is first loaded on the first getInstance call, and class initialization
     * creates the instance exactly once.
     */
    public static class DataTrackerHolder {
        public static final DataTracker instance = new DataTracker();
    }

    public static DataTracker getInstance() {
        return DataTrackerHolder.instance;
    }

    /**
     * Static, so it records tracker setup for the whole process rather than for one instance.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    public void init(Application application, String sdkVersionCode, String sdkVersionName) {
        if (!initialized.get()) {
            LogUtil.i("DataTracker", "DataTracker init");
            TrackerConfig.initByComponent(application, false,
                    new ModuleInfo(MODULE_ID, sdkVersionCode, sdkVersionName, "com.vivo.speechsdk", 1));

            initialized.set(true);
        }
    }

    public void upload(String eventId, Map<String, String> params) {
        // Logging happens before the initialized check, so events dropped before init still show
        // up in the debug log. A null params map is logged as "null".
        LogUtil.d("VCode", "eventId: " + eventId + " params=" + (params == null ? null : params.toString()));
        if (initialized.get()) {
            Tracker.onSingleEvent(new SingleEvent(MODULE_ID, eventId, System.currentTimeMillis(), 0L, params));
        }
    }
}
