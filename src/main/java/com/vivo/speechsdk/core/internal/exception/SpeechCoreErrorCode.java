package com.vivo.speechsdk.core.internal.exception;

/**
 * Flat table of SDK error codes. The range shows the area: 10xxx unknown, 12xxx recording, 15xxx
 * network, and 20xxx init or VAD.
 */
public final class SpeechCoreErrorCode {
    //未知错误
    public static final int ERROR_UNKNOWN_ERROR = 10001;

    //无网
    public static final int ERROR_NETWORK_UNAVAILABLE = 15001;
    //in ws  on failed  onFailed 返回原因
    public static final int ERROR_NETWORK_WS_ON_FAILED = 15102;
    //in ws  on closing onClosing code
    //1000	CLOSE_NORMAL	    该状态码意味着连接按照请求的目标正常关闭。
    //1003	CLOSE_UNSUPPORTED 	由于终结点类型，如果终结点接收到不能接受的数据类型(如:仅知道如何处理文本数据的终端处理二进制数据)，则给出该状态码。
    //1006	CLOSE_ABNORMAL  	请求进行中关闭连接时使用(用于通知应用程序)。它在WebSocket协议中不使用。
    //1009	CLOSE_TOOBIG 	    该状态码意味着终结点不能处理太大的数据项(帧)。可能会在这种情况下返回它:(1)状态数据项超过一个端点可以处理的最大大小;(2)对于JSON应用程序，状态帧或消息不能解析;(3)如果扩展已经商定，并且端点准备好了，则给出了一个帧，需要扩展协商，而端点还没有准备好处理扩展生成的帧。
    public static final int ERROR_NETWORK_WS_ON_CLOSING = 15103;
    //in ws  on closed  code
    //1002 CLOSE_PROTOCOL_ERROR;   该状态码把终结点作为终端并终止连接，由于协议错误。
    //1009 CLOSE_TOOBIG; 	该状态码意味着终结点不能处理太大的数据项(帧)。可能会在这种情况下返回它：(1)状态数据项超过一个端点可以处理的最大大小；(2)对于JSON应用程序，状态帧或消息不能解析；(3)如果扩展已经商定，并且端点准备好了，则给出了一个帧，需要扩展协商，而端点还没有准备好处理扩展生成的帧。
    // 1011 CLOSE_UNEXPECTED_CONDITION;  该状态码表示服务器端意外的情况阻止它完成请求。
    public static final int ERROR_NETWORK_WS_REMOTE_EXCEPTION = 15104;
    //in ws  dns lookup time out
    public static final int ERROR_NETWORK_WS_DNS_TIME_OUT = 15105;
    //in ws  dns lookup error except time out
    public static final int ERROR_NETWORK_WS_DNS_ERROR = 15106;
    //onPclose  protocol error
    public static final int ERROR_NETWORK_WS_PROTOCOL_ERROR = 15107;
    //in ws  ssl error
    public static final int ERROR_NETWORK_WS_SSL_ERROR = 15108;
    //in ws  ioException
    public static final int ERROR_NETWORK_WS_IO_ERROR = 15109;
    //in ws  ping failed
    public static final int ERROR_NETWORK_WS_PING_FAILED = 15110;


    /**
     * 20010 sits apart from the 201xx init-parameter codes, so it cannot be confused with them.
     */
    public static final int ERROR_VAD_INIT_FAILED=20010;//VAD 初始化异常
    //SDK 初始化
    //SDK 初始化前必须初始化SDK 否则异常
    public static final int ERROR_VIVO_SPEECH_SDK_NOT_INIT = 20002;
    //不能找到对应的vivo speech core module
    public static final int ERROR_CANNOT_FIND_VIVO_SPEECH_CORE = 20004;
    //初始化VIVO speech core module 失败
    public static final int ERROR_INIT_MODULE_FAILED = 20006;
    // context Null
    public static final int ERROR_SDK_INIT_NO_CONTEXT = 20101; ///no context 不能为空
    // imei Null
    public static final int ERROR_SDK_INIT_NO_IMEI = 20102; ///no imei 不能为空 or not set
    // model Null
    public static final int ERROR_SDK_INIT_NO_MODEL = 20103; ///no model 不能为空 or not set
    // system Null
    public static final int ERROR_SDK_INIT_NO_SYSVER = 20104; ///no systemVer 不能为空 or not set
    //appver Null
    public static final int ERROR_SDK_INIT_NO_APPVER = 20105; ///no appver 不能为空 or not set
    // product null
    public static final int ERROR_SDK_INIT_NO_PRODUCT = 20106; ///no product 不能为空 or not set
    // Android ver null
    public static final int ERROR_SDK_INIT_NO_ANDROID_VERSION = 20107; ///no android ver 不能为空 or not set
    //engine mode 非法
    public static final int ERROR_SDK_INIT_INVALID_ENGINE_MODE = 20108;
    //package name 非法
    public static final int ERROR_SDK_INIT_INVAILD_PACKAGE_NAME = 20109;
    //pkg 校验失败
    public static final int ERROR_SDK_INIT_PKG_INVALID = 20110;
    //no application
    public static final int ERROR_SDK_INIT_NO_APPLICATION = 20111;
    //no params
    public static final int ERROR_SDK_INTI_NO_PARAMS = 20112;
    //no vaid
    public static final int ERROR_SDK_INIT_NO_VAID = 20113;
    //no app id
    public static final int ERROR_SDK_INIT_NO_APPID = 20114; ///ap ID为空
    //no api key
    public static final int ERROR_SDK_INIT_NO_API_KEY = 20115; ///api key为空
    //invalid conn keep time
    public static final int ERROR_SDK_INIT_INVALID_CONN_KEEP_TIME = 20116;
    //invalid user id
    public static final int ERROR_SDK_INIT_INVALID_USER_ID = 20117;

    //录音错误
    public static final int ERROR_AUDIO_RECORD_INIT_FAILED = 12101;//初始化录音库失败
    /**
     * Recording codes 12101 to 12104 follow one after another. A new one should use 12105.
     */
    public static final int ERROR_AUDIO_RECORD_CREATE_FAILED = 12102;//AudioRecord 实例创建失败
    public static final int ERROR_AUDIO_RECORD_BUFFER_SIZE_ERROR = 12103;//Buffer 初始化失败
    public static final int ERROR_AUDIO_RECORD_RECORDING_OCCUR_ERROR = 12104;//录音过程强制中断
}
