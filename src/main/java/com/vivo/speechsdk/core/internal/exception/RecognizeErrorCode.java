package com.vivo.speechsdk.core.internal.exception;

/**
 * 语音识别的错误码
 */
public final class RecognizeErrorCode {


    //engine
    public static final int BASE = 30000;

    /**
     * engine 未初始化
     */
    public static final int ERROR_RECOGNIZE_ENGINE_NOT_INIT = BASE + 1;

    /**
     * 引擎配置失败
     */
    public static final int ERROR_RECOGNIZE_ENGINE_INIT_FAILED = BASE + 2;

    /**
     * 引擎配置失败 laucher bundle null
     */
    public static final int ERROR_RECOGNIZE_ENGINE_INIT_BUNDLE_NULL = BASE + 3;

    /**
     * 引擎已经销毁
     */
    public static final int ERROR_RECOGNIZE_ENGINE_HAVE_BEEN_DESTROY = BASE + 4;


    //Public Param
    /**
     * 识别请求不能为空
     */
    public static final int ERROR_RECOGNIZE_REQUEST_NULL = BASE + 100;
    /**
     * 参数 sessionId 异常 service 层
     */
    public static final int ERROR_PARAMS_SESSION_ID = BASE + 101;

    /**
     * 参数 audio AudioSource 异常 service 层
     */
    public static final int ERROR_PARAMS_AUDIO_SOURCE = BASE + 102;
    /**
     * 参数 audio sample 异常 service 层
     */
    public static final int ERROR_PARAMS_SAMPLE_RATE_HZ= BASE + 103;
    /**
     * 参数 audio ChannelConfig 异常 service 层
     */
    public static final int ERROR_PARAMS_CHANNEL_CONFIG = BASE + 104;
    /**
     * 参数 audio AudioFormat 异常 service 层
     */
    public static final int ERROR_PARAMS_AUDIO_FORMAT = BASE + 105;

    /**
     * 参数 asr 超时时间异常 service 层
     */
    public static final int ERROR_PARAMS_ASR_TIME_OUT = BASE + 108;

    /**
     * 参数 tts 超时时间异常 service 层
     */
    public static final int ERROR_PARAMS_TTS_TIME_OUT = BASE + 106;

    /**
     * 参数 nlu 超时时间异常 service 层
     */
    public static final int ERROR_PARAMS_NLU_TIME_OUT = BASE + 107;


    /**
     * 参数 vad 前超时时间异常 service 层
     */
    public static final int ERROR_PARAMS_VAD_FRONT_TIME = BASE + 109;
    /**
     * 参数 vad 后超时时间异常 service 层
     */
    public static final int ERROR_PARAMS_VAD_END_TIME = BASE + 110;

    /**
     * 应用请求 的callback code
     */
    public static final int ERROR_PARAMS_REQUEST_MODE = BASE + 111;
    /**
     * 应用请求 的business
     */
    public static final int ERROR_PARAMS_BUSINESS_NAME = BASE + 112;

    /**
     * recognzier null
     */
    public static final int ERROR_RECOGNIZER_NULL = BASE + 113;

    /**
     * online 语音ws 超时
     */
    public static final int ERROR_PARAMS_WS_TIME_OUT = BASE + 114;

    /**
     * 保存文件的目录非法
     */
    public static final int ERROR_PARAMS_SAVE_PATH_ILLEGAL_ERROR = BASE + 115;

    /**
     * 保存文件的类型不支持
     */
    public static final int ERROR_AUDIO_SAVE_FILE_TYPE_NOT_SUPPORT = BASE + 116;

    /**
     * 资源路径非法
     */
    public static final int ERROR_ILLEGAL_RES_PATH = BASE + 117;

    /**
     *资源未找到
     */
    public static final int ERROR_RES_NOT_FOUND = BASE + 118;

    /**
     * Engine lib 加载失败
     */
    public static final int ERROR_LIBRARY_LOAD_FAILED = BASE + 119;

    /**
     * feed data 失败
     */
    public static final int ERROR_FEED_DATA_FAILED = BASE + 120;

    /**
     * start native code fail
     */
    public static final int ERROR_NATIVE_START_FAILED = BASE + 121;

    /**
     *  native stop failed
     */
    public static final int ERROR_NATIVE_STOP_FAILED = BASE + 122;

    /**
     *  native Destory failed
     */
    public static final int ERROR_NATIVE_DESTORY_FAILED = BASE + 123;

    /**
     * 未开始
     */
    public static final int ERROR_NOT_STARTED = BASE + 124;



    /**---------------------recognizing error or exception------------------------*/
    /**
     * VAD 开始检测
     */
    public static final int ERROR_RECOGNIZING_VAD_BEGINE_CHECK = BASE + 200;
    /**
     * 等待取ASR 结果超时
     */
    public static final int ERROR_RECOGNIZING_GET_LAST_ASR_RESULT_TIME_OUT = BASE + 201;
    /**
     * 等待取TTS合成数据结果超时
     */
    public static final int ERROR_RECOGNIZING_GET_TTS_RESULT_TIME_OUT = BASE + 202;
    /**
     * 等待取NLU结果超时
     */
    public static final int ERROR_RECOGNIZING_GET_NLU_RESULT_TIME_OUT = BASE + 203;

    /**
     * 超过用户设置的最大识别时间
     */
    public static final int ERROR_RECOGNIZE_TOTAL_TIME_OUT = BASE + 205;

    /**
     * 录音时用户无说话
     */
    public static final int ERROR_RECOGNIZING_NO_SPEAK = BASE + 206;


    /**
     * 录音被其他线程中断
     */
    public static final int ERROR_RECOGNIZING_INTERRUPTED = BASE + 207;

    /**
     * MSP 超时
     */
    public static final int ERROR_RECOTNIZING_MSP_TIMEOUT = BASE + 208;
    /**
     * VAD 结束检测
     */
    public static final int ERROR_RECOGNIZING_VAD_END_CHECK = BASE + 209;

    /**
     * PCM 读取线程异常
     */
    public static final int ERROR_RECOGNIZING_PCM_POLL_THREAD_EXCEPTION = BASE + 210;
    /**
     * 已经有识别任务在进行
     */
    public static final int ERROR_ALREADY_HAVE_A_RECONIZE_JOB_RUNNING = BASE + 211;


    /**
     * 分析 recognize结果异常
     */
    public static final int ERROR_RECOGNIZING_PARSE_RESULT_EXCEPTION= BASE + 212;
    /**
     * 识别无数据
     */
    public static final int ERROR_RECOGNIZE_NO_RESULT_DATA = BASE + 213;

    /**
     * //识别故障 可能原因 网络异常 或者录音异常
     */
    public static final int ERROR_RECOGNIZING_LOW_NET_OR_AUDIO = BASE + 214;

    /**
     * 无网络
     */
    public static final int ERROR_RECOGNIZE_NO_NETWORK= BASE + 215;



    /******************************************Online Engine Exception begin****************************************************/

    //ws
    public static final int ERROR_NET_WS_HANDSHARK_PARAMS_ENCODE_ERROR = BASE + 501;



    /**
     * 语音 热词更新失败
     */
    public static final int ERROR_HOT_WORD_UPDATE_FAILED = BASE + 300;


    /**
     * 语音热词参数非法
     */
    public static final int ERROR_HOT_WORD_PARAMS_INVAILD= BASE + 301;








    /**--------------------- vad ------------------------*/

    /**
     * vad 初始化失败
     */
    public static final int ERROR_RECOGNIZE_VAD_INIT_ERROR = BASE + 401;
}
