/*
 * Answers the app's connectivity questions. It maps the active network to CONNECTION_TYPE_* codes,
 * reports whether mobile data is switched on, registers and unregisters network callbacks, and
 * decides whether the current Wi-Fi is usable. All lookups go through system services reached from
 * a context: either the one passed in, or the shared application context held in appContext and
 * refreshed by getContext. The data-enabled switch, the portal state and the no-internet counter
 * are read by reflection. A failed Wi-Fi reflection sets wifiCheckFailed, so later Wi-Fi checks
 * skip straight to usable.
 */
package com.vivo.accessibility.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.VivoWifiConfiguration;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.vivo.accessibility.BaseApplication;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 网络相关工具类
 */
public class NetworkClass {
    /**
     * Captured when the class is first loaded. If the application context is not available yet at
     * that moment, this stays null until getContext fills it in.
     */
    public static Context appContext = BaseApplication.getAppContext();

    // 表示当前没有连接网络
    public final static int CONNECTION_TYPE_NULL = 0;
    // wifi
    public final static int CONNECTION_TYPE_WIFI = 2;
    // 蓝牙
    public final static int CONNECTION_TYPE_BLUETOOTH = 3;
    // 移动数据
    public final static int CONNECTION_TYPE_MOBILE = 1;
    // 网络为移动2g
    public final static int MOBILE_NETWORK_TYPE_2G = 1;
    // 网络为移动3g
    public final static int MOBILE_NETWORK_TYPE_3G = 2;
    // 网络为移动4g
    public final static int MOBILE_NETWORK_TYPE_4G = 3;
    // 网络为WIFI
    public final static int MOBILE_NETWORK_TYPE_WIFI = 4;
    // 网络为其他网络
    public final static int MOBILE_NETWORK_TYPE_OTHER = 5;
    // 无法获得当前网络状态
    public final static int MOBILE_NETWORK_TYPE_UNKNOWN = 2;

    public static final String ACTION_VIVO_WIFI_STATE = "com.vivo.wifi.captive_portal_state";
    public static final String ACTION_VIVO_WIFI_IS_AVAILABLE = "vivo_smart_wifi_wifi_is_available";
    public static final String ACTION_VIVO_WIFI_DETECT = "android.net.wifi.VIVO_WIFI_DETECT";
    /**
     * Set when any reflective step in isWifiValid throws, and never cleared in this class. It is
     * volatile so that a value written on one thread is seen by the others; from then on
     * isWifiValid always reports usable.
     */
    public static volatile boolean wifiCheckFailed = false;

    /**
     * Use this rather than appContext directly, because it retries BaseApplication.getAppContext()
     * when the field captured at class load was null.
     */
    public static Context getContext() {
        if (appContext == null) {
            appContext = BaseApplication.getAppContext();
        }
        return appContext;
    }

    /**
     * Only a CONNECTED active network counts. Wi-Fi maps to 2, mobile to 1 and Bluetooth to 3. No
     * active network, any other state, or any other transport type gives 0. The mapping is the
     * same as in the no-argument overload, but this one uses the supplied context.
     */
    public static int getConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        if (netinfo == null) {
            return CONNECTION_TYPE_NULL;
        } else {
            if (netinfo.getState() != NetworkInfo.State.CONNECTED) {
                return CONNECTION_TYPE_NULL;
            }
            int nType = netinfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                return CONNECTION_TYPE_WIFI;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                return CONNECTION_TYPE_MOBILE;
            } else if (nType == ConnectivityManager.TYPE_BLUETOOTH) {
                return CONNECTION_TYPE_BLUETOOTH;
            }
        }
        return CONNECTION_TYPE_NULL;
    }

    // 判断移动数据是否打开
    public static boolean getMobileNetEnabled() {
        boolean mobileNetEnabled = false;
        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) BaseApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            // The reflected getDataEnabled method is looked up once and cached in sGetDataEnabled
            // for later calls. Any failure, including a missing method, leaves the result false.
            if (sGetDataEnabled == null) {
                sGetDataEnabled = telephonyManager.getClass().getDeclaredMethod("getDataEnabled");
            }

            if (sGetDataEnabled != null) {
                mobileNetEnabled = (Boolean) sGetDataEnabled.invoke(telephonyManager);
            }
        } catch (Exception e) {
            Logit.e("NetworkClass", "error is ", e);
        }
        return mobileNetEnabled;
    }

    /**
     * Cache for getMobileNetEnabled; it stays null until the first successful lookup.
     */
    public static Method sGetDataEnabled;

    /**
     * True only when there is an active network and it reports connected. Unlike
     * getConnectionType, any transport type qualifies here.
     */
    public static boolean isNetWorkConnected(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return false;
        } else {
            return ni.isConnected();
        }
    }

    /**
     * 注册网络监听
     */
    public static void isNetStatusChange(ConnectivityManager.NetworkCallback networkCallback) {
        if (networkCallback == null) {
            return;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return;
            }
            // The builder gets no added requirements, so the callback is registered with the
            // builder's default request. Pass the same callback instance to
            // unRegisterNetworkCallBack to stop it. Errors from the system service are only
            // logged.
            NetworkRequest build = new NetworkRequest.Builder().build();
            cm.registerNetworkCallback(build, networkCallback);
        } catch (Exception e) {
            Logit.d("NetworkClass", "error is ", e);
        }
    }

    /**
     * 取消网络监听
     */
    public static void unRegisterNetworkCallBack(ConnectivityManager.NetworkCallback networkCallback) {
        if (networkCallback == null) {
            return;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return;
            }
            // The callback must be the instance that was passed to isNetStatusChange. Exceptions,
            // such as one for a callback that was never registered, are caught and logged.
            cm.unregisterNetworkCallback(networkCallback);
        } catch (Exception e) {
            Logit.d("NetworkClass", "error is ", e);
        }
    }

    public static boolean isNetValid() {
        Context context = BaseApplication.getAppContext();
        // A Bluetooth connection (code 3) counts as not valid here; only codes 1 and 2 do.
        int connectionType = getConnectionType(context);
        return connectionType == CONNECTION_TYPE_WIFI
                || connectionType == CONNECTION_TYPE_MOBILE;
    }

    public static boolean isNetworkStatusValid() {
        int connectionType = NetworkClass.getConnectionType();
        if (connectionType == NetworkClass.CONNECTION_TYPE_NULL) {
            return false;
        }
        // Wi-Fi is accepted without further checks. Mobile and Bluetooth fall through to the
        // availability check on the active network below.
        if (connectionType == NetworkClass.CONNECTION_TYPE_WIFI) {
            return true;
        }

        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netinfo = cm.getActiveNetworkInfo();
            if (netinfo != null && netinfo.isAvailable()) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Same mapping as getConnectionType(Context), but always resolves the service through
     * getContext().
     */
    public static int getConnectionType() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        if (netinfo == null) {
            return CONNECTION_TYPE_NULL;
        } else {
            if (netinfo.getState() != NetworkInfo.State.CONNECTED) {
                return CONNECTION_TYPE_NULL;
            }
            int nType = netinfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                return CONNECTION_TYPE_WIFI;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                return CONNECTION_TYPE_MOBILE;
            } else if (nType == ConnectivityManager.TYPE_BLUETOOTH) {
                return CONNECTION_TYPE_BLUETOOTH;
            }
        }

        return CONNECTION_TYPE_NULL;
    }

    /**
     * 检测wifi可用性
     */
    public static boolean isWifiValid() {
        boolean wifiIsUsable = true;
        if (wifiCheckFailed) {
            setWifiIsUsable(true);
            return true;
        }
        try {
            WifiManager wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // Stays 0 unless BuildVersionUtils.isQorLater() holds and connection info exists. In
            // that case it comes from the reflected getPortalState for the current network id.
            int portalState = 0;
            if (BuildVersionUtils.isQorLater() && wifiInfo != null) {
                Method method = wifiManager.getClass().getMethod("getPortalState", int.class);
                portalState = (int) method.invoke(wifiManager, wifiInfo.getNetworkId());
            }
            // A value of 2 marks the Wi-Fi unusable at once, 0 goes on to check the saved
            // configuration, and any other value leaves it usable.
            if (portalState == 2) {
                wifiIsUsable = false;
            } else if (portalState == 0) {
                List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
                WifiConfiguration currentConfiguration = null;
                if (list != null) {
                    // 找出和本次连接网络相同的WiFi条目
                    for (WifiConfiguration configuration : list) {
                        // Configurations are matched by network id. If no saved configuration
                        // matches, the Wi-Fi is left usable.
                        if (wifiInfo != null && wifiInfo.getNetworkId() == configuration.networkId) {
                            currentConfiguration = configuration;
                            break;
                        }
                    }
                }
                int noInternetAccessTime = 0;
                if (currentConfiguration != null) {
                    // 获取是否有网
                    boolean internetAccess;
                    VivoWifiConfiguration vivo = currentConfiguration.vivoWifiConfiguration;
                    internetAccess = currentConfiguration.getClass().getField("validatedInternetAccess").getBoolean
                            (currentConfiguration);
                    if (vivo != null) {
                        // 获取无网次数，0代表有网
                        noInternetAccessTime = (int) vivo.getClass().getMethod("getVivoNoInternetAccessTime").invoke
                                (vivo);
                    }
                    // Example: validatedInternetAccess true with a no-internet count of 3 gives
                    // unusable, while true with a count of 0 gives usable.
                    if (!internetAccess || noInternetAccessTime > 0) {
                        wifiIsUsable = false;
                    }
                }
            }
        } catch (Exception e) {
            // 反射失败后不再检测，之后直接视为可用
            wifiCheckFailed = true;
            // Any exception leaves wifiIsUsable true, because it is only set false after the
            // reflective calls before it have returned. The method therefore also returns true on
            // failure.
            Logit.e("NetworkClass", "exception is ", e);
        }
        // The result is handed to setWifiIsUsable on every path, including the early return above.
        setWifiIsUsable(wifiIsUsable);
        return wifiIsUsable;
    }

    public static void setWifiIsUsable(boolean value) {
    }
}
