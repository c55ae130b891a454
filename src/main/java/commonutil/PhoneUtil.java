package commonutil;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.vivo.accessibility.BaseApplication;

/** Phone call state for the listening screen. */
public class PhoneUtil {
    /** The telephony call state, or -1 when it can't be read. */
    public static int getCallState() {
        try {
            TelephonyManager manager = (TelephonyManager) BaseApplication.getAppContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // -1 is no TelephonyManager state, so it marks failure. Exceptions such as a
            // SecurityException without phone-state permission also end here.
            return manager == null ? -1 : manager.getCallState();
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean isInCall(int callState) {
        // Ringing and off-hook both count as being in a call.
        return callState != TelephonyManager.CALL_STATE_IDLE;
    }

    /** Input stays open during a call. */
    public static boolean shouldKeepInput(Context context) {
        int callState = getCallState();
        // The -1 check comes first because isInCall(-1) is true. This way an unreadable state does
        // not keep input open.
        return callState != -1 && isInCall(callState);
    }
}
