/*
 * An unchecked exception for a remote server failure, holding a final code and message. It extends
 * RuntimeException directly, not SpeechException, so a catch for SpeechException does not catch
 * it.
 */
package com.vivo.speechsdk.core.internal.exception;

/**
 * 服务端远程异常
 */
public class ServerRemoteException extends RuntimeException {

    public static final String TAG = "ServerRemoteException";

    public static final long serialVersionUID = -5127547653471032730L;
    public final int mCode;
    public final String mMsg;


    /**
     * The implicit no-argument super constructor leaves getMessage and getCause null. The code and
     * message live only in mCode and mMsg.
     */
    public ServerRemoteException(int code, String msg) {
        mCode = code;
        mMsg = msg;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ServerRemoteException{");
        sb.append("mMsg='").append(mMsg).append('\'');
        sb.append(", mCode=").append(mCode);
        sb.append('}');
        return sb.toString();
    }
}
