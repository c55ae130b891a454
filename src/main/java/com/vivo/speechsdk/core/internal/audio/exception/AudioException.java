/*
 * Audio error carrying a numeric code and message in the inherited mCode and mMsg; the recorder
 * raises codes 12101 through 12104 for its failures.
 */
package com.vivo.speechsdk.core.internal.audio.exception;

import com.vivo.speechsdk.core.internal.exception.SpeechException;

public class AudioException extends SpeechException {
    public static final long serialVersionUID = 8368752601899883684L;
    public static final String TAG = "AudioException";

    public AudioException(int code, String msg) {
        super(code, msg);
    }

    @Override
    public String toString() {
        return "AudioException{" +
                "mMsg='" + mMsg + '\'' +
                ", mCode=" + mCode +
                '}';
    }
}
