/*
 * Answers connectivity questions from the Android system services, using a Context taken lazily
 * from the ModuleManager's SpeechContext. Every query first goes through context(), which calls
 * init() again while no context is held. Calls made before the speech context exists therefore get
 * the "none" answers (NETWORK_NONE, false, null or Integer.MIN_VALUE), and later calls recover
 * without an explicit init. getNetworkType is the one classifier behind isNetworkAvailable,
 * isWifiConnected and getNetworkTypeName, and the Wi-Fi readers check isWifiConnected first.
 * setQualityListener keeps at most one system network callback in a static field and swaps it
 * under the class lock.
 */
package com.vivo.speechsdk.module.net.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.module.api.net.NetQualityListener;
import com.vivo.speechsdk.core.SpeechContext;

/**
 * The device's connectivity as the Net module needs it: availability, Wi-Fi or cellular, and the
 * Wi-Fi name the host cache is kept per.
 */
public class NetworkUtils2 {
    /**
     * Results of getNetworkType; NETWORK_OTHER covers an active network that has neither a Wi-Fi
     * nor a cellular transport.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_CELLULAR = 2;
    public static final int NETWORK_OTHER = 3;

    /**
     * Volatile so a context stored by init on one thread is seen by queries on others; release
     * sets it back to null, and the next query runs init again.
     */
    private static volatile Context sContext;
    /**
     * System callback of the current quality listener, or null; it is read and written only inside
     * the synchronized setQualityListener.
     */
    private static ConnectivityManager.NetworkCallback sQualityCallback;

    public static void init() {
        SpeechContext speechContext = ModuleManager.getInstance().getSpeechContext();
        if (speechContext != null) {
            sContext = speechContext.getContext();
        }
    }

    public static void release() {
        sContext = null;
    }

    private static Context context() {
        if (sContext == null) {
            init();
        }
        return sContext;
    }

    /**
     * Good hosts are remembered per network while the Net module runs.
     */
    public static boolean isHostCacheEnabled() {
        // True whenever a context can be obtained, so it follows init and release rather than any
        // separate setting.
        return context() != null;
    }

    public static int getNetworkType(Context context) {
        if (context == null) {
            return NETWORK_NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network or no ConnectivityManager, caps stays null and the answer is
        // NETWORK_NONE.
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return NETWORK_NONE;
        }
        // Wi-Fi is tested before cellular, so a network that reports both transports counts as
        // NETWORK_WIFI.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NETWORK_WIFI;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NETWORK_CELLULAR;
        }
        return NETWORK_OTHER;
    }

    public static boolean isNetworkAvailable() {
        return getNetworkType(context()) != NETWORK_NONE;
    }

    public static boolean isWifiConnected() {
        return getNetworkType(context()) == NETWORK_WIFI;
    }

    /**
     * The connected Wi-Fi's name, null when not on Wi-Fi or not readable.
     */
    public static String getSsid() {
        Context context = context();
        if (context == null || !isWifiConnected()) {
            return null;
        }
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null ? null : info.getSSID();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * While a listener is set, losing the network reports quality reason 103 to it; null stops
     * that.
     */
    public static synchronized void setQualityListener(final NetQualityListener listener) {
        Context context = context();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a context or a ConnectivityManager the call returns early and leaves any earlier
        // callback registered.
        if (cm == null) {
            return;
        }
        // Any previous callback is unregistered first, so calling again replaces the listener
        // rather than adding a second one.
        if (sQualityCallback != null) {
            cm.unregisterNetworkCallback(sQualityCallback);
            sQualityCallback = null;
        }
        if (listener != null) {
            sQualityCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onLost(Network network) {
                    // The callback tracks the default network, and by the time onLost fires the
                    // default may already have moved to another network; only a real loss of
                    // connectivity is reported.
                    if (!isNetworkAvailable()) {
                        listener.low(103);
                    }
                }
            };
            cm.registerDefaultNetworkCallback(sQualityCallback);
        }
    }

    /**
     * The Wi-Fi signal in dBm, Integer.MIN_VALUE when not on Wi-Fi or not readable.
     */
    public static int getSignalStrength() {
        Context context = context();
        if (context == null || !isWifiConnected()) {
            return Integer.MIN_VALUE;
        }
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null ? Integer.MIN_VALUE : info.getRssi();
        } catch (SecurityException e) {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * The cell signal in dBm, Integer.MIN_VALUE when there is none or it is not readable.
     */
    public static int getCellSignalStrength() {
        Context context = context();
        try {
            TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            SignalStrength strength = tm == null ? null : tm.getSignalStrength();
            if (strength == null || strength.getCellSignalStrengths().isEmpty()) {
                return Integer.MIN_VALUE;
            }
            // Only the first reported cell signal is used; when none is listed, the method has
            // already returned Integer.MIN_VALUE.
            CellSignalStrength cell = strength.getCellSignalStrengths().get(0);
            return cell.getDbm();
        } catch (SecurityException e) {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Maps getNetworkType to a label; NETWORK_OTHER falls to the default branch and gives "OTHER".
     */
    public static String getNetworkTypeName() {
        switch (getNetworkType(context())) {
            case NETWORK_WIFI:
                return "WIFI";
            case NETWORK_CELLULAR:
                return "MOBILE";
            case NETWORK_NONE:
                return "NONE";
            default:
                return "OTHER";
        }
    }
}
