package app.device;

import android.content.Context;

/** Screen helpers. */
public final class DeviceUtils2 {
    public static boolean isPad() {
        return sysinfo.DeviceUtils2.isPad();
    }

    public static int dpToPx(Context context, float dp) {
        return sysinfo.DeviceUtils2.dpToPx(context, dp);
    }
}
