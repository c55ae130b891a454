/*
 * Shared constants for ASR configuration: string key names carrying a "key_" prefix, string values
 * for the ASR mode and the language, and two int opus type codes. Extending BaseConstants lets
 * callers reach the inherited constants through this class as well.
 */
package com.vivo.speechsdk.core.vivospeech.asr;

public class VivoRecognizeConstants extends BaseConstants {

    public static final int OPUS_TYPE_VIVO = 1;
    public static final int OPUS_TYPE_OTHER = 2;

    // asr模式设置
    public static final String KEY_ASR_MODE = "key_asr_mode";

    // 声音asr请求
    public static final String ASR_CLOUD_NORMAL = "asr_cloud_normal";

    // asr全双工模式
    public static final String ASR_CLOUD_FULL_DUPLEX = "asr_cloud_full_duplex";

    // 语种设置 中文、英文
    public static final String LANG_CN = "cn";
    public static final String LANG_EN = "en";
    /**
     * Expected values are LANG_CN or LANG_EN, defined just above.
     */
    public static final String KEY_LANGUAGE = "key_language";
    // 业务线ID
    public static final String KEY_PRO_ID = "key_pro_id";

    public static final String KEY_ENG_PGSNUM = "key_eng_pgsnum";
    // 业务appkey
    public static final String KEY_APPKEY = "key_appkey";

    // 业务appid
    public static final String KEY_APPID = "key_appid";


    public static final String ASR_LOG_VAD_OUT = "asr_log_vad_out";

    public static final String KEY_WS_HOST = "key_websocket_host";

    public static final String KEY_PING_INTERVAL = "key_ping_interval";

    public static final String KEY_NLU_INFO = "key_nlu_info";

    public static final String KEY_KEEP_ALIVE_ENABLE = "key_keep_alive_enable";

    public static final String KEY_OPUS_TYPE = "key_opus_type";

    public static final String KEY_OPUS_ENABLE = "key_opus_enable";

    public static final String KEY_NETWORK_CHECK_ENABLE = "key_network_check_enable";

    public static final String KEY_OPUS_MODULE_ENABLE = "key_opus_module_enable";
}
