/*
 * Holds the string keys under which TTS settings are kept in a parameter Bundle, plus the allowed
 * values for several of those keys. VivoTtsEngine copies the caller's Bundle into its params and
 * reads KEY_APPID, KEY_APPKEY and KEY_MFR from it to build the websocket auth query. Keys and
 * string values are compared as plain strings, so renaming a value changes what is matched.
 */
package com.vivo.speechsdk.core.vivospeech.tts;

public final class VivoTtsConstants extends BaseConstants {

    /**
     * SDK appid
     */
    public static final String KEY_APPID = "key_appid";

    /**
     * SDK appkey
     */
    public static final String KEY_APPKEY = "key_appkey";

    /**
     * 需要合成的文本
     */
    public static final String KEY_TEXT = "key_text";

    /**
     * 后续文本
     */
    public static final String KEY_NEXT_TEXT = "key_next_text";

    /**
     * 发音人
     */
    public static final String KEY_SPEAKER = "key_speaker";

    /**
     * 发音人语言
     */
    public static final String KEY_LANGUAGE = "key_language";

    /**
     * 合成音频的音量
     */
    public static final String KEY_VOLUME = "key_volume";

    /**
     * 合成音频的音调
     */
    public static final String KEY_PITCH = "key_pitch";

    /**
     * 合成音频的语速
     */
    public static final String KEY_SPEED = "key_speed";

    /**
     * 合成音频的编码格式，取值见VALUE_ENCODE_*
     */
    public static final String KEY_AUDIO_ENCODE = "key_audio_encode";

    /**
     * 合成音频的采样率
     */
    public static final String KEY_SAMPLE_RATE = "key_sample_rate";

    public static final String KEY_SFL = "key_sfl";

    public static final String KEY_RDN = "key_rdn";

    public static final String KEY_REG = "key_reg";

    public static final String KEY_TEXT_ENCODING = "key_text_encoding";

    /**
     * 厂商，取值见VALUE_MFR_*
     */
    public static final String KEY_MFR = "key_mfr";

    /**
     * tts引擎类型
     */
    public static final String KEY_ENGINE_TYPE = "key_engine_type";

    /**
     * tts音频流类型
     */
    public static final String KEY_AUDIO_STREAM_TYPE = "key_audio_stream_type";

    /**
     * 是否播放声音
     */
    public static final String KEY_IS_PLAY_SOUND = "key_is_play_sound";

    /**
     * 合成文本超时时间
     */
    public static final String KEY_TTS_TIME_OUT = "key_tts_time_out";

    /**
     * 语音服务器的地址
     */
    public static final String KEY_SERVER_URL = "key_server_url";

    /**
     * websocket请求地址
     */
    public static final String KEY_WS_HOST = "key_websocket_host";

    /**
     * 索要音频焦点
     */
    public static final String KEY_REQUEST_AUDIO_FOCUS = "key_audio_focus";

    /**
     * Manufacturer values are one-letter codes. Whatever string is stored under KEY_MFR is passed
     * straight to WsAuthQuery.buildQuery when the engine builds its websocket URL, so these codes
     * become part of the auth query input.
     */
    public static final String VALUE_MFR_VIVO = "v";

    public static final String VALUE_MFR_BAIDU = "b";

    public static final String VALUE_MFR_IFY = "i";

    /**
     * 音色类型
     */
    public static final String KEY_EMOTION = "key_emotion";

    /**
     * 音频编码格式取值
     */
    public static final int VALUE_ENCODE_PCM = 0;
    /**
     * Encoding values are consecutive ints from 0 (PCM) to 3 (MP3), unlike the string values used
     * for the manufacturer and engine keys.
     */
    public static final int VALUE_ENCODE_OPUS = 1;
    public static final int VALUE_ENCODE_WAV = 2;
    public static final int VALUE_ENCODE_MP3 = 3;

    /**
     * 引擎类型取值
     */
    public static final String VALUE_ENGINE_XTTS = "value_engine_xtts";
    /**
     * Engine type values are full strings, not codes. VALUE_ENGINE_AI_SOUND lacks the "engine_"
     * part that the other three share, so match on the constants themselves and not on a prefix.
     */
    public static final String VALUE_ENGINE_INTP65 = "value_engine_intp65";
    public static final String VALUE_ENGINE_INTP65_EN = "value_engine_intp65_en";
    public static final String VALUE_ENGINE_AI_SOUND = "value_ai_sound";

    /**
     * 是否开启长链接模式
     */
    public static final String KEY_KEEP_ALIVE_ENABLE = "key_keep_alive_enable";

    /**
     * 是否启用opus模块
     */
    public static final String KEY_OPUS_MODULE_ENABLE = "key_opus_module_enable";

    /**
     * ping 的间隔时间
     */
    public static final String KEY_PING_INTERVAL = "key_ping_interval";

}
