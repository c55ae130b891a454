/*
 * A speech exception that passes an integer error code and a message straight to its parent;
 * toString prints the inherited message and code fields inside braces.
 */
package com.vivo.speechsdk.core.vivospeech.asr.exception;

import com.vivo.speechsdk.core.internal.exception.SpeechException;

public class VivoRecognizeException extends SpeechException{

    public static final long serialVersionUID = -7214029258386188091L;
    public static final String TAG = "VivoRecognizeException";


    public VivoRecognizeException(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }

    
    @Override
    public String toString() {
        // Only mMsg and mCode appear here, so any other state from the parent is left out of the
        // printed form.
        return "VivoRecognizeException{" +
                "mMsg='" + mMsg + '\'' +
                ", mCode=" + mCode +
                '}';
    }
}
