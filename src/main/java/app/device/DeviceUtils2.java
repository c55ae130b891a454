/*
 * Forwards the tablet check and dp-to-pixel conversion unchanged to sysinfo.DeviceUtils.
 */
package app.device;

import android.content.Context;

/** Screen helpers. */
public final class DeviceUtils2 {
    public static boolean isPad() {
        return sysinfo.DeviceUtils.isPad();
    }

    public static int dpToPx(Context context, float dp) {
        return sysinfo.DeviceUtils.dpToPx(context, dp);
    }
}
