/*
 * Gathers device identifiers: the Android ID from secure settings, a ufsid from a system utility,
 * and a vaid from the identifier service. Devices failing the phone check get a UUID from AppUtils
 * instead of the vaid. A shared application context is cached and fetched again lazily while it is
 * null.
 */
package com.vivo.accessibility.lib.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.accessibility.BaseApplication;
import com.vivo.identifier.IdentifierManager;
import com.vivo.vcodecommon.SystemUtil;

/**
 * @desc:设备ID封装
 */
public class IdentifierUtil {
    public static final String VAID = "vaid";
    /**
     * Set when the class loads. If the application context is not yet available, it stays null
     * until getContext retries.
     */
    public static Context appContext = BaseApplication.getAppContext();

    public static Context getContext() {
        if (appContext == null) {
            appContext = BaseApplication.getAppContext();
        }
        return appContext;
    }

    /**
     * 获取android id
     */
    public static String getAndroidId() {
        return Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取ufsid
     */
    public static String getUfsid() {
        return SystemUtil.getUfsid();
    }

    /**
     * 获取vaid
     */
    public static String getVaid() {
        // When this check fails, the value comes from AppUtils.getUUID(), not from the identifier
        // service.
        if (VivoUtil.isVivoPhone()) {
            return getVivoIdentifier(VAID);
        } else {
            // 非vivo手机，生成一个UUID
            return AppUtils.getUUID();
        }
    }

    /**
     * 获取vaid等ID的方法
     * 如果失败返回为“”
     */
    public static String getVivoIdentifier(String idName) {
        try {
            boolean support = IdentifierManager.isSupported(getContext());
            if (support) {
                String result = null;
                // Only "vaid" is recognized. Any other idName leaves result null and ends in the
                // empty string, as do an unsupported service and an empty id.
                if (VAID.equals(idName)) {
                    result = IdentifierManager.getVAID(getContext());
                }
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }
            }
        } catch (Exception e) {
            // catch exception make safe
            Logit.d("IdentifierUtil", "getVivoIdentifier: " + e.getMessage());
        }
        Logit.d("IdentifierUtil", "getVivoIdentifier: empty:" + idName);
        return "";
    }
}
