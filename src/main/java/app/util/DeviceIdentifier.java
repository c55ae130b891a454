/*
 * Supplies a device identifier: the VAID from IdentifierManager when isVivoOs() holds, otherwise
 * the persisted install UUID from AppUtils.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.accessibility.BaseApplication;
import com.vivo.identifier.IdentifierManager;

public final class DeviceIdentifier {
    /**
     * Captured at class load; it may be null if this class loads before BaseApplication sets its
     * context, which is why it is read again below.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static Context appContext = BaseApplication.appContext;

    public static String getVaid() {
        if (sysinfo.DeviceUtils.isVivoOs()) {
            try {
                if (appContext == null) {
                    appContext = BaseApplication.appContext;
                }
                if (IdentifierManager.isSupported(appContext)) {
                    if (appContext == null) {
                        appContext = BaseApplication.appContext;
                    }
                    String str = IdentifierManager.getVAID(appContext);
                    // An unsupported manager, an empty VAID or any exception all end in the empty
                    // string, not in the UUID fallback.
                    if (!TextUtils.isEmpty(str)) {
                        return str;
                    }
                }
            } catch (Exception e2) {
                LogUtil2.logDebug("IdentifierUtil", "getVivoIdentifier: " + e2.getMessage());
            }
            LogUtil2.logDebug("IdentifierUtil", "getVivoIdentifier: empty:vaid");
            return "";
        }
        return AppUtils.getUuid();
    }
}
