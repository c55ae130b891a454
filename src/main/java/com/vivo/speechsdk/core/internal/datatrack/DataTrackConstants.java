/*
 * Names the parameter keys, parameter values and event ids used to report SDK, ASR, TTS, NLU and
 * websocket activity. Event ids take the form "S33|<number>", where the prefix matches
 * DataTracker.MODULE_ID. Each number from 10001 to 10031 is used exactly once, but the numbers are
 * not in source order, so a new id should take the next free number, 10032, and not the one after
 * its neighbour.
 */
package com.vivo.speechsdk.core.internal.datatrack;

public class DataTrackConstants {


    // **************************************************EVENTID Key***************************************************************
    public static final String KEY_ENGINE_TYPE = "engineType";
    /**
     * Keys of event parameter maps. The string literal, not the constant name, is what ends up in
     * the map. For example, KEY_WS_FIRST_RESULT_DURATION puts "fitstResultDuration" into the map.
     */
    public static final String KEY_REQUEST_ID = "requestId";
    public static final String KEY_BUSINESS_NAME = "businessName";
    public static final String KEY_TOTAL_DURATION = "totalDuration";
    public static final String KEY_STOP_REASON = "stopReason";
    public static final String KEY_END_REASON = "endReason";
    public static final String KEY_SID = "sid";
    public static final String KEY_TYPE = "type";
    public static final String KEY_ERROR_CODE = "errorCode";
    public static final String KEY_ERROR_TYPE = "errorType";

    /**
     * Recognition timing keys, recorded beside the shared keys above.
     */
    public static final String KEY_ASR_STYLE = "asrStyle";
    public static final String KEY_ASR_FIRST_TEXT_DURATION = "asrFirstTextDuration";
    public static final String KEY_ASR_LAST_TEXT_DURATION = "asrLastTextDuration";
    public static final String KEY_VAD_CHECK_SPEAK_START_DURATION = "vadCheckSpeakStartDuration";

    /**
     * Websocket timing keys.
     */
    public static final String KEY_WS_HADN_SHAKE_DURATION = "handShakeDuration";
    public static final String KEY_WS_FIRST_RESULT_DURATION = "fitstResultDuration";


    // **************************************************EVENTID Value***************************************************************
    public static final int VALUE_ENGINE_TYPE_VIVO = 1;

    /**
     * Candidate values for an end reason, which KEY_END_REASON names by its wording. They form a
     * set separate from the stop-reason values below, and no literal appears in both sets.
     */
    public static final String VALUE_RECOGNIZE_END_REASON_NO_RESULT_DATA = "no_result_data"; //无结果异常
    public static final String VALUE_RECOGNIZE_END_REASON_USER_CANCLE= "user_cancle"; //用户主动停止
    public static final String VALUE_RECOGNIZE_END_REASON_TOTAL_OVER_TIME= "total_over_time"; //超时
    public static final String VALUE_RECOGNIZE_END_REASON_USER_NO_SPEAK= "user_no_speak"; //用户无说话
    public static final String VALUE_RECOGNIZE_END_REASON_VAD_BIGIN_CHECK_OVER_TIME= "vad_begin_chckout_over_time"; //等待vad开始超时
    public static final String VALUE_RECOGNIZE_END_REASON_GET_ASR_RESULT_OVER_TIME= "get_asr_result_over_time"; //等待asr识别结果超时
    public static final String VALUE_RECOGNIZE_END_REASON_GET_TTS_RESULT_OVER_TIME= "get_tts_result_over_time"; //等待tts合成结果超时
    public static final String VALUE_RECOGNIZE_END_REASON_GET_NLU_RESULT_OVER_TIME= "get_nlu_result_over_time"; //等待nlu结果超时
    public static final String VALUE_RECOGNIZE_END_REASON_CLOUD_VAD_GET_ALL_RESULT= "cloud_vad_get_all_result"; //云端VAD正常退出
    public static final String VALUE_RECOGNIZE_END_REASON_NORMAL_GET_ALL_RESULT= "normal_get_all_result"; //正常结束(获取到所有结果)
    public static final String VALUE_RECOGNIZE_END_REASON_EXCEPTION= "exception"; //异常--包含（网络断开、引擎异常、MSP服务异常、MSP断开等）
    public static final String VALUE_RECOGNIZE_END_REASON_NET_REMOTE_EXCEPTION="net_remote_exception";

    /**
     * Stop-reason values, kept apart from the end-reason strings even where the meaning is close,
     * such as user_stop and user_cancle.
     */
    public static final String VALUE_RECOGNIZE_STOP_REASON_USER_STOP= "user_stop"; //用户停止
    public static final String VALUE_RECOGNIZE_STOP_REASON_VAD_CHECK_TEXT_OVER_TIME= "vad_check_text_over_time";
    public static final String VALUE_RECOGNIZE_STOP_REASON_VAD_END_CHECK_ACTIVE= "vad_end_check_active";

    /**
     * Error-type values. The number 1 also appears as VALUE_ENGINE_TYPE_VIVO, VALUE_ONLINE and
     * VALUE_TYPE_ASR, and 0 also appears as VALUE_LOCAL, so only the key a value is stored under
     * tells these apart.
     */
    public static final int VALUE_VIVO_SDK_EXCEPTION = 0; // 自研SDK异常
    public static final int VALUE_VIVO_REMOTE_EXCEPTION = 1;  // 远程服务异常

    /**
     * Local versus online values, 0 and 1.
     */
    public static final int VALUE_LOCAL=0;
    public static final int VALUE_ONLINE=1;

    /**
     * Request type values run from 1 to 3, so 0 is not a valid request type.
     */
    public static final int VALUE_TYPE_ASR = 1;
    public static final int VALUE_TYPE_NLU = 2;
    public static final int VALUE_TYPE_TTS = 3;



    //************************************************EVENT id*************************************************************************
    /* SDK */
    public static final String EVENT_SDK_INIT_SUCCESS = "S33|10001";
    /**
     * The SDK init pair uses the two lowest ids, 10001 and 10002.
     */
    public static final String EVENT_SDK_INIT_FAILED = "S33|10002";

    /* ASR */
    public static final String EVENT_ASR_INIT_SUCCESS = "S33|10003";
    public static final String EVENT_ASR_INIT_FAILED = "S33|10004";
    public static final String EVENT_ASR_RESULT_ALL = "S33|10005";
    public static final String EVENT_ASR_RESULT_PART = "S33|10006";
    public static final String EVENT_ASR_RESULT = "S33|10007";
    public static final String EVENT_ASR_FAILED = "S33|10008";
    public static final String EVENT_ASR_START_RECOGNIZE = "S33|10022";
    public static final String EVENT_ASR_STOP_RECOGNIZE = "S33|10023";
    public static final String EVENT_ASR_END_RECOGNIZE = "S33|10024";

    /* TTS */
    public static final String EVENT_TTS_INIT_SUCCESS = "S33|10009";
    public static final String EVENT_TTS_INIT_FAILED = "S33|10010";
    public static final String EVENT_TTS_RESULT_SUCCESS = "S33|10011";
    public static final String EVENT_TTS_RESULT_FAILED = "S33|10012";
    public static final String EVENT_TTS_FAILED = "S33|10021";
    public static final String EVENT_TTS_START_SYNTHESIZE = "S33|10025";

    /* NLU */
    public static final String EVENT_NLU_SUCCESS = "S33|10013";
    public static final String EVENT_NLU_FAILED = "S33|10014";

    /**
     * These ids, 10017 to 10020, sit under the NLU heading, but their names refer to ASR and TTS.
     */
    public static final String EVENT_ASR_XUNFEI = "S33|10017";
    public static final String EVENT_ASR_XUNFEI_SUCCESS = "S33|10018";
    public static final String EVENT_TTS_XUNFEI = "S33|10019";
    public static final String EVENT_TTS_XUNFEI_SUCCESS = "S33|10020";

    /* WS */
    public static final String EVENT_WS_SUCCESS = "S33|10015";
    public static final String EVENT_WS_FAILED = "S33|10016";

    /**
     * The websocket start and end events hold the two highest ids, 10030 and 10031.
     */
    public static final String EVENT_WEBSOCKET_START = "S33|10030";
    public static final String EVENT_WEBSOCKET_END = "S33|10031";


    /**
     * The hotword upload events take 10026 to 10028, and NLU start takes 10029. They are listed
     * after the websocket ids even though their numbers are lower.
     */
    public static final String EVENT_ASR_UPLOAD_HOTWORDS = "S33|10026";
    public static final String EVENT_ASR_UPLOAD_HOTWORDS_SUCCESS = "S33|10027";
    public static final String EVENT_ASR_UPLOAD_HOTWORDS_FAILED = "S33|10028";
    public static final String EVENT_NLU_START_NLU = "S33|10029";

}
