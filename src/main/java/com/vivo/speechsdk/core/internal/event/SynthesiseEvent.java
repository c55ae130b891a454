/*
 * Ids 6001, 6002 and 6005 for synthesis callbacks, plus the string keys for their extras.
 */
package com.vivo.speechsdk.core.internal.event;

public class SynthesiseEvent {


    /**
     * 获取sid的事件id
     */
    public static final int EVENT_VIVO_TTS_SID = 6001;
    /**
     * 错误 code
     */
    public static final int EVENT_VIVO_ERROR_CODE = 6002;
    /**
     * 合成完成
     */
    public static final int EVENT_TTS_COMPLATE = 6005;

    public static final String KEY_TTS_SID ="key_tts_sid";
    /**
     * Its literal is "key_complate", without the tts prefix that KEY_TTS_SID carries.
     */
    public static final String KEY_TTS_COMPLATE ="key_complate";
    public static final String KEY_ERROR_CODE ="key_error_code";
    public static final String KEY_ERROR_MSG ="key_error_msg";
    public static final String KEY_TTS_VER ="key_tts_ver";



}
