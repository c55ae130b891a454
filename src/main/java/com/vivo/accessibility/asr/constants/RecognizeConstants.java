/*
 * Holds the int and String constants for the recognition layer: engine ids, command results, error
 * codes, request keys and values, language tags and engine parameter keys. The annotation types
 * have SOURCE retention, so they exist only for compile-time lint checks. ASRLevle and AppIdType
 * carry no IntDef or StringDef, so they restrict nothing and only group their nested constants,
 * which as interface members are implicitly public static final. RECONGINE_LOCK is the one member
 * that is neither final nor a primitive or String.
 */
package com.vivo.accessibility.asr.constants;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RecognizeConstants {

    /**
     * Lint checks an int marked RecognizeEngine against 1 and 3 only; VIVO_VOICE_ASR (4) is not in
     * that set, and nothing is checked at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({VIVO_ASR, VIVO_LONG_ASR})
    public @interface  RecognizeEngine {
    }

    /****asr engine*****/
    public static final int VIVO_ASR = 0x01;
    public static final int VIVO_LONG_ASR = 0x03;
    public static final int VIVO_VOICE_ASR = 0x04;

    /****cmd result*****/
    public static final int RET_NO_ERROR = 0;
    public static final int RET_NOT_SUCCESS = -1;

    /**
     * A bare Object with no state, so it can only be used by identity as a monitor; it is static
     * but not final.
     */
    public static Object RECONGINE_LOCK = new Object();

    /****speech sdk error*****/
    public static final int NOT_INIT = -1;
    /**
     * 0x3b00 is 15104; DefASRCode below negates it.
     */
    public static final int ERROR_ASR_RESULT = 0x3b00;

    public static final int ERROR_NETWORK_WS_IO_ERROR = 15109;

    /****sdk interrupt error code*****/
    public static final int ERROR_SPEECH_SDK_NOT_INIT = 20001;
    public static final int ERROR_NEED_CREATE_RECOGNIZE = 20006;

    /****interrupt error cmd*****/
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ERROR_SPEECH_SDK_NOT_INIT, ERROR_NEED_CREATE_RECOGNIZE})
    public @interface  DefASRCode {
        // These nested constants belong to the annotation type but are not in its IntDef list,
        // which allows only 20001 and 20006.
        int ERROR_ASR_REC_ERRO = -1000;

        // Evaluates to -15104 and stays tied to ERROR_ASR_RESULT, so changing that value changes
        // this code too.
        int ERROR_ASR_RESULT_OUT_TIME = -ERROR_ASR_RESULT;
    }

    // agent 相关
    // request module
    public static final String REQUEST_MODULE = "request_module";
    /**
     * Request values are stored and looked up by these exact literals, so changing a literal's
     * text breaks any lookup that uses the old text.
     */
    public static final String REQUEST_SLOT_PRO_ID = "pro_id";
    public static final String AGENT_BUSINESS_INFO = "business_info";
    public static final String AGENT_SCENE_KEY = "scene";
    public static final String AGENT_NETWORK_VALID = "network_valid";
    public static final String AGENT_NLU_INFO = "key_nlu_info";
    public static final String AGENT_NLU_TIMEOUT = "key_nlu_time_out";
    public static final String AGENT_KEY_AUDIO_SOURCE = "key_audio_source";
    public static final String AGENT_KEY_SAMPLE_RATE_HZ = "key_sample_rate_hz";
    public static final String AGENT_KEY_CHANNEL_CONFIG = "key_channel_config";
    public static final String AGENT_KEY_AUDIO_FORMAT = "key_audio_format";
    public static final String AGENT_KEY_INNER_RECORDER = "key_inner_recorder";
    public static final String AGENT_KEY_SESSION_ID = "key_session_id";
    public static final String AGENT_KEY_REQUEST_AUDIO_FOCUS = "key_audio_focus";
    public static final String AGENT_KEY_REQUEST_MODE = "key_request_mode";
    public static final String AGENT_KEY_VIVO_WS_HOST = "key_vivo_ws_host";
    public static final String AGENT_KEY_HOTWORD_CONTENT = "key_hotword_content";
    public static final String AGENT_KEY_DENOISE = "key_denoise";
    public static final String AGENT_KEY_ASR_MODE = "key_asr_mode";
    public static final String AGENT_KEY_ASR_TIME_OUT = "key_asr_time_out";
    public static final String AGENT_KEY_VAD_FRONT_TIME = "key_vad_front_time";
    public static final String AGENT_KEY_VAD_END_TIME = "key_vad_end_time";
    public static final String AGENT_KEY_TTS_PRE_CONNECT = "key_tts_pre_connect";
    public static final String AGENT_KEY_TTS_TYPE = "key_tts_type";
    /**
     * The four request modes are the distinct ints 0 to 3, so one int identifies a mode.
     */
    public static final int AGENT_REQUEST_MODE_LONG_ASR = 0;
    public static final int AGENT_REQUEST_MODE_ASR = 1;
    public static final int AGENT_REQUEST_MODE_ASR_NLU = 2;
    public static final int AGENT_REQUEST_MODE_ASR_NLU_TTS = 3;
    /**
     * Sample rates are in hertz: 16000 and 48000 samples per second.
     */
    public static final int AGENT_VALUE_SAMPLE_RATE_HZ_16000 = 16000;
    public static final int AGENT_VALUE_SAMPLE_RATE_HZ_48000 = 48000;
    /**
     * ASR mode values are strings, separate from the integer request modes above.
     */
    public static final String AGENT_ASR_CLOUD_FULL_DUPLEX = "asr_cloud_full_duplex";
    public static final String AGENT_ASR_CLOUD_NORMAL = "asr_cloud_normal";
    /*****************************asr engine***************************/
    public static final int EXT_ASR = 0;
    // 本地离线word
    public static final int EXT_OFFLINE_ASR = 2;
    /*****************************Language Tag***************************/
    public static final String LANG_CN = "cn";
    /**
     * Language tags are short lowercase strings, "cn" and "en".
     */
    public static final String LANG_EN = "en";
    /*****************************Engine Param***************************/
    public static final String KEY_LANGUAGE = "key_language";
    /**
     * Engine parameter keys use the same key_ prefix as the agent keys, so each literal has to
     * stay distinct from every other key.
     */
    public static final String KEY_PUNCTUATION = "key_punctuation";
    public static final String KEY_ENG_PGSNUM = "key_eng_pgsnum";

    /**
     * KEY_OPUS_TYPE takes one of the two ints below, 1 or 2.
     */
    public static final String KEY_OPUS_ENABLE = "key_opus_enable";
    public static final String KEY_OPUS_TYPE = "key_opus_type";
    public static final int OPUS_TYPE_VIVO = 1;
    public static final int OPUS_TYPE_OTHER = 2;

    /**
     * With no IntDef attached, this annotation checks nothing; its fields are read as
     * ASRLevle.VIVO_CALL (1) and ASRLevle.VIVO_HEAR (2).
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ASRLevle {
        int VIVO_CALL = 0x01;

        int VIVO_HEAR = 0x02;
    }

    /**
     * No StringDef is attached, so the annotation restricts no values; its strings are read as
     * AppIdType.TTS_PRE_16K and so on.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AppIdType {
        /**
         * Pre 16k
         */
        String TTS_PRE_16K = "pre_16";
        /**
         * Pre 24k
         */
        String TTS_PRE_24K = "pre_24";
        /**
         * Official 16k
         */
        String TTS_OFFICIAL_16K = "official_16";
        /**
         * Official 24k
         */
        String TTS_OFFICIAL_24K = "official_24";
        /**
         * Test 24k
         */
        String TTS_TEST_24K = "test_24";
        /**
         * Screen 24k
         */
        String TTS_SCREEN_24K = "screen_24";


    }
}
