/*
 * Wraps service binding and receiver registration so that any exception from the Context call is
 * logged under the ContextSafeWrap tag instead of propagating.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;

public final class ContextSafeWrap {
    public static boolean bindServiceSafely(Context context, Intent intent, ServiceConnection serviceConnection) {
        try {
            // Returns the framework's result, or false when binding throws, so callers treat a
            // thrown failure like a refused bind.
            return context.bindService(intent, serviceConnection, 513);
        } catch (Exception e2) {
            LogUtil2.logError("ContextSafeWrap", "bindService error" + e2);
            return false;
        }
    }

    public static void registerReceiverSafely(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        try {
            // From API 33 up, registration goes through the overload that takes a flags argument;
            // below that the two-argument form is used.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(broadcastReceiver, intentFilter, 2);
            } else {
                context.registerReceiver(broadcastReceiver, intentFilter);
            }
        } catch (Exception e2) {
            LogUtil2.logErrorWithThrowable("ContextSafeWrap", "registerReceiver", e2);
        }
    }
}
