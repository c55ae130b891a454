/*
 * An unchecked SpeechException subtype for illegal method calls. It adds only a TAG and a toString
 * that labels the code and message with its own class name.
 */
package com.vivo.speechsdk.core.internal.exception;

/**
 * 非法方法调用的异常
 */
public class IllegalMethodCallException extends SpeechException {

    public static final String TAG = "IllegalMethodCallException";



    public IllegalMethodCallException(int code, String msg) {
        super(code, msg);
    }

    @Override
    public String toString() {
        // Reads the parent's public mMsg and mCode at call time, so values changed later through
        // setMsg or setCode appear here.
        final StringBuilder sb = new StringBuilder("IllegalMethodCallException {");
        sb.append("mMsg='").append(mMsg).append('\'');
        sb.append(", mCode=").append(mCode);
        sb.append('}');
        return sb.toString();
    }
}
