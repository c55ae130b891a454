/*
 * Network-layer speech error carrying a numeric code and message through SpeechException; toString
 * prints the inherited mMsg and mCode fields instead of the default exception format.
 */
package com.vivo.speechsdk.core.vivospeech.net.exception;

import com.vivo.speechsdk.core.internal.exception.SpeechException;

public class VivoNetException extends SpeechException {
    public static final String TAG = "VivoNetException";

    public static final long serialVersionUID = 1383991255107860059L;

    public VivoNetException(int code, String msg) {
        super(code, msg);
    }

    @Override
    public String toString() {
        return "VivoNetException{" +
                "mMsg='" + mMsg + '\'' +
                ", mCode=" + mCode +
                '}';
    }
}
