/*
 * Carries a speech SDK error as a checked Exception that holds a numeric code and a readable
 * description, and defines the codes as int constants grouped by area: general, engine lifecycle,
 * wake-up parameters, recording, network and SSL, recognition, synthesis, resources, file upload,
 * SDK initialisation and hot words. Each constructor sets the code and the description exactly
 * once; no shown method changes them afterwards. When no text is given, or the text is empty, the
 * description comes from ResourceCN.getDesc through getErrorDescribe. A wrapped exception always
 * gets ERROR_UNKNOWN. Codes are not declared in numeric order, so a new code must be checked
 * against the whole list before it is added.
 */
package com.vivo.speechsdk.api;

import android.text.TextUtils;

import com.vivo.speechsdk.api.language.ResourceCN;

/**
 * 错误码抽象
 */
public final class SpeechError extends Exception {

    /**
     * Zero sits below the smallest error code here, 10001; getErrorDescribe(0) still goes through
     * ResourceCN like any other code.
     */
    public static final int SUCCESS = 0;

    /**
     * 未知错误
     */
    public static final int ERROR_UNKNOWN = 10001;

    /**
     * 接口不支持
     */
    public static final int ERROR_NOT_SUPPORT = 10002;

    /**
     * 模块未找到
     */
    public static final int ERROR_MODULE_NOT_FOUND = 11000;

    /**
     * 状态异常
     */
    public static final int ERROR_ILLEGAL_STATE = 11001;

    /**
     * 权限不足
     */
    public static final int ERROR_NO_PERMISSION = 11002;
    /**
     * 引擎未初始化
     */
    public static final int ERROR_ENGINE_NOT_INIT = 30001;
    /**
     * 引擎初始化失败
     */
    public static final int ERROR_ENGINE_INIT_FAILED = 30002;

    /**
     * 引擎传递的参数为空
     */
    public static final int ERROR_ENGINE_INIT_BUNDLE_NULL = 30003;
    /**
     * 引擎已经销毁
     */
    public static final int ERROR_ENGINE_HAVE_BEEN_DESTROY = 30004;
    /**
     * 引擎初始化音量控制器失败
     */
    public static final int ERROR_VOLUME_INIT_FAILED = 30005;
    /**
     * 远程服务被杀死了
     */
    public static final int ERROR_REMOTE_SERVER_DISCONNECTED = 30006;
    /**
     * 远程服务通信失败
     */
    public static final int ERROR_REMOTE_COMMUNICATION_FAILURE = 30007;

    /**
     * Fills the 30008 slot in the engine lifecycle run from 30001 to 30009.
     */
    public static final int ERROR_ENGINE_INIT_TIMEOUT = 30008;

    /**
     * 引擎正在销毁
     */
    public static final int ERROR_ENGINE_DESTROYING = 30009;

    /**
     * By number this belongs to the recognition codes 30200 to 30215 declared further down, even
     * though it is declared among the engine lifecycle codes.
     */
    public static final int ERROR_NO_SPEAK = 30206;

    //语音唤醒错误码
    /**
     * 唤醒引擎的会话id错误
     */
    public static final int ERROR_PARAMS_SESSION_ID = 30101;
    /**
     * 唤醒引擎的音频来源错误
     */
    public static final int ERROR_PARAMS_AUDIO_SOURCE = 30102;
    /**
     * 唤醒引擎的录音采样率错误
     */
    public static final int ERROR_PARAMS_SAMPLE_RATE_HZ = 30103;

    /**
     * 唤醒引擎的声道参数错误
     */
    public static final int ERROR_PARAMS_CHANNEL_CONFIG = 30104;

    /**
     * 唤醒引擎的音频来源错误
     */
    public static final int ERROR_PARAMS_AUDIO_FORMAT = 30105;

    /**
     * 语音唤醒超时时长错误
     */
    public static final int ERROR_PARAMS_TTS_TIME_OUT = 30106;
    /**
     * 语音唤醒本地唤醒超时
     */
    public static final int ERROR_PARAMS_NLU_TIME_OUT = 30107;

    /**
     * 语音唤醒超时时长错误
     */
    public static final int ERROR_PARAMS_ASR_TIME_OUT = 30108;
    /**
     * 唤醒引擎的前端点时长配置错误
     */
    public static final int ERROR_PARAMS_VAD_FRONT_TIME = 30109;
    /**
     * 唤醒引擎的后端点时长配置错误
     */
    public static final int ERROR_PARAMS_VAD_END_TIME = 30110;

    /**
     * 唤醒引擎的请求方式错误
     */
    public static final int ERROR_PARAMS_REQUEST_MODE = 30111;
    /**
     * 唤醒引擎的业务配置错误
     */
    public static final int ERROR_PARAMS_BUSINESS_NAME = 30112;

    /**
     * 唤醒引擎的不支持错误
     */
    public static final int ERROR_PARAMS_ENGINE_NOT_SUPPORT = 30113;
    /**
     * 唤醒引擎的引擎类型
     */
    public static final int ERROR_PARAMS_ENGINE_TYPE = 30114;

    /**
     * 不合法的保存路径
     */
    public static final int ERROR_PARAMS_SAVE_PATH_ILLEGAL_ERROR = 30115;

    /**
     * 不支持的音频保存类型
     */
    public static final int ERROR_AUDIO_SAVE_FILE_TYPE_NOT_SUPPORT = 30116;

    /**
     * Continues the 301xx parameter run directly after 30116; it is declared final static instead
     * of static final, which makes no difference in Java.
     */
    public final static int ERROR_ILLEGAL_RES_PATH = 30117;

    /**
     * Missing resources have several codes in different ranges: 30118 here, 40034 for synthesis
     * resources and 90004 for model paths, so code that reacts to a missing resource has to check
     * each of them.
     */
    public static final int ERROR_RES_NOT_FOUND = 30118;

    //语音唤醒 之SpeechEngine
    /** 加载动态库失败 */
    public static final int ERROR_LIBRARY_LOAD_FAILED = 30119;

    /** feed pcm 数据失败 */
    public static final int ERROR_FEED_DATA_FAILED = 30120;

    /** 唤醒引擎初始化失败 */
    public static final int ERROR_NATIVE_START_FAILED = 30121;

    /** 唤醒引擎停止失败 */
    public static final int ERROR_NATIVE_STOP_FAILED = 30122;

    /** 唤醒引擎销毁失败 */
    public static final int ERROR_NATIVE_DESTORY_FAILED = 30123;

    /** 唤醒引擎没有启动 */
    public static final int ERROR_NOT_STARTED = 30124;

    /** 低内存，为保证设备稳定运行，禁止初始化相关引擎 */
    public static final int ERROR_LOW_MEMORY = 30125;

    /** 不支持的发音人 */
    public static final int ERROR_PARAMS_SPEAKER_NOT_SUPPORT = 30126;

    /**
     * 初始化SpeechCore服务失败
     */
    public static final int ERROR_CANNOT_FIND_VIVO_SPEECH_CORE = 20004;
    /**
     * Speech sdk没有初始化
     */
    public static final int ERROR_VIVO_SPEECH_SDK_NOT_INIT = 20002;
    /**
     * 初始化失败
     */
    public static final int ERROR_INIT_MODULE_FAILED = 20006;

    /**
     * 初始化vad引擎失败
     */
    public static final int ERROR_VAD_INIT_FAILED = 20010;

    /**
     * 初始化录音失败 AudioRecord获取失败
     */
    public static final int ERROR_RECORD_INIT_FAILED = 12101;

    /**
     * 初始化录音创建失败 AudioRecord状态错误
     */
    public static final int ERROR_RECORD_CREATE_FAILED = 12102;

    /**
     * 录音缓冲区大小错误
     */
    public static final int ERROR_RECORD_BUFFER_SIZE_ERROR = 12103;

    /**
     * 录音遭遇意外中断
     */
    public static final int ERROR_RECORD_RECORDING_OCCUR_ERROR = 12104;

    /**
     * 通话中
     */
    public static final int ERROR_IN_COMMUNICATION = 12105;

    /**
     * 网络不可用
     */
    public static final int ERROR_NETWORK_UNAVAILABLE = 15001;

    /**
     * WebSocket连接失败
     */
    public static final int ERROR_NETWORK_WS_ON_FAILED = 15102;

    /**
     * WebSocket连接正在关闭
     */
    public static final int ERROR_NETWORK_WS_ON_CLOSING = 15103;

    /**
     * WebSocket远程异常
     */
    public static final int ERROR_NETWORK_WS_REMOTE_EXCEPTION = 15104;

    /**
     * WebSocket DNS超时
     */
    public static final int ERROR_NETWORK_WS_DNS_TIME_OUT = 15105;

    /**
     * WebSocket DNS错误
     */
    public static final int ERROR_NETWORK_WS_DNS_ERROR = 15106;

    /**
     * WebSocket协议错误
     */
    public static final int ERROR_NETWORK_WS_PROTOCOL_ERROR = 15107;

    /**
     * WebSocket SSL错误
     */
    public static final int ERROR_NETWORK_WS_SSL_ERROR = 15108;

    /**
     * WebSocket IO错误
     */
    public static final int ERROR_NETWORK_WS_IO_ERROR = 15109;

    /**
     * WebSocket ping失败
     */
    public static final int ERROR_NETWORK_WS_PING_FAILED = 15110;

    /**
     * ssl错误码
     */
    public static final int ERROR_SSL_HANDSHAKE = 15112;
    /**
     * The SSL codes after ERROR_SSL_HANDSHAKE (15112) cover key, peer-unverified and protocol
     * failures at 15113 to 15115; no constant in this class uses 15111.
     */
    public static final int ERROR_SSL_KEY = 15113;
    public static final int ERROR_SSL_PEER_UNVERIFIED = 15114;
    public static final int ERROR_SSL_PROTOCOL = 15115;
    //-----------------------------
    //语音识别 之EngineHandler
    /**
     * 语音识别 设置到上次会话session id没有取到静音检测
     */
    public static final int ERROR_RECOGNIZE_VAD_INIT_ERROR = 30401;
    /**
     * 语音识别 没有数据
     */
    public static final int ERROR_RECOGNIZE_NO_RESULT_DATA = 30213;
    /**
     * 语音识别 引擎忙
     */
    public static final int ERROR_ENGINE_BUSY = 30211;
    /**
     * 语音识别 VAD Begin检测超时
     */
    public static final int ERROR_VAD_BEGINE_CHECK = 30200;
    /**
     * 语音识别 VAD E检测超时
     */
    public static final int ERROR_RECOGNIZING_VAD_END_CHECK = 30209;
    /**
     * 语音识别 允许识别次数异常
     */
    public static final int ERROR_RECOGNIZING_PCM_POLL_THREAD_EXCEPTION = 30210;
    /**
     * 语音识别 解析结果异常
     */
    public static final int ERROR_RECOGNIZING_PARSE_RESULT_EXCEPTION = 30212;
    /**
     * 语音识别 获取结果超时
     */
    public static final int ERROR_ASR_RESULT_TIME_OUT = 30201;
    /**
     * 语音识别 nlu超时
     */
    public static final int ERROR_NLU_RESULT_TIME_OUT = 30203;
    /**
     * 语音识别 Msp超时
     */
    public static final int ERROR_RECOTNIZING_MSP_TIMEOUT = 30208;
    /**
     * 语音识别 识别被中断
     */
    public static final int ERROR_RECOGNIZING_INTERRUPTED = 30207;
    /**
     * 语音识别重复启停识别
     */
    public static final int ERROR_QUICK_START_STOP = 30215;
    /**
     * 语音识别断网
     */
    public static final int ERROR_RECOGNIZING_LOW_NET = 30214;
    /**
     * 服务端超时，例如半双工模式 sdk一直没进行语音交互
     */
    public static final int ERROR_SERVER_TIMEOUT = 30205;


    //-----------------------------
    //语音合成能力 Synthesise
    public static final int BASE_TTS = 40000;
    /**
     * 引擎未初始化
     */
    public static final int ERROR_SYNTHESIZE_ENGINE_NOT_INIT = 40001;
    /**
     * 引擎初始化失败
     */
    public static final int ERROR_SYNTHESIZE_ENGINE_INIT_FAILED = 40002;
    /**
     * 合成引擎时没有获取到合成参数
     */
    public static final int ERROR_NOT_GET_SYNTHESIZEREXT = 40030;
    /**
     * 合成的资源路径错误
     */
    public static final int ERROR_SYNTHESISE_TTS_RES_PATH_ERROR = 40031;
    /**
     * multiSynthesise的作用域范围内，不得有ttsContext
     */
    public static final int ERROR_SYNTHESISE_CONTEXT_NOT_NULL = 40032;
    /**
     * multiSynthesise参数作用域范围内，不得有synthesizeParam
     */
    public static final int ERROR_SYNTHESISE_PARAM_NOT_NULL = 40033;
    /**
     * 合成的TTS资源找不到
     */
    public static final int ERROR_SYNTHESISE_RES_NOT_FOUND = 40034;
    /**
     * 要合成的文本为空
     */
    public static final int ERROR_SYNTHESISE_NO_TEXT = 40035;

    /**
     * 不支持编码
     */
    public static final int ERROR_SYNTHESISE_TEXTENCODE_NOT_SUPPORT = 40036;
    /**
     * 不支持的音量值
     */
    public static final int ERROR_PARAMS_VOLUME_NOT_SUPPORT = 40037;
    /**
     * 不支持的语速值
     */
    public static final int ERROR_PARAMS_SPEED_NOT_SUPPORT = 40038;
    /**
     * 不支持的音调值
     */
    public static final int ERROR_PARAMS_PITCH_NOT_SUPPORT = 40046;
    /**
     * 文本超过限制长度
     */
    public static final int ERROR_TEXT_LENGTH_LIMITED = 40045;

    /**
     * Synthesis parameter codes jump around: 40045 and 40046 are declared out of order above, and
     * this one takes 40048.
     */
    public static final int ERROR_TTS_LANGUAGE_NOT_SUPPORT = 40048;


    //-----------------------------
    //Tts 状态返回
    /**
     * TTS播放结果超时
     */
    public static final int ERROR_TTS_RESULT_TIME_OUT = 40113;
    /**
     * TTS播放错误
     */
    public static final int ERROR_TTS_PLAYER_FAILED = 40114;
    //----------------------------------
    /**
     * 写入音频数据到外部存储上失败
     */
    public static final int ERROR_RAW_WRITE_DATA = 90003;
    /**
     * 模型路径出错
     */
    public static final int ERROR_RES_MODEL_NOT_EXIST = 90004;
    /**
     * 模型文件加载出错
     */
    public static final int ERROR_RES_MODEL_LOAD_ERROR = 90005;
    /**
     * 模型文件格式错误
     */
    public static final int ERROR_RES_MODEL_FORMAT_ERROR = 90006;
    /**
     * 内存分配 申请失败
     */
    public static final int ERROR_ALLOCATE_MEMORY_FAILED = 90025;

    //----
    /**
     * 资源路径错误
     */
    public static final int ERROR_RES_PATH = 90001;
    /**
     * Pairs with ERROR_RES_PATH (90001) above; the 9000x run continues below it with write, model
     * and memory codes.
     */
    public static final int ERROR_RES_READ_FAILED = 90002;


    //-------异常错误-------
    /**
     * 配置log
     */
    public static final int ERROR_CFG_LOG_INIT = 90022;
    /**
     * 配置参数，异常
     */
    public static final int ERROR_CFG_PARAM_FAILED = 90021;
    /**
     * 重复播放
     */
    public static final int ERROR_HAVE_START_EVER = 90023;
    /**
     * 写入数据
     */
    public static final int ERROR_WRITE_DATA_FAILED = 90024;
    /**
     * 引擎状态错误
     */
    public static final int ERROR_ENGINE_STATE = 90026;
    /**
     * 引擎已取消
     */
    public static final int ERROR_ENGINE_CANCELED = 90027;

    //------------快应用 文件上传 异常----------
    /**
     * 取消传递文件
     */
    public static final int ERR_LASR_CALL_CANCEL = 60010;
    /**
     * 文件路径为空
     */
    public static final int ERR_LASR_EMPTY_PATH = 60001;
    /**
     * 文件不存在或文件大小为0
     */
    public static final int ERR_LASR_FILE_NOT_EXIST_OR_FILELENGTH_0 = 60002;
    /**
     * 传递文件太大
     */
    public static final int ERR_LASR_FILE_OVER_SIZE = 60003;
    /**
     * 音频的参数不支持
     */
    public static final int ERR_LASR_AUDIO_PARAM_ERR = 60004;

    /**
     * 当前只能传递一个文件
     */
    public static final int ERR_LASR_ONLY_ONE_TASK = 60005;
    /**
     * 文件长度和实际要上传有差异
     */
    public static final int ERR_LASR_FILE_DIFFERENT = 60006;
    /**
     * 上传文件后 返回json异常
     */
    public static final int ERR_LASR_JSON_ERR = 60007;
    /**
     * 上传文件后 到服务端失败
     */
    public static final int ERR_LASR_NETWORK = 60008;
    /**
     * 上传文件后 服务端返回失败
     */
    public static final int ERR_LASR_RESPONSE_FAIL = 60009;
    /**
     * 请求参数错误
     */
    public static final int ERR_LASR_REQ_PARAM_ERR = 60011;
    /**
     * 当前有上次未上传的文件内容
     */
    public static final int ERR_LASR_LAST_FILE_NOT_UPLOAD = 60012;
    /**
     * 文件已经上传成功
     */
    public static final int ERR_LASR_UPLOADED_SUCCESSFULLY = 60013;

    //-------
    /**
     * 当前所带参数错误
     */
    public static final int ERROR_NO_CONTEXT = 20101;
    /**
     * The SDK initialisation checks run from 20101 to 20117 with no gaps; ERROR_NO_CONTEXT,
     * ERROR_NO_PACKAGE_NAME, ERROR_NO_APPLICATION and ERROR_NO_PARAMS fall inside the same run
     * even though they lack the SDK_INIT prefix.
     */
    public static final int ERROR_SDK_INIT_NO_IMEI = 20102;
    public static final int ERROR_SDK_INIT_NO_MODEL = 20103;
    public static final int ERROR_SDK_INIT_NO_SYSVER = 20104;
    public static final int ERROR_SDK_INIT_NO_APPVER = 20105;
    public static final int ERROR_SDK_INIT_NO_PRODUCT = 20106;
    public static final int ERROR_SDK_INIT_NO_ANDROID_VERSION = 20107;
    public static final int ERROR_SDK_INIT_INVALID_ENGINE_MODE = 20108;
    public static final int ERROR_NO_PACKAGE_NAME = 20109;
    public static final int ERROR_SDK_INIT_PKG_INVALID = 20110;
    public static final int ERROR_NO_APPLICATION = 20111;
    public static final int ERROR_NO_PARAMS = 20112;
    public static final int ERROR_SDK_INIT_NO_VAID = 20113;
    public static final int ERROR_SDK_INIT_NO_APPID = 20114;
    public static final int ERROR_SDK_INIT_NO_API_KEY = 20115;
    public static final int ERROR_SDK_INIT_INVALID_CONN_KEEP_TIME = 20116;
    public static final int ERROR_SDK_INIT_INVALID_USER_ID = 20117;

    //hotword
    /**
     * Hot Word 上传 失败
     */
    public static final int ERROR_HOT_WORD_UPDATE_FAILED = 30300;
    /**
     * Hot Word 参数错误
     */
    public static final int ERROR_HOT_WORD_PARAMS_INVAILD = 30301;
    /**
     * Hot Word 加密失败
     */
    public static final int ERROR_HOT_WORD_ENCRYPT_FAILED = 30302;
    /**
     * MixMode 鉴权消息参数Encode失败
     */
    public static final int ERROR_NET_WS_HANDSHARK_PARAMS_ENCODE_ERROR = 30501;
    /**
     * Kept apart from Throwable's own message, so getDescription() and getMessage() can differ;
     * each constructor assigns it, from ResourceCN, from the caller's text or from the wrapped
     * exception.
     */
    private String mDescription = "";
    /**
     * Set only by the constructors; getCode returns it for comparison with the constants above.
     */
    private int mCode;


    /**
     * The implicit no-argument super constructor leaves getMessage() null, and only the
     * description is filled in; for example, new SpeechError(ERROR_ENGINE_BUSY) has code 30211 and
     * the ResourceCN text for 30211.
     */
    public SpeechError(int code) {
        mCode = code;
        mDescription = getErrorDescribe(code);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
     * ResourceCN text for the code. The raw argument still goes to super, so getMessage() returns
     * what the caller passed; for example, (15001, "") gives getDescription() the lookup text for
     * 15001 while getMessage() returns "".
     */
    public SpeechError(int code, String description) {
        super(description);
        mCode = code;
        if (TextUtils.isEmpty(description)) {
            mDescription = getErrorDescribe(mCode);
        } else {
            mDescription = description;
        }
    }

    /**
     * Every wrapped exception maps to ERROR_UNKNOWN (10001), whatever its type. Its toString()
     * (class name plus message) becomes the description, and Throwable keeps e as the cause with
     * the same toString() as its message. A null e throws NullPointerException at e.toString().
     */
    public SpeechError(Exception e) {
        super(e);
        mCode = ERROR_UNKNOWN;
        mDescription = e.toString();
    }

    /**
     * Static, so text can be looked up for any code without building an exception; it hands the
     * code straight to ResourceCN.getDesc, so the wording for every code, known or not, is
     * whatever that table returns.
     */
    public static String getErrorDescribe(int code) {
        return ResourceCN.getDesc(code);
    }

    public int getCode() {
        return mCode;
    }

    public String getDescription() {
        return mDescription;
    }


    /**
     * Replaces Throwable.toString, which also heads printStackTrace output, so logs show the code
     * and description rather than the class name and getMessage(); for example, code 15001 with
     * description X prints SpeechError[Code=15001, Description='X'].
     */
    @Override
    public String toString() {
        return "SpeechError[" + "Code=" + mCode + ", " + "Description='" + mDescription + "']";
    }
}
