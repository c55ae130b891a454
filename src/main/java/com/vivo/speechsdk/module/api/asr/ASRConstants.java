/*
 * Holds the integer codes for ASR actions and events, the Bundle key strings, the error-source and
 * switch-opportunity codes and two default timeouts. It also turns an event code into a short
 * label for logs.
 */
package com.vivo.speechsdk.module.api.asr;

public final class ASRConstants {

    public static final int ACTION_PREPARE = 1000;

    /**
     * Event codes run without gaps from 10001 to 10014, apart from ACTION_PREPARE's 1000, so a new
     * event should take the next free value.
     */
    public final static int EVENT_ENGINE_ERROR = 10001;
    public final static int EVENT_SID = 10002;
    public final static int EVENT_NET_CLOSE = 10003;
    public final static int EVENT_END = 10004;
    public final static int EVENT_YM_SPEECH_START = 10005;
    public final static int EVENT_YM_SPEECH_END = 10006;
    public final static int EVENT_YM = 10007;
    public final static int EVENT_NET_LOW_QUALITY = 10008;
    public final static int EVENT_ENGINE_TYPE = 10009;
    public final static int EVENT_CONNECTED = 10010;
    public final static int EVENT_START_SEND = 10011;
    public final static int EVENT_ENGINE_INIT_TIMEOUT = 10012;
    public final static int EVENT_ENGINE_SWITCH = 10013;
    public final static int EVENT_NET_INFO = 10014;


    public static final String KEY_BUNDLE = "key_bundle";
    public static final String KEY_ARG1 = "key_arg1";
    public static final String KEY_ARG2 = "key_arg2";
    public static final String KEY_EVENT_TYPE = "key_event_type";
    public static final String KEY_ENGINE_TYPE = "key_engine_type";
    public final static String KEY_SID = "key_sid";
    public final static String KEY_ERROR_CODE = "key_error_code";
    public final static String KEY_ERROR_MSG = "key_error_msg";
    public final static String KEY_ERROR_FROM = "key_error_from";

    /**
     * Small values that sit well below the event range, so an error-source code cannot be confused
     * with an event code.
     */
    public final static int ERROR_FROM_YM = 1;
    public final static int ERROR_FROM_CLOUD = 2;
    public final static int ERROR_FROM_ENGINE = 3;

    /**
     * Three consecutive values, 9 to 11.
     */
    public final static int OPPORTUNITY_START = 9;
    public final static int OPPORTUNITY_MID = 10;
    public final static int OPPORTUNITY_STOP = 11;

    public final static String KEY_SWITCH_OPPORTUNITY = "key_switch_opportunity";

    public final static String KEY_CLOSE_CODE = "key_close_code";
    public final static String KEY_UNSENT_SIZE = "key_unsent_size";
    public final static String KEY_NET_QUALITY = "key_net_quality";
    public final static String KEY_SINFO_END_REASON = "key_end_reason";
    public final static String KEY_SINFO_FIRST_TEXT_DUR = "key_fir_txt_dur";

    public static final String KEY_NET_REUSE = "key_net_reuse";

    /**
     * Both defaults are 5000. The same number is the fallback of HotWordStrategy.getEngineTimeout,
     * but nothing in that code reads these constants.
     */
    public static final int DEF_ASR_TIME_OUT   = 5000;
    public static final int DEF_NLU_TIME_OUT  = 5000;

    /**
     * Covers nine of the fourteen events. EVENT_CONNECTED, EVENT_START_SEND,
     * EVENT_ENGINE_INIT_TIMEOUT, EVENT_ENGINE_SWITCH and EVENT_NET_INFO fall to the default and
     * come back as their decimal digits, so 10012 yields "10012". Any unknown code is printed the
     * same way.
     */
    public static String eventName(int event) {
        switch (event) {
            case EVENT_END:
                return "end";
            case EVENT_YM:
                return "ym event";
            case EVENT_YM_SPEECH_END:
                return "ym speech end";
            case EVENT_YM_SPEECH_START:
                return "ym speech start";
            case EVENT_NET_CLOSE:
                return "net close";
            case EVENT_SID:
                return "sid";
            case EVENT_ENGINE_ERROR:
                return "engine error";
            case EVENT_NET_LOW_QUALITY:
                return "low quality";
            case EVENT_ENGINE_TYPE:
                return "engine type";
            default:
                return String.valueOf(event);
        }
    }
}
