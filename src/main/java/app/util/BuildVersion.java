/*
 * Reports whether the device runs API level 35 or higher.
 */
package app.util;

import android.os.Build;

public final class BuildVersion {
    public static boolean isAndroid15OrLater() {
        return Build.VERSION.SDK_INT >= 35;
    }
}
