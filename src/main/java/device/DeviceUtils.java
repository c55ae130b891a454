package device;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.accessibility.BaseApplication;
import com.vivo.identifier.IdentifierManager;

import app.identifier.IdentifierProvider;

import java.util.Collection;

/**
 * Device and call-state helpers, and which copy of the app this is. An instance (kind 0) is the
 * internal identifier provider, the vendor identifier service, used when the MSA library is absent.
 */
public final class DeviceUtils implements IdentifierProvider {
    /** Cached "not a pad" state: -1 unknown, 1 not a pad, 0 pad. */
    public static int notPad = -1;

    /**
     * Only kind 0 is described for this class.
     */
    public final int kind;
    /** Whether the vendor identifier service serves this device, known after init. */
    public boolean supported;

    public DeviceUtils(int kind) {
        this.kind = kind;
    }

    @Override
    public void init(Context context) {
        // supported stays false until init runs.
        supported = IdentifierManager.isSupported(context);
    }

    /** True while a phone or VoIP call is going on. */
    public static boolean isCallMode() {
        AudioManager manager = (AudioManager) BaseApplication.appContext.getSystemService(Context.AUDIO_SERVICE);
        // A missing audio service reads as not in a call.
        if (manager == null) {
            return false;
        }
        int mode = manager.getMode();
        // MODE_IN_COMMUNICATION covers VoIP calls; a ringing phone is not counted.
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }

    /** Plain system toasts show custom text from Android 11 on only as text toasts. */
    public static boolean isSystemToastAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isFoldable() {
        // A device without the property gets an empty type, so this is false.
        return "foldable".equals(getDeviceType());
    }

    /** The vendor device type ("phone", "tablet", "foldable"); empty where the OS has none. */
    public static String getDeviceType() {
        return sysinfo.DeviceUtils.getProp("ro.vivo.device.type", "");
    }

    /** Freeform windows exist from Android 10 (SDK 29) on. */
    public static boolean supportsFreeformOnSdk29() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isNotEmpty(CharSequence text) {
        // Both null and "" count as empty.
        return !TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(Collection<?> collection) {
        // Null counts as empty, so callers need no separate null check.
        return collection == null || collection.isEmpty();
    }

    public static int dpToPx(Context context, float dp) {
        return sysinfo.DeviceUtils.dpToPx(context, dp);
    }

    public static boolean isRom14OrLater() {
        return sysinfo.DeviceUtils.isRom14OrLater();
    }

    public static Double getRomVersion() {
        return sysinfo.DeviceUtils.getRomVersion();
    }

    /** True when running as the built-in accessibility app rather than the store app. */
    public static boolean isAccessibilityApp() {
        // An exact package compare; any other package name gives false.
        return "com.vivo.accessibility".equals(BaseApplication.appContext.getPackageName());
    }
}
