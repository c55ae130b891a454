/*
 * Declares the string keys and integer codes used to describe SDK events. The KEY_ constants are
 * string keys. The ERROR_FROM_ constants are the integers 1, 2 and 3. The EVENT_ codes fall into
 * three bands: 5002 to 5017, 6000 to 6003, and 7000. The class holds no state, and its private
 * constructor keeps it from being instantiated.
 */
package com.vivo.speechsdk.api;

public final class SpeechEvent {
    public static final String KEY_AUDIO = "key_audio";
    public static final String KEY_DIALECT_RESULT = "key_dialect_result";
    public static final String KEY_EVENT_TYPE = "key_event_type";
    public static final String KEY_ERROR_MSG = "key_error_msg";
    public static final String KEY_ERROR_CODE = "key_error_code";
    public static final String KEY_ERROR_FROM = "key_error_from";
    public static final String KEY_REASON = "key_reason";
    public static final String KEY_FRAME_COUNT = "key_frame_count";
    public static final String KEY_TOTAL_BYTE = "key_total_byte";
    public static final String KEY_TOTAL_BYTE_TYPE = "key_total_byte_type";
    public static final String KEY_TTS_COMPLETED = "key_complete";
    public static final String KEY_ONE_WORD_BYTE = "key_one_word_byte";
    public static final String KEY_SID = "key_sid";
    public static final String KEY_VOLUME = "key_volume";
    public static final String KEY_VAD_BEGIN = "key_vad_begin";
    public static final String KEY_VAD_END = "key_vad_end";
    public static final String KEY_RECORD_SILENCE = "key_record_silence";
    public static final String KEY_ARG1 = "key_arg1";
    public static final String KEY_ARG2 = "key_arg2";
    public static final String KEY_SIGNAL_STRENGTH = "key_signal_strength";
    public static final String KEY_NETWORK_TYPE_NAME = "key_network_type_name";
    public static final String KEY_SINFO_FIRST_TEXT_DUR = "key_fir_txt_dur";
    public static final String KEY_BUNDLE = "key_bundle";
    public static final String KEY_ENGINE_TYPE = "key_engine_type";
    public static final String KEY_MICROPHONE_COUNT = "key_microphone_count";
    /**
     * The three error-origin values are 1, 2 and 3. Nothing in this class links them to a KEY_
     * constant, so pairing them with a key is left to the code that builds an event.
     */
    public static final int ERROR_FROM_YM = 1;
    public static final int ERROR_FROM_CLOUD = 2;
    public static final int ERROR_FROM_ENGINE = 3;

    /**
     * EVENT is the base of the 6000 band, and 6001 to 6003 follow it. None of these overlap the
     * 5000-band codes below.
     */
    public static final int EVENT = 6000;
    public static final int EVENT_TTS_COMPLETED = 6001;
    public static final int EVENT_PLAYED_FRAME = 6002;
    public static final int EVENT_TOTAL_BYTE = 6003;


    /**
     * This band runs from 5008 to 5017 with no gaps. The only other 5000-band codes here are 5002
     * and 5003, so a new code must avoid all of these values.
     */
    public static final int EVENT_ASR_SERVER_TIMEOUT = 5008;
    public static final int EVENT_ENGINE_TYPE = 5009;
    public static final int EVENT_SESSION_INFO = 5010;
    public static final int EVENT_ENGINE_INIT_TIMEOUT = 5011;
    public static final int EVENT_VAD_BEGIN = 5012;
    public static final int EVENT_VAD_END = 5013;
    public static final int EVENT_VOLUME = 5014;
    public static final int EVENT_NET_INFO = 5015;
    public static final int EVENT_MICROPHONE_COUNT = 5016;
    public static final int EVENT_RECORD_CONFIG = 5017;

    public static final int EVENT_ERROR = 5002;
    public static final int EVENT_SID = 5003;

    public static final int EVENT_REQUEST_DIALECT = 7000;

    /**
     * The private constructor means the class only serves as a holder of constants.
     */
    private SpeechEvent() {
    }

}
