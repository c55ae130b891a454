/*
 * One-time setup of the crash collector library with the application instance, an identifier
 * provider and a network-permission callback.
 */
package app.util;

import com.vivo.accessibility.BaseApplication;
import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.utils.IUserConfig;
import com.vivo.ic.crashcollector.utils.Identifer;

public final class CrashReporter {
    public static boolean initialized;

    public static void initCrashCollector() {
        // The flag is set only after init returns, so an init that throws leaves it false and a
        // later call retries.
        if (initialized) {
            return;
        }
        // Guid, IMEI and serial are always reported as null; only the VAID comes from
        // DeviceIdentifier, and that may be an empty string.
        CrashCollector.getInstance().init(BaseApplication.instance, false, false, new Identifer() {
            @Override
            public final String getGuid() {
                return null;
            }

            @Override
            public final String getImei() {
                return null;
            }

            @Override
            public final String getSn() {
                return null;
            }

            @Override
            public final String getVaid() {
                return DeviceIdentifier.getVaid();
            }
        }, new IUserConfig() {
            @Override
            public final boolean isUserAllowAccessNet() {
                // Reads the sp_privacy_dia preference each time it is asked, defaulting to false
                // when it was never stored, so the answer follows the current value.
                return ((Boolean) SharedPrefsHelper.getPreference(Boolean.FALSE, "com.vivo.accessibility_preferences", "sp_privacy_dia")).booleanValue();
            }
        });
        initialized = true;
    }
}
