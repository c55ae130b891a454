/*
 * Integer ids in the 7000 range for NLU engine callbacks, plus the string keys that name the error
 * code, error message and session id extras.
 */
package com.vivo.speechsdk.core.internal.event;

public class NluEvent {
    /**
     * 获取sid的事件id
     */
    public static final int EVENT_VIVO_NLU_SID = 7001;
    /**
     * 错误 code
     */
    public static final int EVENT_VIVO_ERROR_CODE = 7002;

    public static final String KEY_ERROR_CODE ="key_error_code";
    public static final String KEY_ERROR_MSG ="key_error_msg";
    public static final String KEY_NLU_SID ="key_nlu_sid";


}
