/*
 * Reports two kinds of version data: the SDK's own version name and build code, which are
 * compile-time constants, and the loaded core's version, which SingularityHelper supplies. The
 * core version name falls back to "unknown" when no app context is set or no metadata bundle is
 * available.
 */
package com.vivo.v5;

import android.os.BaseBundle;

import androidx.annotation.Keep;

import app.v5core.SingularityHelper;
import app.v5core.V5Sdk;

@Keep
public class BuildInfo {

    /**
     * SDK版本号
     */
    private static final String sVersionNumber = "1.0.0.7_d755efd";

    /**
     * SDK构建号
     */
    private static final long sVersionCode = 10007;

    /**
     * 获取web容器sdk版本名
     *
     * @return 名称
     */
    public static String getSdkVerNumber() {
        return sVersionNumber;
    }

    /**
     * 获取web容器sdk版本号
     *
     * @return 版本号
     */
    public static long getSdkVerCode() {
        return sVersionCode;
    }


    public static long getCoreVerCode() {
        return SingularityHelper.getCoreVersion();
    }

    public static String getCoreVerNumber() {
        // Metadata is read only once V5Sdk.appContext is set; before that the method returns
        // "unknown" without calling SingularityHelper.
        if (V5Sdk.appContext != null) {
            BaseBundle metaData = SingularityHelper.getMetaData();
            if (metaData != null) {
                return metaData.getString("coreVerName", "unknown");
            }
        }
        return "unknown";
    }
}
