/*
 * Defines the shared vocabulary that SDK modules use to talk to each other: integer action codes,
 * string keys for key-value configuration, and the fixed values several of those keys accept. Each
 * group of keys is followed by its allowed values, and the trailing notes record what value type
 * each key expects. No method reads or checks these names, so keeping key and value consistent is
 * up to every caller. Every field is a compile-time constant, so the Java compiler copies its
 * value into each class that uses it. Changing a value therefore only reaches callers that are
 * recompiled.
 */
package com.vivo.speechsdk.module.api;

/**
 * Holds nothing but public static final int and String fields, with no state or behaviour. Several
 * fields share one value, so a lookup by value can return any of the names that share it.
 */
public final class Constants {

    // 动作
    public static final int ACTION_CONNECT = 100;
    /**
     * The action codes are consecutive integers from 100 to 108, each distinct, so a switch over
     * them needs no guard against overlap. The next free number in this run is 109.
     */
    public static final int ACTION_RECORD_CONFIG = 101;
    public static final int ACTION_DECODE_DELAY = 102;
    public static final int ACTION_CONNECTION_KEEPALIVE = 103;
    public static final int ACTION_BACKGROUND = 104;
    public static final int ACTION_FOREGROUND = 105;
    public static final int ACTION_DECODE_PAUSE = 106;
    public static final int ACTION_DECODE_RESUME = 107;
    public static final int ACTION_REQUEST_SUPPORT_DIALECT = 108;

    // 语言
    public static final String LANG_AUTO = "cn";
    /**
     * LANG_AUTO and LANG_CN hold the same string "cn", so a comparison against the stored value
     * cannot tell an automatic-language request from an explicit Chinese one.
     */
    public static final String LANG_CN = "cn";
    public static final String LANG_EN = "en";
    public static final String LANG_KO = "ko";
    public static final String LANG_JA = "ja";
    /**
     * The compound codes join a base language code and "cn" with an underscore, for example "ja"
     * plus "cn" gives "ja_cn". Matching on the bare "ja" will therefore not match them.
     */
    public static final String LANG_JA_CN = "ja_cn";

    public static final String LANG_KO_CN = "ko_cn";
    public static final String LANG_EN_CN = "en_cn";

    // 流及识别模式
    public static final String ASR_CLOUD_FULL_DUPLEX = "asr_cloud_full_duplex"; // 全双工模式
    /**
     * These are the string forms of the two recognition modes, while KEY_ASR_MODE is marked int
     * and takes TYPE_ASR_MODE_DUPLEX (0) or TYPE_ASR_MODE_NORMAL (1). The string and integer forms
     * are separate values and cannot be compared directly.
     */
    public static final String ASR_CLOUD_NORMAL = "asr_cloud_normal"; // 普通模式

    // 引擎
    public static final String VALUE_ENGINE_XTTS = "value_engine_xtts";
    public static final String VALUE_ENGINE_INTP65 = "value_engine_intp65";

    /**
     * 英语单引擎
     */
    public static final String VALUE_ENGINE_INTP65_EN = "value_engine_intp65_en";
    public static final String VALUE_ENGINE_AI_SOUND = "value_ai_sound";

    // kv名称
    public static final String KEY_ASR_MODE = "key_asr_mode"; // int
    public static final String KEY_ENGINE_TYPE = "key_engine_type"; // string
    /**
     * Takes one of the int TYPE_ENGINE_MODE_* values defined lower down, unlike KEY_ENGINE_TYPE,
     * which is marked string.
     */
    public static final String KEY_ENGINE_MODE = "key_engine_mode"; // int

    public static final String KEY_SAMPLE_RATE = "key_sample_rate"; // int
    /**
     * Sample rates are stored as plain counts per second, so 16000 is twice 8000 and 48000 is
     * twice 24000. The values can be passed straight through where a rate in hertz is expected.
     */
    public static final int SAMPLE_RATE_8000 = 8000;
    public static final int SAMPLE_RATE_16000 = 16000;
    public static final int SAMPLE_RATE_24000 = 24000;
    public static final int SAMPLE_RATE_48000 = 48000;
    public static final String KEY_CHANNEL_CONFIG = "key_channel_config";

    public static final String KEY_TRACK_CHANNEL_PRIORITY = "key_track_channel_priority";
    /**
     * The two priority values are 0 and 1 and are stored as int under KEY_TRACK_CHANNEL_PRIORITY.
     */
    public static final int TRACK_CHANNEL_PRIORITY_NET = 0;
    public static final int TRACK_CHANNEL_PRIORITY_NONET = 1;

    public static final String KEY_APPID = "key_appid"; // string
    public static final String KEY_APPKEY = "key_appkey"; // string
    public static final String KEY_LANGUAGE = "key_language"; // string
    public static final String KEY_ASR_TIME_OUT = "key_asr_time_out"; // long
    public static final String KEY_CONNECT_TIME_OUT = "key_connect_time_out"; // long
    public static final String KEY_VAD_ENABLE = "key_vad_enable"; // boolean
    public static final String KEY_VAD_MODE = "key_vad_mode"; // int
    public static final String KEY_PUNCTUATION = "key_punctuation"; // boolean
    public static final String KEY_TRADITIONAL_CN = "key_traditional_cn"; // boolean
    public static final String KEY_NET_ENABLE = "key_net_enable"; // boolean
    public static final String KEY_KEEP_USER_DATA_ENABLE = "key_keep_user_data_enable"; // boolean
    public static final String KEY_SESSION_ID = "key_session_id"; // string
    public static final String KEY_ENCODE_ENABLE = "key_encode_enable"; // boolean
    public static final String KEY_ALLOW_USE_USER_DATA = "key_allow_use_user_data"; // boolean
    /**
     * Unlike the keys around it, this one has no value type noted, so its expected type is not
     * fixed by this class.
     */
    public static final String KEY_ALLOW_USE_USER_BUNDLE = "key_allow_use_user_bundle";
    public static final String KEY_AUDIO_FROM = "key_audio_from"; // string
    public static final String KEY_LANGUAGE_MODEL_ENABLE = "key_language_model_enable"; // boolean
    public static final String KEY_NLU_INFO = "key_nlu_info"; // string
    public static final String KEY_VAD_FILE_PATH = "key_vad_file_path"; // string
    public static final String KEY_CANDIDATE = "key_candidate"; // string
    public static final String KEY_HOTWORD_CONTENT = "key_hotword_content"; // string
    public static final String KEY_HOTWORD_JSON = "key_hotword_json"; // string
    public static final String KEY_DOMAIN = "key_domain"; // string
    public static final String KEY_PRELOAD_ENABLE = "key_preload_enable"; // boolean
    public static final String KEY_POOL_KEEPTIME = "key_pool_keeptime"; // int
    public static final String KEY_RECORD_CACHE_ENABLE = "key_record_cache_enable"; // boolean
    public static final String KEY_SAVE_AUDIO_ENABLE = "key_save_audio_enable"; // boolean
    public static final String KEY_SAVE_AUDIO_PATH = "key_save_audio_path"; // string
    public static final String KEY_SAVE_AUDIO_FILENAME = "key_save_audio_filename"; // string
    public static final String KEY_SAVE_AUDIO_APPEND = "key_save_audio_append"; // boolean
    public static final String KEY_SAVE_AUDIO_FORMAT = "key_save_audio_format"; // string

    public static final String KEY_AUDIO_STREAM_TYPE = "key_audio_stream_type"; // string
    /**
     * KEY_AUDIO_STREAM_TYPE is marked string, and these lowercase format names are its values.
     * AUTO is the one entry that names no concrete format.
     */
    public static final String AUDIO_STREAM_PCM = "pcm";
    public static final String AUDIO_STREAM_OPUS = "opus";
    public static final String AUDIO_STREAM_M4A = "m4a";
    public static final String AUDIO_STREAM_WAV = "wav";
    public static final String AUDIO_STREAM_AUTO = "auto";

    public static final String KEY_BLUETOOTH_SCO_ON = "key_bluetooth_sco_on"; // boolean
    public static final String KEY_RECORD_SILENCE_MONITOR = "key_record_silence_monitor"; // boolean
    public static final String KEY_RECORD_INTERVAL = "key_record_interval"; // long
    public static final String KEY_FILE_RECORD_POSITION = "key_file_record_position";// int
    public static final String KEY_EXTEND_PARAMS = "key_extend_params"; // String
    public static final String KEY_AUDIO_SOURCE = "key_audio_source";
    public static final String KEY_AUDIO_SOURCE_TYPE = "key_audio_source_type";
    /**
     * Values for KEY_AUDIO_SOURCE_TYPE: 0 reads from the recorder and 1 reads from a file. When
     * the source is a file, KEY_AUDIO_SOURCE_FILE_TYPE then selects the file format.
     */
    public static final int TYPE_AUDIO_SOURCE_RECORD = 0; // 录音
    public static final int TYPE_AUDIO_SOURCE_FILE = 1; // 文件
    public static final String KEY_AUDIO_SOURCE_FILE_TYPE = "key_source_file_type"; // 0: pcm, 1: wav
    /**
     * The stored key string here is "key_source_file_type", not a name built from the constant.
     * Anything written under a hand-typed key string must use exactly this text.
     */
    public static final int TYPE_FILE_PCM = 0; // pcm 文件
    public static final int TYPE_FILE_WAV = 1; // wav 文件
    public static final String KEY_RECORD_BUFFER_SIZE = "key_record_buffer_size"; // int
    public static final String KEY_NETWORK_TYPE_NAME = "key_network_type_name";
    public static final String KEY_SIGNAL_STRENGTH = "key_signal_strength";
    public static final String KEY_SESSION_TIME_OUT = "key_session_time_out";
    public static final String KEY_OPUS_MODULE_ENABLE = "key_opus_module_enable";
    public static final String KEY_NLU_TIME_OUT = "key_nlu_time_out";
    public static final String KEY_CHECK_BUSY_ENABLE = "key_check_busy_enable";
    public static final String KEY_ASR_RES_CONFIG = "key_asr_res_config";
    public static final String KEY_LEXICON_NAME = "key_lexicon_name";  // 以逗号分隔
    public static final String KEY_TEXT_ENCODING = "key_text_encoding";
    /**
     * 是否开启网络环境检测
     */
    public static final String KEY_NET_MONITOR_ENABLE = "key_net_monitor_enable";

    /**
     * 是否开启连接复用
     */
    public static final String KEY_CONNECTION_REUSE_ENABLE = "key_connection_resue_enable";

    /**
     * 是否开启低内存环境
     */
    public static final String KEY_LOW_MEMORY_ENABLE = "key_low_memory_enable";
    /**
     * These three type keys sit beside RES_TYPE_PATH and RES_TYPE_ASSETS, the only two
     * resource-type strings defined in this class, while KEY_ASR_RES_PATH carries a location
     * rather than a type.
     */
    public static final String KEY_RES_PATH_TYPE = "key_res_path_type";
    public static final String KEY_ASR_RES_PATH_TYPE = "key_asr_res_path_type";
    public static final String KEY_SPEAKER_RES_PATH_TYPE = "key_speaker_res_path_type";
    public static final String KEY_ASR_RES_PATH = "key_asr_res_path";
    public static final String RES_TYPE_PATH = "path";
    public static final String RES_TYPE_ASSETS = "assets";
    public static final String KEY_DISABLE_GET_SSID = "key_disable_get_ssid";


    // KEY_ENGINE_TYPE取值
    public static final String VALUE_BAIDU = "baidu";
    /**
     * The engine-type value "vivo" differs from VALUE_MFR_VIVO, which is "v". The two keys use
     * different spellings and are not interchangeable.
     */
    public static final String VALUE_VIVO = "vivo";
    public static final String VALUE_YUEMENG = "yuemeng";

    // BDCTM KV名称
    public static final String KEY_MODEL = "key_model"; // string 机型
    /**
     * The stored key string is "key_system_version", which is not the same text as
     * KEY_ANDROID_VERSION below. The two entries are kept apart.
     */
    public static final String KEY_SYS_VERSION = "key_system_version"; // string 系统版本
    public static final String KEY_REG = "key_reg"; // string 版本后缀
    public static final String KEY_ROM = "key_rom"; // string rom值
    public static final String KEY_SFL = "key_sfl"; // string s开头加速启动标志
    public static final String KEY_RDN = "key_rdn"; // string 随机数
    public static final String KEY_VAID = "key_vaid"; // 必填
    public static final String KEY_AUE = "key_aue"; // 必填
    public static final String KEY_PACKAGE = "key_package"; // string 包名
    /**
     * KEY_PKG and KEY_PACKAGE both hold "key_package", so writing under either name overwrites the
     * single entry that both read.
     */
    public static final String KEY_PKG = "key_package"; // string 包名
    public static final String KEY_DID = "key_did"; // string 设备号
    public static final String KEY_PRODUCT = "key_product"; // string boardV
    public static final String KEY_EXTERNAL = "key_external"; // platform值
    public static final String KEY_LOCAL = "key_local"; // locale值
    public static final String KEY_IPC_SPEAKER = "key_ipc_speaker"; // ipc发音人
    public static final String KEY_ANDROID_VERSION = "key_android_version"; // system版本
    /**
     * Deprecated fields still hold their strings, so entries already stored under them keep
     * resolving. Only compiler warnings change.
     */
    @Deprecated
    public static final String KEY_BUSINESS_NAME = "key_business_name"; // 业务名称，用户业务隔离

    // key_aue 取值
    public static final int VALUE_ENCODE_PCM = 0; // pcm 原始音频数据
    public static final int VALUE_ENCODE_OPUS = 1; // opus 音频数据
    public static final int VALUE_ENCODE_WAV = 2;
    public static final int VALUE_ENCODE_MP3 = 3;
    /**
     * Value 4 has no constant in this encoding group. Value 5 equals OPUS_TYPE_MICROSOFT, but the
     * two belong to different keys (key_aue and KEY_OPUS_TYPE), so the match in number creates no
     * link between them.
     */
    public static final int VALUE_ENCODE_OPUS_MICROSOFT = 5; // 微软M4A格式

    public static final String KEY_ENGINE_INIT_MODE = "key_engine_init_mode";
    /**
     * KEY_ENGINE_INIT_MODE takes 0 for normal start-up or 1 for the lite variant.
     */
    public static final int INIT_MODE_NORMAL = 0;
    public static final int INIT_MODE_LITE = 1;


    public static final String KEY_SDK_INIT_MODE = "key_sdk_init_mode";

    public static final String KEY_USER_INFO = "key_user_info";
    public static final String KEY_USER_ID = "key_user_id";

    public static final String KEY_OPUS_TYPE = "key_opus_type";
    /**
     * The opus type codes run from 1 to 5 with no gaps, so 0 is not one of them.
     */
    public static final int OPUS_TYPE_VIVO = 1; // vivo
    public static final int OPUS_TYPE_OTHER = 2; // 其他
    public static final int OPUS_TYPE_WB = 3; // 语音云
    public static final int OPUS_TYPE_OGG = 4; // oggopus
    public static final int OPUS_TYPE_MICROSOFT = 5;// m4a

    public static final String KEY_IS_PLAY_SOUND = "key_is_play_sound";

    public static final String KEY_SCENE = "key_scene";
    @Deprecated
    public static final String KEY_MFR = "key_mfr";
    /**
     * These single-letter strings are the values listed for the deprecated KEY_MFR key above. They
     * are separate from the longer VALUE_BAIDU, VALUE_VIVO and VALUE_YUEMENG strings used for
     * engine type.
     */
    public static final String VALUE_MFR_VIVO = "v"; // vivo
    public static final String VALUE_MFR_YM = "i"; // 悦盟
    public static final String VALUE_MFR_BAIDU = "b"; // 百度

    /**
     * tts 请求参数
     */
    public static final String KEY_SDK_VERSION_CODE = "key_sdk_version_code";
    public static final String KEY_CLIENT_VERSION = "key_client_version";
    public static final String KEY_TEXT = "key_text";
    public static final String KEY_PLAY_STREAM = "key_play_stream";
    public static final String KEY_PLAY_SPEED = "key_play_speed";
    /**
     * The stored key string is "key_complete", so anything that searches for the constant's own
     * name will not find the entry.
     */
    public static final String KEY_TTS_COMPLETED = "key_complete";
    public static final String KEY_EMOTION = "key_emotion";
    public static final String KEY_SERVER_URL = "key_server_url";
    /**
     * Pitch, volume and speed have their own keys, and KEY_SPEED is a different string from
     * KEY_PLAY_SPEED. A value set under one is not seen under the other.
     */
    public static final String KEY_PITCH = "key_pitch";
    public static final String KEY_VOLUME = "key_volume";
    public static final String KEY_SPEED = "key_speed";
    public static final String KEY_NEXT_TEXT = "key_next_text";
    public static final String KEY_PINYIN = "key_pinyin";


    public static final String KEY_LOG_LEVEL = "key_log_level";
    public static final String KEY_DEBUG_ENABLE = "key_debug_enable";
    public static final String KEY_FORCE_UPDATE = "key_force_update";
    public static final String KEY_TTS_RES_PATH = "key_tts_res_path";
    public static final String KEY_PRO_VERSION = "key_pro_version";
    public static final String KEY_REQUEST_ID = "key_request_id";

    // key_request_mode 取值
    public static final String KEY_REQUEST_MODE = "key_request_mode";
    /**
     * The request modes take 0 to 3, and TYPE_REQUEST_MODE_NULL is -1, outside that range. A check
     * such as value >= 0 therefore separates a real mode from the empty one.
     */
    public static final int TYPE_REQUEST_MODE_LASR = 0;
    public static final int TYPE_REQUEST_MODE_ASR = 1;
    public static final int TYPE_REQUEST_MODE_NLU = 2;
    public static final int TYPE_REQUEST_MODE_TTS = 3;
    public static final int TYPE_REQUEST_MODE_NULL = -1;


    // key_asr_mode 取值
    public static final int TYPE_ASR_MODE_DUPLEX = 0; // 全双工
    public static final int TYPE_ASR_MODE_NORMAL = 1; // 普通流

    // key_engine_mode 取值
    public static final int TYPE_ENGINE_MODE_ONLINE = 1; // 在线模式
    /**
     * Engine modes 1 to 6 all fit in the low three bits, since 6 is binary 110.
     * TYPE_ENGINE_MODE_REMOTE is 0x1000, which is 4096 or bit 12 alone, so it shares no bit with
     * any of them and stays distinct under equality tests.
     */
    public static final int TYPE_ENGINE_MODE_OFFLINE = 2; // 在离线模式
    public static final int TYPE_ENGINE_MODE_MIXER = 3; // 混合模式
    public static final int TYPE_ENGINE_MODE_YM = 4; // 悦盟引擎
    public static final int TYPE_ENGINE_MODE_IPC_MIXER = 5; // ipc引擎
    public static final int TYPE_ENGINE_MODE_IPC = 6; // ipc引擎
    public static final int TYPE_ENGINE_MODE_REMOTE = 0x1000; // 远场引擎

    public static final String KEY_WS_HOST = "key_ws_host";

    public static final String KEY_VAD_FRONT_TIME = "key_vad_front_time";
    public static final String KEY_VAD_END_TIME = "key_vad_end_time";
    /**
     * The stored key string is "key_silence_count", without the "vad" and "keep" parts of the
     * constant's name.
     */
    public static final String KEY_VAD_KEEP_SILENCE_COUNT = "key_silence_count";

    /**
     * tts 发音人
     */
    public static final String KEY_SPEAKER = "key_speaker";

    /**
     * The TTS language values are full words such as "chinese", not the two-letter LANG_ codes
     * such as "cn". The two sets do not match each other.
     */
    public static final String TTS_LANGUAGE_CHINESE = "chinese";
    public static final String TTS_LANGUAGE_ENGLISH = "english";
    public static final String TTS_LANGUAGE_AUTO = "auto";

    public static final String KEY_NATIVE_LIBRARY = "key_native_library";
    /**
     * 是否启用新鉴权
     */
    public static final String KEY_NEW_AUTHENTICATION_ENABLE = "key_new_authentication_enable";

    /**
     * SDK完整版本号
     */
    public static final String KEY_SDK_VERSION = "key_sdk_version";

    public static final String KEY_AUDIO_FORMAT = "key_audio_format";

    /**
     * Test constants use the TEST_ prefix in Java, but their stored strings still begin with
     * "key_", just like the regular keys.
     */
    public static final String TEST_INFINITE_SERVER_TIME = "key_infinite";

    /**
     * 是否检测麦克风
     */
    public static final String TEST_MICROPHONE_DETECT = "key_microphone_detect";


    // 全双工相关KV定义
    public static final String KEY_NBEST_NUM = "key_nbest_num";
    public static final String KEY_FORCE_OUT_TIME = "key_force_out_time";
    public static final String KEY_SERVER_TYPE = "key_server_type";
    public static final String KEY_ENG_PGSNUM = "key_eng_pgsnum";


    public static final String KEY_TTS_TIME_OUT = "key_tts_time_out";
    public static final String KEY_TTS_SPEAKER_RES_PATH = "key_tts_speaker_res_path";
    public static final String KEY_INNER_RECORD = "key_inner_record";
    public static final String KEY_DENOISE = "key_denoise";
    public static final String KEY_URL_DID_REMOVE = "key_url_did_remove";
    public static final String KEY_AUDIO_ENCODE = "key_audio_encode";
    /**
     * The stored key string is "key_audio_focus", without the word "request".
     */
    public static final String KEY_REQUEST_AUDIO_FOCUS = "key_audio_focus";
    public static final String KEY_PING_INTERVAL = "key_ping_interval";
    /**
     * 引擎退出原因
     */
    public static final String KEY_REASON = "key_reason";

    public static final String KEY_BUSINESS_INFO = "key_business_info";
    public static final String KEY_BACKGROUND_DELAY = "key_background_delay";
    public static final String KEY_DELAY_TIME = "key_delay_time";


    /**
     * KEY_TEXT_ENCODE ("key_text_encode") and KEY_TEXT_ENCODING ("key_text_encoding") are
     * different strings, so each reads only its own entry.
     */
    public static final String KEY_TEXT_ENCODE = "key_text_encode";

    /**
     * 延时异常模拟
     */
    public static final String TEST_DELAY_RESULT = "key_result_delay_for_test";
    /**
     * All the delay and fault simulation keys end in "_for_test", which keeps them apart from the
     * production keys.
     */
    public static final String TEST_DELAY_CRASH = "key_delay_crash_for_test";
    public static final String TEST_NOT_MATCH = "key_not_match_for_test";
    public static final String TEST_STOP_DELAY_TIME = "key_stop_delay_for_test";
    public static final String TEST_CANCEL_DELAY_TIME = "key_cancel_delay_for_test";
    public static final String TEST_START_DELAY_TIME = "key_start_delay_for_test";
    public static final String TEST_INIT_TIME = "key_init_time_for_test";
    /**
     * TEST_DELAY_STOP holds the same "key_stop_delay_for_test" string as TEST_STOP_DELAY_TIME, so
     * both names address one entry.
     */
    public static final String TEST_DELAY_STOP = "key_stop_delay_for_test";
    public static final String TEST_DESTROY_DELAY_TIME = "key_destroy_delay_for_test";

    /**
     * No value type is noted for this key, so this class does not fix whether the hash is stored
     * as an int or a string.
     */
    public static final String KEY_ENGINE_HASH_CODE = "key_engine_hash_code";

    public static final String KEY_REQUEST_SPEAKERS = "key_request_speakers";


    /**
     * Like the other keys with no trailing type note, the value type stored under this key is not
     * fixed here.
     */
    public static final String KEY_CHINESE_TO_DIGITAL = "key_chinese_to_digital";

}
