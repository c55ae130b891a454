/*
 * Defines the integer error codes reported for speech synthesis. Each code is BASE plus a fixed
 * offset, so all of them fall in the 40000 range. They are grouped by area: engine setup, request
 * parameters, running synthesis and playback, synthesis options and audio saving, HTTP responses,
 * network timeout at 40501 and the long-connection handshake at 40510. No two constants share a
 * value, so a code identifies exactly one condition.
 */
package com.vivo.speechsdk.core.internal.exception;

public class SynthesizeErrorCode {

    /**
     * Every code is an offset from this base, so changing it moves all codes at once; for example,
     * BASE + 101 is 40101.
     */
    public static final int BASE = 40000;

    //引擎未初始化
    public static final int ERROR_SYNTHESIZE_ENGINE_NOT_INIT = BASE + 1;
    /**
     * Engine initialisation failure is 40002, directly after the not-initialised code 40001.
     */
    public static final int ERROR_SYNTHESIZE_ENGINE_INIT_FAILED = BASE + 2;

    //合成请求
    public static final int ERROR_PARMAS_REQUEST_NOT_NULL = BASE + 100;
    public static final int ERROR_PARAMS_SYNTHESIZE_TEXT_NOT_NULL = BASE + 101;
    public static final int ERROR_PARAMS_BUSINESS_NAME_NOT_NULL = BASE + 102;
    public static final int ERROR_SYNTHESIZE_NOT_NULL = BASE + 103;
    public static final int ERROR_PARAMS_SYNTHESIZE_TEXT_LENGTH_TOO_LONG = BASE + 104;
    public static final int ERROR_PARAMS_SYNTHESIZE_SPEED_EROOR = BASE + 105;
    public static final int ERROR_PARAMS_SYNTHESIZE_VOLUME_EROOR = BASE + 106;
    public static final int ERROR_PARAMS_SYNTHESIZE_PITCH_EROOR = BASE + 107;
    public static final int ERROR_PARAMS_SYNTHESIZE_PATH_EROOR = BASE + 108;

    //语音合成
    public static final int ERROR_HAVE_A_TTS_JOB_RUNNING = BASE + 111;
    /**
     * This timeout is 40110 while the running-job code above is 40111, so numeric order here does
     * not follow declaration order.
     */
    public static final int ERROR_TTS_TIME_OUT = BASE + 110;
    //播放器异常
    public static final int ERROR_AUDIO_PLAYER_EXCEPTION = BASE + 112;

    /**
     * This block uses offsets 31 to 49, below the request-parameter block at 100, and the
     * offset-31 code is declared last at the end of the block.
     */
    public static final int ERROR_SYNTHESISE_CONTEXT_NOT_NULL = BASE + 32;
    public static final int ERROR_SYNTHESISE_PARAM_NOT_NULL = BASE + 33;
    public static final int ERROR_SYNTHESISE_RES_NOT_FOUND = BASE + 34;
    public static final int ERROR_SYNTHESISE_NO_TEXT = BASE + 35;
    public static final int ERROR_SYNTHESISE_TEXTENCODE_NOT_SUPPORT = BASE + 36;
    public static final int ERROR_SYNTHESISE_VOLUME_NOT_SUPPORT = BASE + 37;
    public static final int ERROR_SYNTHESISE_SPEED_NOT_SUPPORT = BASE + 38;
    public static final int ERROR_SYNTHESISE_CREATE_BUF_FAILED = BASE + 39;
    public static final int ERROR_SYNTHESISE_INTERNAL_ERROR = BASE + 40;
    public static final int ERROR_PCM_PLAYER_ERROR = BASE + 41;
    public static final int ERROR_SYNTHESISE_LIBRARY_NOT_FOUND_ERROR = BASE + 42;
    public static final int ERROR_AUDIO_SAVE_PATH_ERROR = BASE + 43;
    public static final int ERROR_AUDIO_SAVE_PATH_ILLEGAL_ERROR = BASE + 44;
    public static final int ERROR_TEXT_LENGTH_LIMITED = BASE + 45;
    public static final int ERROR_SYNTHESISE_PITCH_NOT_SUPPORT = BASE + 46;
    public static final int ERROR_AUDIO_SAVE_FAILED = BASE + 47;
    public static final int ERROR_SYNTHESISE_LANGUATE_NOT_SUPPORT = BASE +48;
    public static final int ERROR_AUDIO_SAVE_FILE_TYPE_NOT_SUPPORT = BASE + 49;
    public static final int ERROR_SYNTHESISE_TTS_RES_PATH_ERROR = BASE + 31;

    //HTTP相关
    public static final int ERROR_HTTP_REQUEST_FAILED = BASE + 200;
    public static final int ERROR_RESPONSE_JSON_IS_NULL = BASE + 201;
    public static final int ERROR_RESPONSE_READ_FAILED = BASE + 202;
    public static final int ERROR_SERVER_JSON_ILLEGAL = BASE + 203;
    /**
     * HTTP-layer codes run from 40200 up to this one at 40204.
     */
    public static final int ERROR_SERVER_PROTOCOL_ILLEGAL = BASE + 204;

    //网络相关
    public static final int ERROR_NETWORK_TIMEOUT = BASE + 501;

    //长连接错误
    public static final int ERROR_NET_WS_HANDSHARK_ERROR = BASE + 510;
}
