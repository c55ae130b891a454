/*
 * Collects the string keys and the integer or string values that callers of the speech SDK use to
 * describe a session. Each KEY_ constant names a parameter. The TYPE_, VALUE_, LANG_,
 * AUDIO_STREAM_, RES_TYPE_, INIT_MODE_, ASR_MODE_, SAMPLE_RATE_, TRACK_CHANNEL_PRIORITY_ and
 * OPUS_TYPE_ constants are values that some of those parameters take. The class holds only
 * compile-time constants, so Java inlines each value into the code that references it; changing
 * one here takes effect elsewhere only after that code is recompiled. Most key strings are the
 * constant name in lower case, but a few differ, so lookups should always go through the constant
 * rather than a hand-built string.
 */
package com.vivo.speechsdk.api;

/**
 * define parameter keys and values
 */
public final class SpeechConstants {

    //公共参数

    /**
     * 用户id
     */
    public static final String KEY_USER_ID = "key_user_id";

    /**
     * AppID
     */
    public static final String KEY_APPID = "key_appid";

    /**
     * AppKey
     */
    public static final String KEY_APPKEY = "key_appkey";

    /**
     * VAID
     */
    public static final String KEY_VAID = "key_vaid";

    /**
     * 设置SDK服务端连接host
     */
    public static final String KEY_WS_HOST = "key_ws_host";

    /**
     * 设置SDK服务端url
     */
    public static final String KEY_SERVER_URL = "key_server_url";

    /**
     * 设置语种
     * {@link #LANG_AUTO}
     * {@link #LANG_CN}
     * {@link #LANG_EN}
     * {@link #LANG_EN_CN}
     * {@link #LANG_KO}
     * {@link #LANG_KO_CN}
     * {@link #LANG_JA}
     * {@link #LANG_JA_CN}
     */
    public static final String KEY_LANGUAGE = "key_language";

    /**
     * 设置会话ID
     */
    public static final String KEY_SESSION_ID = "key_session_id";

    /**
     * 设置包名
     */
    public static final String KEY_PACKAGE = "key_package";

    /**
     * 业务场景信息, 上层业务前向后台传输的业务信息，随SDK上明文传输
     */
    public static final String KEY_BUSINESS_INFO = "key_business_info";

    /**
     * 业务场景
     */
    public static final String KEY_SCENE = "key_scene";

    /**
     * 业务名称
     *
     * @deprecated 业务名称由SDK内部管理，外部不需再传入
     */
    @Deprecated
    public static final String KEY_BUSINESS_NAME = "key_business_name";

    /**
     * 入参 厂商信息, 默认值 SpeechConstants#VALUE_MFR_VIVO
     *
     * @deprecated 厂商信息转为SDK内部管理，外部不需再传入
     */
    @Deprecated
    public static final String KEY_MFR = "key_mfr";

    /**
     * 厂商编码-百度
     */
    @Deprecated
    public static final String VALUE_MFR_BAIDU = "b";

    /**
     * 厂商编码
     */
    @Deprecated
    public static final String VALUE_MFR_VIVO = "v";

    /**
     * 厂商编码
     */
    @Deprecated
    public static final String VALUE_MFR_YM = "i";

    /**
     * 入参，用户信息 UserInfo, 默认为空
     *
     * @deprecated 用户信息由SDK管理，外部不需再传入
     */
    @Deprecated
    public static final String KEY_USER_INFO = "key_user_info";

    /**
     * SDK服务端ping间隔(ms)
     */
    public static final String KEY_PING_INTERVAL = "key_ping_interval";

    /**
     * SDK SOCKET 连接复用保持的时间
     */
    public static final String KEY_CONNECTION_REUSE_ENABLE = "key_connection_resue_enable";

    /**
     * 是否开启usource保留用户数据
     */
    public static final String KEY_KEEP_USER_DATA_ENABLE = "key_keep_user_data_enable";

    /**
     * sdk初始化时, 是否向AlethiaService注册监听黑名单列表的变更;<br>
     * 发生变化的时机{@link #KEY_FORCE_UPDATE}  <br/>
     */
    public static final String KEY_URL_DID_REMOVE = "key_url_did_remove";

    /**
     * sdk初始化时, 是否强制更新黑白名单<br/>
     * 发生变化的时机{@link #KEY_URL_DID_REMOVE}  <br/>
     */
    public static final String KEY_FORCE_UPDATE = "key_force_update";

    /**
     * 使用新的鉴权方式
     */
    public static final String KEY_NEW_AUTHENTICATION_ENABLE = "key_new_authentication_enable";

    /**
     * 低内存优化
     */
    public static final String KEY_LOW_MEMORY_ENABLE = "key_low_memory_enable";

    //一些定义
    /**
     * auto language
     */
    public static final String LANG_AUTO = "cn";

    /**
     * mandarin language
     */
    public static final String LANG_CN = "cn";

    /**
     * english language
     */
    public static final String LANG_EN = "en";

    /**
     * 中英文混合
     */
    public static final String LANG_EN_CN = "en_cn";

    /**
     * Korean langiage
     */
    public static final String LANG_KO = "ko";

    /**
     * 中韩混合
     */
    public static final String LANG_KO_CN = "ko_cn";

    /**
     * Japanese langiage
     */
    public static final String LANG_JA = "ja";

    /**
     * 中日混合
     */
    public static final String LANG_JA_CN = "ja_cn";

    /**
     * 音频来源
     */
    public static final String KEY_AUDIO_SOURCE = "key_audio_source";

    /**
     * 录音类型
     */
    public static final String KEY_AUDIO_SOURCE_TYPE = "key_audio_source_type";

    /**
     * 录音方式
     */
    public static final String KEY_RECORD_SILENCE_MONITOR = "key_record_silence_monitor";

    /**
     * 文件来源类型
     */
    public static final String KEY_AUDIO_SOURCE_FILE_TYPE = "key_source_file_type";

    /**
     * 资源路径类型
     */
    public static final String KEY_ASR_RES_PATH_TYPE = "key_asr_res_path_type";

    /**
     * Names a resource path type the way KEY_ASR_RES_PATH_TYPE does; the resource-location strings
     * this class offers are RES_TYPE_ASSETS and RES_TYPE_PATH below. KEY_AUDIO_SOURCE_FILE_TYPE
     * above is one of the keys whose stored string, key_source_file_type, differs from its
     * constant name.
     */
    public static final String KEY_SPEAKER_RES_PATH_TYPE = "key_speaker_res_path_type";

    /**
     * 录音pcm音频
     */
    public static final int TYPE_AUDIO_SOURCE_RECORD = 0;
    /**
     * wav音频
     */
    public static final int TYPE_AUDIO_SOURCE_FILE = 1;

    /**
     * 语音识别方式
     */
    public static final String KEY_REQUEST_MODE = "key_request_mode";
    /**
     * 语音识别 2.0
     */
    public static final int TYPE_REQUEST_MODE_LASR = 0;
    /**
     * 语音识别 3.0
     */
    public static final int TYPE_REQUEST_MODE_ASR = 1;
    /**
     * NLU
     */
    public static final int TYPE_REQUEST_MODE_NLU = 2;

    /**
     * Continues the request-mode values after LASR 0, ASR 1 and NLU 2 with no gap, so a further
     * mode would take 4 to stay distinct from all four.
     */
    public static final int TYPE_REQUEST_MODE_TTS = 3;

    /**
     * 音频源类型
     */
    public static final String KEY_AUDIO_FORMAT = "key_audio_format";

    /**
     * 音频流类型
     */
    public static final String KEY_AUDIO_STREAM_TYPE = "key_audio_stream_type";
    /**
     * pcm音频
     */
    public static final String AUDIO_STREAM_PCM = "pcm";
    /**
     * opus音频
     */
    public static final String AUDIO_STREAM_OPUS = "opus";
    /**
     * wav音频
     */
    public static final String AUDIO_STREAM_WAV = "wav";
    /**
     * m4a音频
     */
    public static final String AUDIO_STREAM_M4A = "m4a";

    /**
     * A fifth stream-type value beside pcm, opus, wav and m4a; unlike those four, it names no
     * concrete format.
     */
    public static final String AUDIO_STREAM_AUTO = "auto";


    /**
     * Plain lower-case words without the key_ prefix, so these two are values to store under a
     * key, not keys themselves.
     */
    public static final String RES_TYPE_ASSETS = "assets";

    public static final String RES_TYPE_PATH = "path";


    /*
     ***************ASR***************
     */
    /**
     * 存放词库文件夹(文件名)
     */
    public static final String KEY_LEXICON_NAME = "key_lexicon_name";

    public static final String KEY_NLU_INFO = "key_nlu_info";

    /**
     * 是否启用vad
     */
    public static final String KEY_VAD_ENABLE = "key_vad_enable";
    /**
     * vad前端时间配置
     */
    public static final String KEY_VAD_FRONT_TIME = "key_vad_front_time";
    /**
     * vad后端时间配置
     */
    public static final String KEY_VAD_END_TIME = "key_vad_end_time";

    /**
     * vad松弛时间
     */
    public static final String KEY_VAD_KEEP_SILENCE_COUNT = "key_silence_count";

    /**
     * Among the VAD keys, KEY_VAD_KEEP_SILENCE_COUNT is the one whose stored string,
     * key_silence_count, drops the vad part of its constant name.
     */
    public static final String KEY_VAD_MODE = "key_vad_mode";

    /**
     * 是否开启标点符号添加
     */
    public static final String KEY_PUNCTUATION = "key_punctuation";

    // --- 在线识别参数 START
    /**
     * nlu超时时间
     */
    public static final String KEY_NLU_TIME_OUT = "key_nlu_time_out";
    /**
     * 是否开启nlu 拼音
     */
    public static final String KEY_PINYIN = "key_pinyin";
    /**
     * 是否开启nlu candidate
     */
    public static final String KEY_CANDIDATE = "key_candidate";

    public static final String KEY_CHINESE_TO_DIGITAL = "key_chinese_to_digital";
    /**
     * 是否开启nlu traditional chinese
     */
    public static final String KEY_TRADITIONAL_CN = "key_traditional_cn";
    /**
     * 是否开启nlu sfl
     */
    public static final String KEY_SFL = "key_sfl";
    /**
     * 是否开启热词识别
     */
    public static final String KEY_HOTWORD_CONTENT = "key_hotword_content";
    /**
     * 是否开启梯度，参数是配置文件路径
     */
    public static final String KEY_HOTWORD_JSON = "key_hotword_json";

    /**
     * Keys from here through KEY_NET_MONITOR_ENABLE carry no description; each string is its
     * constant name in lower case, except KEY_REQUEST_AUDIO_FOCUS, which stores key_audio_focus.
     */
    public static final String KEY_CHANNEL_CONFIG = "key_channel_config";

    public static final String KEY_SAMPLE_RATE = "key_sample_rate";

    public static final String KEY_VAD_FILE_PATH = "key_vad_file_path";

    public static final String KEY_VOLUME_ENABLE = "key_volume_enable";

    public static final String KEY_AUDIO_ENCODE = "key_audio_encode";

    public static final String KEY_AUDIO_FROM = "key_audio_from";

    public static final String KEY_SAVE_AUDIO_APPEND = "key_save_audio_append";

    public static final String KEY_SAVE_AUDIO_FORMAT = "key_save_audio_format";

    public static final String KEY_SAVE_AUDIO_ENABLE = "key_save_audio_enable";

    public static final String KEY_SAVE_AUDIO_PATH = "key_save_audio_path";

    public static final String KEY_SAVE_AUDIO_MAX_COUNT = "key_save_audio_max_count";

    public static final String KEY_NBEST_NUM = "key_nbest_num";

    public static final String KEY_DENOISE = "key_denoise";

    public static final String KEY_ENG_PGSNUM = "key_eng_pgsnum";

    public static final String KEY_REQUEST_SPEAKERS = "key_request_speakers";

    public static final String KEY_SUPPORT_SPEAKERS = "key_support_speakers";

    public static final String KEY_REQUEST_AUDIO_FOCUS = "key_audio_focus";

    public static final String KEY_NET_MONITOR_ENABLE = "key_net_monitor_enable";

    /**
     * 流式录音
     */
    public static final int VALUE_SFL_STREAM = 0;
    /**
     * 分包录音
     */
    public static final int VALUE_SFL_SEGMENT = 1;

    /**
     * Encoding codes 0 to 3 for PCM, Opus, WAV and MP3; they are ints, while the AUDIO_STREAM_
     * constants name formats as strings, so the two sets cannot be swapped for each other.
     */
    public static final int VALUE_ENCODE_PCM = 0;

    public static final int VALUE_ENCODE_OPUS = 1;

    public static final int VALUE_ENCODE_WAV = 2;

    public static final int VALUE_ENCODE_MP3 = 3;

    /*****************Engine**************************/

    public static final String KEY_PRELOAD_ENABLE = "key_preload_enable";

    public static final String KEY_ENGINE_TYPE = "key_engine_type";

    public static final String KEY_ENGINE_MODE = "key_engine_mode";

    public static final String KEY_WORK_DIR = "key_work_dir";

    public static final String KEY_ENGINE_INIT_MODE = "key_engine_init_mode";

    public static final String KEY_TTS_RES_PATH = "key_tts_res_path";

    public static final String KEY_RES_PATH_TYPE = "key_res_path_type";

    public static final String KEY_ASR_RES_PATH = "key_asr_res_path";

    public static final String KEY_SPEED = "key_speed";

    public static final String KEY_VOLUME = "key_volume";

    public static final String KEY_PITCH = "key_pitch";

    public static final String KEY_EMOTION = "key_emotion";

    public static final String KEY_NEXT_TEXT = "key_next_text";

    public static final String KEY_IS_PLAY_SOUND = "key_is_play_sound";

    public static final String KEY_DELAY_TIME = "key_delay_time";

    public static final String KEY_TTS_TIME_OUT = "key_tts_time_out";

    public static final String KEY_ASR_TIME_OUT = "key_asr_time_out";

    public static final String KEY_TTS_SPEAKER_RES_PATH = "key_tts_speaker_res_path";

    public static final String KEY_SPEAKER = "key_speaker";

    public static final String KEY_SDK_INIT_MODE = "key_sdk_init_mode";

    /**
     * The stored string, key_engine_delay_release, lacks the _timeout ending of the constant name.
     */
    public static final String KEY_ENGINE_DELAY_RELEASE_TIMEOUT = "key_engine_delay_release";

    public static final String KEY_ASR_MODE = "key_asr_mode";

    public static final String KEY_TEXT = "key_text";

    public static final String KEY_TEXT_ENCODE = "key_text_encode";

    public static final String KEY_REQUEST_ID = "key_request_id";

    public static final String KEY_PLAY_STREAM = "key_play_stream";

    public static final String KEY_PLAY_SPEED = "key_play_speed";

    public static final String KEY_INNER_RECORD = "key_inner_record";

    /**
     * Deprecated, so every use draws a compiler warning, while the key string itself stays the
     * same.
     */
    @Deprecated
    public static final String KEY_CHECK_BUSY_ENABLE = "key_check_busy_enable";

    public static final String KEY_TRACK_CHANNEL_PRIORITY = "key_track_channel_priority";

    public static final String KEY_ENCODE_ENABLE = "key_encode_enable";
    public static final String KEY_RELOAD_ENGINE = "key_reload_engine";

    /**
     * The OPUS_TYPE_ values declared at the end run from 1 to 4, so 0 is not among them.
     */
    public static final String KEY_OPUS_TYPE = "key_opus_type";

    public static final String KEY_RELOAD_ENGINE_BUNDLE = "key_reload_engine_bundle";

    public static final String KEY_NATIVE_LIBRARY = "key_native_library";


    /**
     * 使用混合引擎
     */
    public static final int TYPE_ENGINE_MODE_MIXER = 3;

    /**
     * 使用在线引擎
     */
    public static final int TYPE_ENGINE_MODE_ONLINE = 1;

    /**
     * 使用离线引擎
     */
    public static final int TYPE_ENGINE_MODE_OFFLINE = 2;

    /**
     * 云知声引擎
     */
    public static final int TYPE_ENGINE_MODE_YM = 4;

    /**
     * Engine modes are not declared in numeric order: online 1, offline 2, mixer 3, YM 4, IPC
     * mixer 5 and IPC 6; none of these modes uses 0.
     */
    public static final int TYPE_ENGINE_MODE_IPC = 6;

    /**
     * 引擎类型，区分远程
     */
    public static final int TYPE_ENGINE_MODE_REMOTE = 0x1000;

    /**
     * REMOTE is 0x1000 (4096), a bit that none of the modes 1 to 6 sets, so OR-ing them loses
     * neither value; for example, 5 | 0x1000 is 4101, and 4101 & 0xFFF gives 5 back.
     */
    public static final int TYPE_ENGINE_MODE_IPC_MIXER = 5;
    /**
     * 异步初始化
     */
    public static final int INIT_MODE_NORMAL = 0;

    /**
     * 同步初始化
     */
    public static final int INIT_MODE_LITE = 1;

    /**
     * 双工通道
     */
    public static final int ASR_MODE_DUPLEX = 0;

    /**
     * 识别结束连接自动断开
     */
    public static final int ASR_MODE_NORMAL = 1;

    /**
     * 合成音频文件
     */
    public static final int TYPE_FILE_PCM = 0;
    /**
     * Pairs with TYPE_FILE_PCM = 0; TYPE_AUDIO_SOURCE_RECORD and TYPE_AUDIO_SOURCE_FILE reuse the
     * numbers 0 and 1 as a separate set, so the value alone does not tell which set it came from.
     */
    public static final int TYPE_FILE_WAV = 1;

    /**
     * Rates are plain hertz values, for example 16000 samples per second, not indexes into a
     * table.
     */
    public static final int SAMPLE_RATE_8000 = 8000;
    public static final int SAMPLE_RATE_16000 = 16000;
    public static final int SAMPLE_RATE_24000 = 24000;
    public static final int SAMPLE_RATE_48000 = 48000;

    /**
     * Two priority values, 0 for NET and 1 for NONET.
     */
    public static final int TRACK_CHANNEL_PRIORITY_NET = 0;
    public static final int TRACK_CHANNEL_PRIORITY_NONET = 1;

    /**
     * Four Opus variants numbered 1 to 4 in declaration order.
     */
    public static final int OPUS_TYPE_VIVO = 1;
    public static final int OPUS_TYPE_OTHER = 2;
    public static final int OPUS_TYPE_WB = 3;
    public static final int OPUS_TYPE_OGG = 4;


}
