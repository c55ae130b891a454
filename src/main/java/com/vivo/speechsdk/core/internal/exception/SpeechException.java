/*
 * The base unchecked exception of the SDK, carrying a public, mutable error code and message. The
 * three subclasses shown add only a TAG and their own toString, so getCode, getMsg and the setters
 * behave the same for all of them.
 */
package com.vivo.speechsdk.core.internal.exception;

public class SpeechException extends RuntimeException {
    public static final String TAG = "SpeechException";
    public static final long serialVersionUID = 7610866477265339037L;
    public int mCode;
    public String mMsg;


    /**
     * The implicit no-argument super constructor leaves getMessage null, so callers should read
     * getMsg instead.
     */
    public SpeechException(int code, String msg) {
        mCode = code;
        mMsg = msg;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }

    /**
     * Changing the code after construction changes what getCode and every subclass toString report
     * from then on.
     */
    public void setCode(int code) {
        this.mCode = code;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SpeechException{");
        sb.append("mMsg='").append(mMsg).append('\'');
        sb.append(", mCode=").append(mCode);
        sb.append('}');
        return sb.toString();
    }
}
