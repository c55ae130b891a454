/*
 * Shared constants: storage paths under the app data directory, a PCM size cap, preference keys,
 * and grouped keys for reports, playback, ASR results and product info.
 */
package com.vivo.accessibility.lib.util;

import com.vivo.accessibility.BaseApplication;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommConstans {

    public static final int NORMAL_ERROE = -1;

    /**
     * Computed when the class is first loaded, so BaseApplication must already supply a context at
     * that point. The trailing separator lets a file name be appended directly.
     */
    public static final String PATH = BaseApplication.getAppContext().getDataDir() + File.separator + "ASR" + File.separator + "pcm" + File.separator;

    public static final String LOG_PATH = BaseApplication.getAppContext().getDataDir() + File.separator + "ASR";

    public static final String AGENT_PACKAGE_NAME = "com.vivo.accessibility";

    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes.
     */
    public static final long MAX_PCM_LENGTH = 30 * 1024 * 1024; // 30MB

    /***********************************SP常量***********************************/
    public static final String SP_HEAR_PRIVACY_DIA = "sp_privacy_dia";

    public static final String SP_CALL_PRIVACY_SHOWN = "sp_call_privacy_shown";

    public static final String SP_UUID = "sp_uuid";

    /**
     * Default passed to SPUtils.get in AppUtils.getUUID; getting it back means no UUID has been
     * stored yet.
     */
    public static final String SP_UUID_UNKNOWN = "sp_uuid_unknown";
    /***********************************SP常量***********************************/

    public static final boolean DEV_LOG = false;


    /**
     * SOURCE retention means the annotation exists only in source and is not available at runtime;
     * its members list the allowed int values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReportType {
        int REPORT_TYPE_HEAR = 0;
        int REPORT_TYPE_CALL = 1;
    }

    public interface PlayBack {

        String HAS_PLAY_BACK = "hasPlayBack";
        String NAMES = "names";
    }

    public interface ASRInfo {
        String MSG = "msg";
        String CODE = "code";
    }

    public static class ProductInfo {

        public static final String PRODUCT_INFO_DETAIL = "product_info_detail";

        public static final String PRODUCT_INFO_PKG = "pkg";
        public static final String PRODUCT_INFO_PRODUCT_NAME = "product_name";
        public static final String PRODUCT_INFO_PROPERTY = "property";
        public static final String PRODUCT_INFO_FILE = "product_info_file";
        public static final String PRODUCT_INFO_IMEI = "imei";
        public static final String PRODUCT_INFO_VAID = "vaid";
        public static final String PRODUCT_INFO_USENEWAPPID = "useNewAppId";

    }

}
