/*
 * Error type the TTS layer throws with a numeric code and a message, both passed unchanged to
 * SpeechException; toString prints the inherited mMsg and mCode fields for logging.
 */
package com.vivo.speechsdk.core.vivospeech.tts.exception;

import com.vivo.speechsdk.core.internal.exception.SpeechException;

public class VivoTtsException extends SpeechException {
    public static final String TAG = "VivoTtsException";
    public static final long serialVersionUID = -3401994065110908949L;

    public VivoTtsException(int code, String msg) {
        super(code, msg);
    }

    @Override
    public String toString() {
        return "VivoTtsException{" +
                "mMsg='" + mMsg + '\'' +
                ", mCode=" + mCode +
                '}';
    }
}
