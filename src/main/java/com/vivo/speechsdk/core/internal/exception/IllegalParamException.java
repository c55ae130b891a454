/*
 * An unchecked SpeechException subtype for illegal parameters. Code and message come only through
 * the parent constructor.
 */
package com.vivo.speechsdk.core.internal.exception;

/**
 * 非法参数的异常
 */
public class IllegalParamException extends SpeechException {

    public static final String TAG = "IllegalParamException";



    public IllegalParamException(int code, String msg) {
        super(code, msg);
    }

    @Override
    public String toString() {
        // Uses the same layout as the parent's string, differing only in the class label and a
        // space before the brace.
        final StringBuilder sb = new StringBuilder("IllegalParamException {");
        sb.append("mMsg='").append(mMsg).append('\'');
        sb.append(", mCode=").append(mCode);
        sb.append('}');
        return sb.toString();
    }
}
