package com.vivo.speechsdk.core.internal.exception;

public final class NluErrorCode {
    /**
     * All NLU codes are BASE plus an offset: 1 for engine state, 100 and up for parameters, 110
     * and up for timeouts, and 501 for network.
     */
    public static final int BASE = 50000;

    /**
     * 引擎未初始化
     */
    public static final int ERROR_NLU_ENGINE_NOT_INIT = BASE + 1;

    /**
     * 请求不能为空
     */
    public static final int ERROR_NLU_REQUEST_NULL = BASE + 100;

    /**
     * 参数tts超时时间不对 service 层
     */
    public static final int ERROR_PARAMS_TTS_TIME_OUT_INVAILD = BASE + 101;

    /**
     * 参数nlu超时时间不对 service 层
     */
    public static final int ERROR_PARAMS_NLU_TIME_OUT_INVAILD = BASE + 102;

    /**
     * 参数 非法请求码 service 层
     */
    public static final int ERROR_PARAMS_REQUEST_CODE_INVAILD = BASE + 103;

    /**
     * 参数 请求nlu text 不能为空
     */
    public static final int ERROR_PARAMS_NLU_TEXT_NOT_NULL = BASE + 104;
    /**
     * 参数 请求nlu BusinessName 不能为空
     */
    public static final int ERROR_PARAMS_NLU_BUSINESS_NAME_NULL= BASE + 105;

    /**
     * nlu 获取结果超时
     */
    public static final int ERROR_GET_NLU_TIME_OUT = BASE + 110;

    /**
     * tts 获取结果超时
     */
    public static final int ERROR_GET_TTST_TIME_OUT = BASE + 111;

    /**
     *握手到200之后 onFailed
     */
    public static final int  ERROR_NET_WS_HANDSHARK__ERROR = BASE + 501;
}
