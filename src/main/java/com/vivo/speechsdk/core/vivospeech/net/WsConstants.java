/*
 * Fixed protocol values for the speech gateway: base socket address, request codes per service mix
 * and frame-level text commands.
 */
package com.vivo.speechsdk.core.vivospeech.net;

public final class WsConstants {
    public static final String BASE_URL = "wss://speech-gateway.example/asr/v2";
    /**
     * Codes repeat across groups, so a code is meaningful only with its group.
     */
    public static final int REQUEST_CODE_ASR_NLU = 2;
    public static final int REQUEST_CODE_ASR_NLU_TTS = 3;
    public static final int REQUEST_CODE_ASR_ONLY = 1;
    public static final int REQUEST_CODE_NLU_ONLY = 1;
    public static final int REQUEST_CODE_NLU_TTS = 2;
    public static final int REQUEST_CODE_TTS_ONLY = 1;
    public static final String PROTOCOL_CMD_START = "--start--";
    public static final String PROTOCOL_CMD_END = "--end--";
    /**
     * Sent by WebSocketConnection.destroy as a binary frame before closing.
     */
    public static final String PROTOCOL_CMD_CLOSE = "--close--";
}
