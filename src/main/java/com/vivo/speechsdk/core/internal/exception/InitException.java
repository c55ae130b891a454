/*
 * An unchecked SpeechException subtype for engine initialization failures, storing its code and
 * message in the parent.
 */
package com.vivo.speechsdk.core.internal.exception;

/**
 * 引擎初始化的异常
 */
public class InitException extends SpeechException {

    public static final String TAG = "InitException";


    public InitException(int code, String msg) {
        super(code, msg);
    }

    @Override
    public String toString() {
        // Any code set later on this exception through setCode is reflected here.
        final StringBuilder sb = new StringBuilder("InitException {");
        sb.append("mMsg='").append(mMsg).append('\'');
        sb.append(", mCode=").append(mCode);
        sb.append('}');
        return sb.toString();
    }

}
