/*
 * Singleton that takes error and session codes and writes each one to the debug log; this code
 * sends no report anywhere. bind stores a ToolListener and calls its onConnected at once, and
 * release calls onDisconnected and drops the listener, so a second release does nothing.
 */
package com.vivo.speechsdk.core.report;

import android.content.Context;
import android.os.Bundle;

import com.vivo.speechsdk.common.utils.BundleUtils;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.core.tool.ToolListener;

/**
 * Error and session codes the SDK reports. Nothing on the device collects them here, so they are
 * written to the log; bind reports the connection at once.
 */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    private static final ErrorReporter INSTANCE = new ErrorReporter();
    /**
     * Replaced on each bind, so a listener bound over an earlier one leaves the earlier one
     * without an onDisconnected call.
     */
    private ToolListener listener;

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void bind(Context context, ToolListener toolListener) {
        listener = toolListener;
        if (listener != null) {
            listener.onConnected();
        }
    }

    public void release() {
        if (listener != null) {
            listener.onDisconnected();
            listener = null;
        }
    }

    public void report(int code, Bundle params) {
        LogUtil.d(TAG, "report " + code + " " + BundleUtils.toString(params));
    }

    public void report(int code, int error, String message) {
        LogUtil.d(TAG, "report " + code + " error " + error + " " + message);
    }

    public void reportCode(int code, int value) {
        LogUtil.d(TAG, "report " + code + " value " + value);
    }

    public void reportParams(int code, Bundle params) {
        // Gives the same log line as report(code, params).
        report(code, params);
    }

    public void record(int code, String value) {
        LogUtil.d(TAG, "record " + code + " " + value);
    }
}
