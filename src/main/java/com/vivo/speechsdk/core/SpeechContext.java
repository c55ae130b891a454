package com.vivo.speechsdk.core;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Process-wide SDK state set up by SpeechSdk.init: the application context, the init parameters,
 * the dump folder and the work looper the modules run on.
 */
public class SpeechContext {
    private Context context;
    private Bundle params = new Bundle();
    private String baseDir;
    private Looper looper;
    private HandlerThread workThread;
    private boolean debugEnable;
    private boolean internal;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Bundle getParams() {
        return params;
    }

    public void setParams(Bundle params) {
        // Never null, so the getters below read params without a check.
        this.params = params == null ? new Bundle() : params;
    }

    public void putParam(String key, String value) {
        params.putString(key, value);
    }

    public String getString(String key, String defValue) {
        return params.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return params.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return params.getBoolean(key, defValue);
    }

    public String getBaseDir() {
        return baseDir;
    }

    public void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }

    /**
     * Without a looper from the caller a work thread is started on first use.
     */
    public synchronized Looper getLooper() {
        // Synchronized so concurrent first calls start only one work thread.
        if (looper == null) {
            workThread = new HandlerThread("speech-work");
            workThread.start();
            // HandlerThread.getLooper blocks until the thread has prepared its looper.
            looper = workThread.getLooper();
        }
        return looper;
    }

    public synchronized void setLooper(Looper looper) {
        this.looper = looper;
    }

    public boolean isDebug() {
        return debugEnable;
    }

    public void setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
    }

    public boolean isInternal() {
        return internal;
    }

    public void setInternal(boolean internal) {
        this.internal = internal;
    }

    public synchronized void release() {
        // Only quits a thread started by getLooper; a later getLooper starts a new one.
        if (workThread != null) {
            // quitSafely lets messages already due run before the thread ends.
            workThread.quitSafely();
            workThread = null;
            looper = null;
        }
    }

    /**
     * Same flag as isDebug and isDebugEnabled.
     */
    public boolean isDebugMode() {
        return debugEnable;
    }

    public boolean isDebugEnabled() {
        return debugEnable;
    }

    /**
     * Session audio is saved when the saving switch of StoreManager is on (debug builds).
     */
    public boolean isSaveAudio() {
        // Depends on StoreManager's switch, not on this context's debug flag.
        return com.vivo.speechsdk.core.store.StoreManager.isSaveEnable();
    }

    public String getSaveAudioDir() {
        return baseDir;
    }

    /**
     * Connection details are logged only in debug mode.
     */
    public boolean isLogEnabled() {
        return debugEnable;
    }

    public boolean isReportDisabled() {
        // Reporting is off exactly when debug is off.
        return !debugEnable;
    }
}
