/*
 * Holds the shared keys and values for the analytics parameters that
 * VCodeReportUtil.addCommonParams adds to reports.
 */
package com.vivo.accessibility.lib.vcode;

/**
 * VCode统计通用参数
 */
public class VCodeCommonConstans {
    public static final String BRAND = "brand";//手机品牌

    /**
     * 统计版本类型
     */
    public static final String VERSION_TYPE = "version_type";

    public static interface VersionType {
        public String BUILD_IN = "1";//出厂版本
        public String STORE = "2";//应用商店版本
    }
}
