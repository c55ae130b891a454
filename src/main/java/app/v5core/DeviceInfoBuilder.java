/*
 * Builds the config-request URL by putting device and app details into a query map and passing it
 * to UrlBuilder.buildQueryUrl. The core version comes from the value cached in V5Sdk. That cache
 * is filled from CommonExtension when V5Loader.useV5() is true; otherwise the version is read from
 * the core package's metadata through SingularityHelper.
 */
package app.v5core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.v5.BuildInfo;
import com.vivo.v5.extension.CommonExtension;
import com.vivo.v5.webkit.V5Loader;

import java.util.HashMap;

import sysinfo.DeviceUtils;

/**
 * 构建带设备和应用信息的配置请求地址
 */
public final class DeviceInfoBuilder {

    /**
     * A null context yields a URL that carries only the code entry.
     */
    public static String buildUrl(Context context) {
        HashMap<String, Object> urlQuery = new HashMap<>();
        urlQuery.put("code", "BC0001");
        if (context == null) {
            return UrlBuilder.buildQueryUrl(urlQuery);
        }
        urlQuery.put("nSdkVersion", BuildInfo.getSdkVerCode());
        // Caches the core version in V5Sdk.coreVersion while it still holds the -1 default; a
        // result that is still negative falls back to the package metadata.
        if (V5Loader.useV5() && V5Sdk.coreVersion == -1) {
            V5Sdk.coreVersion = CommonExtension.getInstance().getCoreVerCode();
        }
        long cVersion = V5Sdk.coreVersion;
        if (cVersion < 0) {
            cVersion = SingularityHelper.getCoreVersion();
        }
        urlQuery.put("nCoreVersion", cVersion);
        urlQuery.put("nAndroidSdkInt", Build.VERSION.SDK_INT);
        String marName = DeviceUtils.getProp("ro.vivo.internet.name", "unknown");
        // Tries the first name property, then the second. A usable name gets the brand prefix
        // unless it already contains it in any letter case, e.g. "X21" is prefixed. When both are
        // empty or "unknown", Build.MODEL is used as is.
        if ("unknown".equals(marName) || TextUtils.isEmpty(marName)) {
            marName = DeviceUtils.getProp("ro.vivo.market.name", "unknown");
            if (TextUtils.isEmpty(marName) || "unknown".equals(marName)) {
                marName = Build.MODEL;
            } else if (!marName.toLowerCase().contains("vivo")) {
                marName = "vivo " + marName;
            }
        } else if (!marName.toLowerCase().contains("vivo")) {
            marName = "vivo " + marName;
        }
        urlQuery.put("strMarketName", marName);
        urlQuery.put("strVivoVersion", DeviceUtils.getProp("ro.vivo.product.version", ""));
        urlQuery.put("strVivoModel", Build.MODEL);
        String appPackage = context.getPackageName();
        urlQuery.put("strAppPackage", appPackage);
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(appPackage, 0);
            // nAppVersion is left out of the query when the package lookup throws.
            if (packageInfo != null) {
                urlQuery.put("nAppVersion", packageInfo.versionCode);
            }
        } catch (PackageManager.NameNotFoundException ignore) {
            ignore.printStackTrace();
        }
        return UrlBuilder.buildQueryUrl(urlQuery);
    }
}
