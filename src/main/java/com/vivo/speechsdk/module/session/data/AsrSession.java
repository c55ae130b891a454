/*
 * Mutable record of one recognition session, shared by AsrSessionManager and its debug writer;
 * fields start at 0, false or null.
 */
package com.vivo.speechsdk.module.session.data;

import android.os.Bundle;

import com.vivo.speechsdk.core.file.DataWriter;

/**
 * One recognition session as its collector sees it.
 */
public class AsrSession {
    public Bundle params;
    public String fileName;
    public String sid;
    public String resultText;
    public boolean isLasr;
    /**
     * startTime and endTime are wall-clock milliseconds that AsrSessionManager stamps at events 0
     * and 10.
     */
    public long startTime;
    public long endTime;
    public DataWriter audioWriter;
    public DataWriter opusWriter;
    public DataWriter vadWriter;
    public DataWriter textWriter;
}
