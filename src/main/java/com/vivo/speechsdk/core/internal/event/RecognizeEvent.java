/*
 * Ids 5003 to 5008 for recognition callbacks, covering session id, remote websocket error, local
 * VAD front and back points, performance and server timeout, plus the keys for their extras.
 */
package com.vivo.speechsdk.core.internal.event;

public class RecognizeEvent {

    /**
     * 获取sid的事件id
     */
    public static final int EVENT_VIVO_ASR_SID = 5003;
    /**
     * 错误 code
     */
    public static final int EVENT_VIVO_WEBSOCKET_REMOTE_ERROR_CODE = 5004;
    /**
     * 本地VAD 向前点
     */
    public static final int EVENT_VIVO_ASR_VAD_BOS = 5005;
    /**
     * 本地VAD 向后点
     */
    public static final int EVENT_VIVO_ASR_VAD_EOS = 5006;

    /**
     * 当前pcm值
     */
    public static final int EVENT_VIVO_ASR_PERFORMANCE = 5007;

    /**
     * server timeout
     */
    public static final int EVENT_VIVO_ASR_SERVER_TIMEOUT = 5008;



    /**
     * The error-code and error-message literals are the same strings as in NluEvent and
     * SynthesiseEvent, so one key reads the error from any engine's extras.
     */
    public static final String KEY_ERROR_CODE ="key_error_code";
    public static final String KEY_ERROR_MSG ="key_error_msg";
    public static final String KEY_ASR_SID ="key_asr_sid";


}
