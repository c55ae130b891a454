/*
 * Builds string values for request parameters from system properties, Build fields, package info,
 * network state and device identifiers. Getters that read sAppContext or the cached identifiers
 * call maybeInit first, and it runs init once. init takes the global context, restores the IMEI
 * and device type saved through SPUtils, and resolves IdentifierManager methods by reflection
 * before checking identifier support. On overseas builds it also starts a thread to fetch the
 * advertising id. When a fresh identifier lookup fails, these getters fall back to the cached
 * value, whose default is "unknown".
 */
package com.vivo.aisdk.support;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.aisdk.SdkGlobalHolder;
import com.vivo.aisdk.fbe.FbeCompat;
import com.vivo.identifier.IdentifierManager;

import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicBoolean;

public class HttpParamsUtils {
    /**
     * Default for every cached value and the result on failure; getters compare against it to tell
     * "not yet known" from a real value.
     */
    private static final String UNKNOWN = "unknown";
    private static final java.lang.String DEVICE_TYPE_KEY = "deviceType";
    private static final java.lang.String SOFTWARE_VERSION_KEY = "persist.vivo.build.version";
    private static final java.lang.String SOFTWARE_VER_KEY = "ro.vivo.product.version";
    private static final String IMEI = "imei";
    private static final String OAID_KEY = "oaid";
    private static final String VAID_KEY = "vaid";
    private static final java.lang.String PACKAGE_GMS = "com.google.android.gms";
    private static final java.lang.String ACTION_GMS_IDENTIFIER_SERVICE =
            "com.google.android.gms.ads.identifier.service.START";
    private static final java.lang.String PRODUCT_COUNTRY_KEY = "ro.product.customize.bbk";
    private static final java.lang.String IS_OVERSEAS = "ro.vivo.product.overseas";
    /**
     * Used only as the default when reading the stored OAID, so any other result means an OAID was
     * once saved.
     */
    private static final java.lang.String UNKNOW_KEY = "NOT_FOUND_KEY";

    private static final String TAG = "HttpParamsUtils";

    /**
     * init replaces sImei and sDeviceType from stored preferences, and sOaid and sVaid only when
     * identifier support is detected.
     */
    private static String sDeviceType = UNKNOWN;
    private static String sImei = UNKNOWN;
    private static String sOaid = UNKNOWN;
    private static String sVaid = UNKNOWN;
    /**
     * Written by the thread started in initAdvertisingId, so getAdvertisingId returns "unknown"
     * until that thread finishes, or permanently if it fails or never starts.
     */
    private static String sAdvertisingId = UNKNOWN;
    private static boolean sSuppporIdentifier = false;

    /**
     * Set by loadIdentifierManager; a handle whose lookup, or an earlier one, threw stays null,
     * and the callers then skip the reflective call.
     */
    private static Method sIsSupport;
    private static Method sGetOaid;
    private static Method sGetVaid;

    /**
     * volatile so a context assigned by init on one thread is visible to getters on others.
     */
    private static volatile Context sAppContext;

    /**
     * Null or empty input is returned unchanged; otherwise form encoding applies, e.g. "a b&c"
     * becomes "a+b%26c", and an encoding failure returns the input.
     */
    public static String encodeContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        try {
            return URLEncoder.encode(content, "utf-8");
        } catch (Exception e) {
            LogUtils.i(TAG, "encode fail!");
        }

        return content;
    }

    public static String getAdvertisingId() {
        maybeInit();
        return sAdvertisingId;
    }

    /**
     * Uses SdkGlobalHolder's context rather than sAppContext, so it needs no maybeInit, and unlike
     * getAppVersionCode it returns "0" as is instead of "unknown".
     */
    public static String getAppStoreVersionCode() {
        int versionCode = PackageUtils.getVersionCode(
            SdkGlobalHolder.getInstance().getContext(), "com.bbk.appstore");
        return String.valueOf(versionCode);
    }
    
    public static String getAppVersionCode() {
        maybeInit();
        int versionCode = PackageUtils.getVersionCode(sAppContext);

        // A version code of 0 is treated as a failed lookup.
        return versionCode != 0 ? String.valueOf(versionCode) : UNKNOWN;
    }

    public static String getAppVersionName() {
        maybeInit();
        String versionName = PackageUtils.getVersionName(sAppContext);
        return !TextUtils.isEmpty(versionName) ? versionName : UNKNOWN;
    }

    /**
     * The fallback key is read when the first property is missing or empty.
     */
    private static String getCountryCode() {
        String countryCode = SystemPropertiesUtils
            .getSystemProperty("ro.product.country.region", UNKNOWN);
        if (TextUtils.isEmpty(countryCode) || UNKNOWN.equals(countryCode)) {
            countryCode = SystemPropertiesUtils
                    .getSystemProperty(PRODUCT_COUNTRY_KEY, UNKNOWN);
        }
        // May still be "unknown" when both properties are absent.
        return countryCode;
    }

    public static String getCountryISO() {
        String countryISO = getCountryCode();
        LogUtils.d(TAG, "country iso = " + countryISO);
        // For "in,np" the value becomes "IN,NP" and, if Utils.isValidCountryCode accepts it, the
        // split keeps "IN"; a rejected code returns null, which callers must handle.
        String uppercaseCountry = countryISO.toUpperCase();
        if (Utils.isValidCountryCode(uppercaseCountry)) {
            if (uppercaseCountry.contains(",")) {
                uppercaseCountry = uppercaseCountry.split("," )[0];
            }
        } else {
            uppercaseCountry = null;
        }
        return uppercaseCountry;
    }

    public static String getDeviceType() {
        maybeInit();
        String deviceType = UNKNOWN;
        // Only a real type is ever cached, so the fast path skips the reflective lookup.
        if (!TextUtils.isEmpty(sDeviceType) && !UNKNOWN.equals(sDeviceType)) {
            return sDeviceType;
        }
        // look up the device type via reflection
        try {
            // Any failure here is caught and logged; that call returns "unknown", and the next
            // call tries again.
            Class<?> clz = Class.forName("android.util.FtDeviceInfo");
            Method getDeviceTypeMethod = clz.getMethod("getDeviceType");
            String info = (String)getDeviceTypeMethod.invoke(null);
            if (!TextUtils.isEmpty(info) && !UNKNOWN.equals(info)) {
                // "tablet" maps to "pad" and any other real value to "phone", e.g. "foldable"
                // gives "phone"; it is persisted so that init can restore it.
                deviceType = "tablet".equals(info) ? "pad" : "phone";
                sDeviceType = deviceType;
                SPUtils.writeSp(DEVICE_TYPE_KEY, sDeviceType);
            } else {
                LogUtils.i(TAG, "getDeviceType fail, info is empty");
            }
        } catch (Exception e) {
            LogUtils.i(TAG, "getDeviceType failed " + e);
        }
        return deviceType;
    }

    public static String getElapsedTime() {
        // Milliseconds since boot, including time spent in deep sleep.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        LogUtils.i(TAG, "et = " + elapsedRealtime);
        return String.valueOf(elapsedRealtime);
    }

    public static String getImei() {
        maybeInit();
        String result = UNKNOWN;
        if (!TextUtils.isEmpty(sImei) && !UNKNOWN.equals(sImei)) {
            return sImei;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) sAppContext.getSystemService(
                Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                // Returns the current cache, which at this point holds no usable IMEI.
                return sImei;
            }
            // getImei(int) is found by reflection and called for slot 0; any exception from lookup
            // or invocation leaves the result "unknown".
            Method methodImei = telephonyManager.getClass().getDeclaredMethod("getImei", int.class);
            String imei = (String) methodImei.invoke(telephonyManager,
                0);
            if (imei != null) {
                result = imei;
                sImei = imei;
                SPUtils.writeSp(IMEI, imei);
            } else {
                LogUtils.i(TAG, "get I_mei fail, info is null!");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "get I_mei error! " + e);
        }
        return result;
    }

    public static String getImeiParams() {
        maybeInit();
        // Returns the VAID result; getImei is not consulted.
        return getVaid();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getNetworkType() {
        // "0" means no connection, "2" Wi-Fi and "1" any other connected network.
        String type = "0";
        if (Utils.isNetworkConnected()) {
            type = Utils.isWifiConnected() ? "2" : "1";
        }

        return type;
    }

    public static String getOaid() {
        maybeInit();
        // Queries afresh on every call when the handle exists; a non-null result replaces the
        // cache and is persisted, while null or an exception leaves the cached value as the
        // result.
        String result = sOaid;
        try {
            if (sGetOaid != null) {
                result = (String) sGetOaid.invoke(null, sAppContext);
            }
            if (result != null) {
                sOaid = result;
                SPUtils.writeSp(OAID_KEY, result);
            } else {
                result = sOaid;
                LogUtils.i(TAG, "getOAID failed, OAID is null ");
            }
        } catch (Exception e) {
            LogUtils.i(TAG, "getOAIDForAndroidQ failed " + e);
        }
        return result;
    }

    public static String getPackageName() {
        maybeInit();
        return sAppContext.getPackageName();
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getSDKVersionCode() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getSDKVersionName() {
        return String.valueOf(Build.VERSION.RELEASE);
    }

    public static String getScreenSize() {
        // Formatted as width*height, e.g. "1080*2400".
        return Utils.getScreenWidth() + "*" + Utils.getScreenHeight();
    }

    public static String getSoftwareVersion() {
        String version = SystemPropertiesUtils
            .getSystemProperty(SOFTWARE_VERSION_KEY, null);
        if (!TextUtils.isEmpty(version)) {
            return version;
        }
        version = SystemPropertiesUtils
                .getSystemProperty(SOFTWARE_VER_KEY, UNKNOWN);
        return version;
    }

    public static String getVaid() {
        // When VAID is disabled, "unknown" is returned without running init; a non-empty VAID held
        // by SdkGlobalHolder takes priority over the reflective lookup.
        if (!SdkGlobalHolder.getInstance().isVaidEnable()) {
            return UNKNOWN;
        }
        if (!TextUtils.isEmpty(SdkGlobalHolder.getInstance().getVaid())) {
            return SdkGlobalHolder.getInstance().getVaid();
        }
        maybeInit();
        String result = sVaid;
        try {
            // Same fallback pattern as getOaid: a null result or an exception keeps the cached
            // sVaid.
            if (sGetVaid != null) {
                result = (String) sGetVaid.invoke(null, sAppContext);
            }
            if (result != null) {
                sVaid = result;
                SPUtils.writeSp(VAID_KEY, result);
            } else {
                result = sVaid;
                LogUtils.i(TAG, "getVAID failed, VAID is null");
            }
        } catch (Exception e) {
            LogUtils.i(TAG, "getVAIDForAndroidQ failed " + e);
        }
        return result;
    }

    /**
     * Set only at the end of init, so if init throws it stays false and the next maybeInit
     * retries.
     */
    private static AtomicBoolean mHasInit = new AtomicBoolean(false);

    public static void init() {
        if (mHasInit.get()) {
            LogUtils.i(TAG, "has init, not init again");
            return;
        }
        LogUtils.i(TAG, "start init");

        // The context must be set before isSupportIdentifier and initAdvertisingId use it, and
        // loadIdentifierManager must run before isSupportIdentifier reads sIsSupport.
        sAppContext = FbeCompat.getGlobalContext();
        sImei = SPUtils.readSp(IMEI, UNKNOWN);
        sDeviceType = SPUtils.readSp(DEVICE_TYPE_KEY, UNKNOWN);

        loadIdentifierManager();
        sSuppporIdentifier = isSupportIdentifier();
        if (sSuppporIdentifier) {
            // Without identifier support, both values stay "unknown".
            sOaid = SPUtils.readSp(OAID_KEY, UNKNOWN);
            sVaid = SPUtils.readSp(VAID_KEY, UNKNOWN);
        }

        initAdvertisingId(sAppContext);
        mHasInit.set(true);
    }

    public static void initAdvertisingId(Context context) {
        // The fetch runs only on overseas builds where the identifier service component exists;
        // otherwise sAdvertisingId keeps "unknown".
        if (!isOverseas()) {
            return;
        }
        if (!PackageUtils.isComponentExists(context, ACTION_GMS_IDENTIFIER_SERVICE, PACKAGE_GMS)) {
            LogUtils.w(TAG, "check component not exists " + PACKAGE_GMS + " : " + ACTION_GMS_IDENTIFIER_SERVICE);
            return;
        }

        // Runs off the calling thread, so init does not block on the fetch; failures are only
        // logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    sAdvertisingId = AdvertisingIdClient.getAdvertisingId(context);
                } catch (Exception e) {
                    LogUtils.e(TAG, "initAdvertisingId error: " + e);
                }
            }
        }).start();
    }

    public static boolean isOverseas() {
        // Only the exact value "yes" counts; an absent property yields "no" and thus false.
        return "yes".equals(SystemPropertiesUtils.getSystemProperty(IS_OVERSEAS, "no"));
    }

    public static boolean isSupportIdentifier() {
        boolean support = false;
        try {
            if (sIsSupport != null) {
                support =  (boolean) sIsSupport.invoke(null, sAppContext);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getIdentifierIsSupportForAndroidQ failed " + e);
        }
        if (!support) {
            // When the reflective check is false or unavailable, any previously stored OAID counts
            // as support; getOaid stores only non-null results.
            support = !UNKNOW_KEY.equals(SPUtils.readSp(OAID_KEY, UNKNOW_KEY));
        }
        return support;
    }

    public static void  loadIdentifierManager() {
        try {
            Class<?> clz = IdentifierManager.class;
            // If a lookup throws, the remaining lookups are skipped and their handles stay null.
            sIsSupport = clz.getMethod("isSupported", Context.class);
            sGetOaid = clz.getMethod("getOAID", Context.class);
            sGetVaid = clz.getMethod("getVAID", Context.class);
        } catch (NoSuchMethodException e) {
            LogUtils.i(TAG, "load method in IdentifierManager failed" + e);
        }
    }

    /**
     * synchronized so threads making the first call concurrently do not both run init; once the
     * flag is set, later calls return at once.
     */
    public static synchronized void maybeInit() {
        if (mHasInit.get()) {
            return;
        }
        if (!mHasInit.get()) {
            init();
        }
    }

    // returns the trimmed first line of the file, or "" if it cannot be read
    private static String readFile(String path) {
        String result = "";
        Reader reader = null;
        LineNumberReader lineReader = null;
        try {
            reader = new FileReader(path);
            lineReader = new LineNumberReader(reader);
            String line = lineReader.readLine();
            if (line != null) {
                result = line.trim();
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "readFile " + path + " error! " + e);
        } finally {
            // Each reader is closed in its own try, so a failure closing one does not prevent
            // closing the other.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogUtils.w(TAG, "closeFile error: " + e);
                }
            }
            if (lineReader != null) {
                try {
                    lineReader.close();
                } catch (IOException e) {
                    LogUtils.w(TAG, "closeFile error: " + e);
                }
            }
        }
        return result;
    }
}
