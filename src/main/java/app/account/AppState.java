/*
 * Resolves a device region code from system properties read by reflection, and keeps it with an
 * overseas flag in a lazily created singleton. The region tries two properties in turn and falls
 * back to SG. Any device not flagged overseas is forced to CN.
 */
package app.account;

import accountlog.AccountLog;

import java.lang.reflect.Method;

/**
 * 设备地区信息（读取系统属性）
 */
public final class AppState {

    public String region;
    public final boolean overseas;
    public static volatile AppState INSTANCE;

    public AppState() {
        region = getProperty("ro.product.country.region", "N");
        if ("N".equals(region)) {
            region = getProperty("ro.product.customize.bbk", "N");
        }
        if ("N".equals(region)) {
            region = "SG";
        }
        // Only the exact value yes marks the device overseas; a missing property reads as no.
        this.overseas = "yes".equals(getProperty("ro.vivo.product.overseas", "no"));
        if (!overseas) {
            region = "CN";
        }
        getProperty("ro.vivo.product.series", "");
    }

    public static synchronized AppState getInstance() {
        if (INSTANCE == null) {
            synchronized (AppState.class) {
                if (INSTANCE == null) {
                    AppState instance = new AppState();
                    INSTANCE = instance;
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Calls SystemProperties.get(key) by reflection. A failed lookup is logged and yields the
     * given default, as does a null or empty result.
     */
    public static String getProperty(String str, String str2) {
        String value;
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", new Class[]{String.class});
            Object obj = getMethod.invoke(null, new Object[]{str});
            value = (String) obj;
        } catch (Exception e) {
            AccountLog.logException("AccountSystemProperties", e);
            value = str2;
        }
        if (value == null || value.length() == 0) {
            return str2;
        }
        return value;
    }
}
