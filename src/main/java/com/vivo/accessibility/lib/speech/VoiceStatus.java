/*
 * Int status codes: non-negative values mark progress (success, result, end, record start), and
 * the three negative values mark distinct error kinds.
 */
package com.vivo.accessibility.lib.speech;

public class VoiceStatus {

    public static final int VOICE_ASR_SUCCESS = 0;
    public static final int VOICE_ASR_RESULT = 1;
    public static final int VOICE_ASR_END = 2;
    public static final int VOICE_RECORD_START = 3;
    public static final int VOICE_ASR_ERROR = -1;
    public static final int VOICE_REC_ERROR = -2;
    public static final int VOICE_NET_ERROR = -3;

}
