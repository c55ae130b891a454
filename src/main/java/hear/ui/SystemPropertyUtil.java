package hear.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import app.device.DeviceUtils2;
import monitor.MonitorController;

/** Shared state of the offline-speech dialogs: the screen, its handler, its callback and the open dialog. */
public class SystemPropertyUtil {
    public static Context context;
    public static Handler handler;
    public static OfflineDialogCallback callback;
    public static Dialog dialog;

    /** The screen's answer to offline state changes (105: back online). */
    public interface OfflineDialogCallback {
        void onAction(int state);
    }

    /** Reports a tap on an offline dialog button (1: download again, 2: restore online). */
    public static void reportEvent(String eventId, String button) {
        Map<String, String> params = new HashMap<>();
        params.put("btn", button);
        MonitorController.getInstance().trackEvent(eventId, params, DeviceUtils2.isPad());
    }
}
