/*
 * Turns each monitor event string into a single tracker event. onEvent wraps the string in a
 * one-entry map under "monitor" and takes the controller from the callback held in
 * DeviceUtils.callback. It initializes the tracker config once per controller through the
 * controller's initialized flag, then reports the event stamped with the current time.
 */
package app.monitor;

import monitor.MonitorController;
import monitor.MonitorController.MonitorCallback;
import sysinfo.DeviceUtils;

import android.content.Context;

import com.vivo.accessibility.BaseApplication;
import com.vivo.httpdns.BaseCollector;
import com.vivo.vcode.Tracker;
import com.vivo.vcode.TrackerConfig;
import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.bean.SingleEvent;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MonitorEventCollector extends BaseCollector {
    /**
     * No setup is done here; all the work happens per event.
     */
    @Override
    public final void init(Context context) {

    }

    @Override
    public final void onEvent(String str) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("monitor", str);
        MonitorCallback callback = (MonitorCallback) DeviceUtils.callback;
        // Without a registered callback the event is dropped and nothing is initialized.
        if (callback == null) {
            return;
        }
        MonitorController monitorController = callback.controller;
        if (hashMap.isEmpty()) {
            return;
        }
        AtomicBoolean atomicBoolean = monitorController.initialized;
        // Initialization runs before reporting, so the first event is sent with a configured
        // tracker.
        if (!atomicBoolean.get()) {
            TrackerConfig.initByComponent(BaseApplication.appContext, false, new ModuleInfo("YOUR_MODULE_ID", "2401", "2.4.0.1", "null", 1));
            atomicBoolean.set(true);
        }
        Tracker.onSingleEvent(new SingleEvent("YOUR_MODULE_ID", "YOUR_MODULE_ID|10001", System.currentTimeMillis(), 0L, hashMap));
    }
}
